/*
 * Backs an editable Cocoa table of a database table's column definitions, one row per column, with
 * each row spread across seven parallel vectors that must keep the same length and index order.
 * populateFromResultSet fills them from column metadata, and addField appends new rows. The table
 * view's get and set callbacks read and edit those rows, and getNameChanges, getPrimaryKeys,
 * getDetail and columnsToDelete later read back renames, keys, types and deletions. Existing
 * columns are only flagged on delete, whereas rows added here are removed outright. An engine must
 * be set before loading, adding or editing, since each of those asks it for type numbers, key
 * lookups or name checks.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSColor;
import com.belvilin.ui.cocoa.application.NSDraggingInfo;
import com.belvilin.ui.cocoa.application.NSPasteboard;
import com.belvilin.ui.cocoa.application.NSTableColumn;
import com.belvilin.ui.cocoa.application.NSTableView;
import com.belvilin.ui.cocoa.application.NSTextFieldCell;
import com.belvilin.ui.cocoa.foundation.NSArray;
import com.belvilin.ui.cocoa.foundation.NSIndexSet;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSString;
import com.belvilin.ui.cocoa.foundation.NSURL;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public class NewTableDataSource extends StorFinalController implements NSTableView.DataSource {
	
	/**
	 * Parallel per-row vectors, all indexed the same way: column name, type number, key flag
	 * (Integer 1 or 0), type parameter text, change flag, "1" if the column already existed or "0"
	 * if added here, and delete flag ("1" or "0").
	 */
	protected Vector Names = new Vector();
	protected Vector Detail = new Vector();
	protected Vector PrimaryKey = new Vector();
	protected Vector Parameters = new Vector();
	protected Vector HasChanged = new Vector();
	protected Vector OriginalMember = new Vector();
	protected Vector Deleted = new Vector();
	/**
	 * Maps a row's name as held in Names to the new name typed for it when Mode is not 1; Names
	 * itself keeps the old name, so the rename can be applied later.
	 */
	protected Hashtable NameChange = new Hashtable();
	/**
	 * When 1, edits in the Name column overwrite Names directly; any other value records them in
	 * NameChange instead.
	 */
	protected int Mode = 0;
	protected Engine MyEngine = null;
	protected StorController TheController;
	
	/**
	 * The drag, drop and promised-file callbacks in this class all decline, returning null, false
	 * or 0, so the table supports no drag and drop.
	 */
	public NSArray tableViewNamesOfPromisedFilesDroppedAtDestination(NSTableView tv, URL dropDestination, NSIndexSet indexSet) {
		return null;
	}
	public boolean tableViewWriteRowsToPasteboard(NSTableView tv, NSIndexSet rowIndexes, NSPasteboard pboard) {
		return false;
	}
	
	protected StorController getController() {
		return TheController;
	}
	
	protected void setController(StorController C) {
		TheController = C;
	}
	
	protected Vector getNames() {
		return Names;
	}

	/**
	 * Returns the names the engine rejects, in row order, or null rather than an empty vector when
	 * all pass, so callers must check for null.
	 */
	protected Vector invalidFields() {
		Vector N = getNames();
		Vector Res = null;
		for (int i = 0; i < N.size(); i++) {
			String Name = (String)N.elementAt(i);
			if (!getEngine().isFieldNameValid(Name)) {
				if (Res == null) Res = new Vector();
				Res.addElement(Name);
			}
		}
		return Res;
	}
	
	protected Vector getAllParameters() {
		return Parameters;
	}
	
	protected Vector getAllPrimaryKeys() {
		return PrimaryKey;
	}

	protected Hashtable getNameChanges() {
		return NameChange;
	}
	/**
	 * Translates each stored type number into its name by indexing the engine's allowedProTypes
	 * array, so a number outside that array's range throws; e.g. Detail [2, 0] yields [Types[2],
	 * Types[0]].
	 */
	protected Vector getDetail() {
		Vector V = new Vector();
		String[] Types = getEngine().allowedProTypes();
		for (int i = 0; i < Detail.size(); i++) {
			Integer TypeNum = (Integer)Detail.elementAt(i);
			String TypeName = Types[TypeNum.intValue()];
			V.addElement(TypeName);
		}
		return V;
	}
	
	protected void setMode(int M) {
		Mode = M;
	}
	
	protected void setEngine(Engine E) {
		MyEngine = E;
	}
	
	protected Engine getEngine() {
		return MyEngine;
	}
	
	/**
	 * Clears every row, then builds one row per metadata record, using the TABLE_NAME read from
	 * the first record for the engine's key and option lookups. The cursor is rewound with first()
	 * so the loop starts at the first record wherever printResultSet left it; first() needs a
	 * scrollable result set under JDBC.
	 */
	protected void populateFromResultSet(ResultSet RS) {
		clearTable();
		String COLUMN_SIZE = null;
		String BUFFER_LENGTH = null;
		String COLUMN_NAME = null;
		String TYPE_NAME = null;
		String TABLE_NAME = null;
		try {
			RS.first();
			TABLE_NAME = RS.getString("TABLE_NAME");
		} catch(SQLException e) {
			Interface.error(e.getMessage());
		}
		try {
			getEngine().printResultSet(RS);
			RS.first();
			while (!RS.isAfterLast()) {
				try {
					COLUMN_NAME = RS.getString("COLUMN_NAME");
					COLUMN_SIZE = RS.getString("COLUMN_SIZE");
					TYPE_NAME = RS.getString("TYPE_NAME");
					BUFFER_LENGTH = RS.getString("BUFFER_LENGTH");
					// Advancing here, before the row is stored, lets isAfterLast end the loop once
					// the last record has been read.
					RS.next();
				} catch(SQLException e) {
					// A read that fails leaves the cursor where it is (an empty result set fails
					// at once), so loading stops here.
					Interface.error(e.getMessage());
					return;
				}
				Names.addElement(COLUMN_NAME);
				boolean IsPrimary = getEngine().isPrimaryKey(TABLE_NAME, COLUMN_NAME);
				if (IsPrimary) {
					PrimaryKey.addElement(new Integer(1));
				} else {
					PrimaryKey.addElement(new Integer(0));
				}
				// Parameters holds the engine's option list for ENUM and SET, the declared size
				// for CHAR and VARCHAR, and an empty string for any other type; the type name is
				// upper-cased so the match ignores case.
				if (TYPE_NAME.toUpperCase().equals("ENUM")) {
					String EnumOptions = getEngine().getEnumOptions(TABLE_NAME, COLUMN_NAME);
					Parameters.addElement(EnumOptions);			// this is for enums
				} else if (TYPE_NAME.toUpperCase().equals("SET")) {
					String SetOptions = getEngine().getSetOptions(TABLE_NAME, COLUMN_NAME);
					Parameters.addElement(SetOptions);	
				} else if (TYPE_NAME.toUpperCase().equals("CHAR") || TYPE_NAME.toUpperCase().equals("VARCHAR")) {
					Parameters.addElement(COLUMN_SIZE);	
				} else {
					Parameters.addElement("");
				}
				
				// Loaded rows are marked as existing, not deleted and unchanged; the type number
				// comes from the upper-cased type name.
				OriginalMember.addElement("1");
				Deleted.addElement("0");
				Integer TypeNum = getEngine().typeToNum(TYPE_NAME.toUpperCase());
				Detail.addElement(TypeNum);
				HasChanged.addElement("0");
			}
		} catch(SQLException e) {
			Interface.error(e.getMessage());
		}
	}

	/**
	 * Collects the names of rows whose key flag is 1, including rows marked deleted, using the
	 * names as held in Names rather than any pending rename.
	 */
	protected Vector getPrimaryKeys() {
		Vector Items = new Vector();
		for (int i = 0; i < Names.size(); i++) {
			Integer Status = (Integer)PrimaryKey.elementAt(i);
			if (Status.equals(new Integer(1))) {
				Items.addElement(Names.elementAt(i));
			}
		}
		return Items;
	}

	/**
	 * Returns the names of rows flagged deleted; only existing columns can carry the flag, because
	 * deleteRow removes added rows instead of flagging them.
	 */
	protected Vector columnsToDelete() {
		Vector ToDelete = new Vector();
		for (int i = 0; i < Names.size(); i++) {
			String Status = (String)Deleted.elementAt(i);
			if (Status.equals("1")) ToDelete.addElement(Names.elementAt(i));
		}
		return ToDelete;
	}

	/**
	 * Replaces the collections rather than emptying them, so any vector already handed out by a
	 * getter keeps its old contents.
	 */
	protected void clearTable() {
		Names = new Vector();
		Detail = new Vector();
		PrimaryKey = new Vector();
		Parameters = new Vector();
		HasChanged = new Vector();
		OriginalMember = new Vector();
		Deleted = new Vector();
		NameChange = new Hashtable();
	}
	
	/**
	 * True at the first row whose key flag is 1 and whose change flag is "0" or "1"; an empty
	 * table gives false.
	 */
	protected boolean hasPrimaryKey() {
		for (int i = 0; i < PrimaryKey.size(); i++) {
			Integer IsKey = (Integer)PrimaryKey.elementAt(i);
			String Status = (String)HasChanged.elementAt(i);
			if (IsKey.equals(new Integer(1))) {
				if (Status.equals("0") || Status.equals("1")) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Only clears the delete flag; a row that deleteRow removed outright cannot be brought back.
	 * Always returns 1.
	 */
	protected int unDeleteRow(int RowNum) {
		Deleted.setElementAt("0", RowNum);
		return 1;
	}
	
	
	/**
	 * When an added row is removed, every later row shifts down by one, so callers holding row
	 * indexes must refresh them. Always returns 1.
	 */
	protected int deleteRow(int RowNum) {
		String IsOrigMember = (String)OriginalMember.elementAt(RowNum);
		System.out.println("deleteRow:" + IsOrigMember);
		// rows added in this session are removed outright, existing columns are only marked as deleted
		if (IsOrigMember.equals("0")) {
			// Drops any pending rename keyed by this row's name before the name itself is removed.
			NameChange.remove(Names.elementAt(RowNum));
			Names.removeElementAt(RowNum);
			Detail.removeElementAt(RowNum);
			PrimaryKey.removeElementAt(RowNum);
			Parameters.removeElementAt(RowNum);
			HasChanged.removeElementAt(RowNum);
			OriginalMember.removeElementAt(RowNum);
			Deleted.removeElementAt(RowNum);
		} else {
			System.out.println("toss");	
			Deleted.setElementAt("1", RowNum);
		}		
		return 1;
	}
		
	public boolean doesFieldExist(String FieldName) {
		return Names.contains(FieldName);
	}
	
	/**
	 * Tries Untitled1, Untitled2 and so on, returning the first that is not in Names; with
	 * Untitled1 and Untitled2 present it returns Untitled3. New names pending in NameChange are
	 * not checked.
	 */
	public String getNextUntitled() {
		int i = 1;
		String BaseName = "Untitled";
		String NewName = null;
		while (true) {
			NewName = BaseName + String.valueOf(i);
			if (doesFieldExist(NewName) == false) {
				return NewName;
			} else {
				i++;
			}
		}
	}
	
	/**
	 * A null name gets the next free Untitled name and a null parameter becomes an empty string;
	 * the row is marked as added ("0" in OriginalMember) and unchanged, with its type text turned
	 * into a number by the engine.
	 */
	public void addField(String name, String details, Integer isKey, String Param) {
		if (name == null) {
			name = getNextUntitled();
		}
		Names.addElement(name);
		Integer DetailNum = getEngine().typeToNum(details);
		Detail.addElement(DetailNum);
		PrimaryKey.addElement(isKey);
		if (Param == null) {
			Param = "";
		}
		Parameters.addElement(Param);
		HasChanged.addElement("0");
		OriginalMember.addElement("0");
		Deleted.addElement("0");
	}
	
	
	/**
	 * Applies one cell edit, reading the row's stored name first so a rename is keyed by the name
	 * the row had before. Key and type cells arrive as number text parsed with Integer.valueOf,
	 * which throws NumberFormatException on anything else, and a type change sets the change flag
	 * to "1". The controller's auto-increment menu is rebuilt after every edit, whatever the
	 * column.
	 */
	public void tableView_setObjectValue_forTableColumn_row(NSTableView view, NSObject anObject, NSTableColumn aTableColumn, NSInteger row) {
	
		String ColID = aTableColumn.identifier();
		String FieldName = (String)Names.elementAt(row.intValue());
		if (ColID.equals("Name")) {
			if (Mode == 1) {
				if (getEngine().isFieldNameValid(anObject.toString())) {
					Names.setElementAt(anObject.toString(), row.intValue());
				} else {
					Interface
							.notValidColumnNameDialog();
				}
			} else {
				// I have to check if the Name is valid
				if (getEngine().isFieldNameValid(anObject.toString())) {
					NameChange.put(FieldName, anObject.toString());
				} else {
					Interface
							.notValidColumnNameDialog();
				}
			}
		}
		if (ColID.equals("Parameters")) {
			String Value = anObject.toString();
			Parameters.setElementAt(Value, row.intValue());
		}
		if (ColID.equals("PrimaryKey")) {
			PrimaryKey.setElementAt(Integer.valueOf(anObject.toString()), row.intValue());
		}
		if (ColID.equals("Detail")) {
			Detail.setElementAt(Integer.valueOf(anObject.toString()), row.intValue());
			HasChanged.setElementAt("1", row.intValue());
		}
		getController().setupAutoIncrementMenu();
	}
	
	/**
	 * The Name column shows a pending rename when there is one, so the user sees the new name
	 * while Names keeps the old one. Type and key cells show their numbers as text, and an unknown
	 * column identifier gets the text ERROR.
	 */
	public NSObject tableView_objectValueForTableColumn_row(NSTableView view, NSTableColumn aTableColumn, NSInteger rowIndex) {
		String ID = aTableColumn.identifier();
		if (ID.equals("Name")) {
			String FieldName = (String)Names.elementAt(rowIndex.intValue());
			if (NameChange.containsKey(FieldName)) {
				return NSString.stringWithString((String)NameChange.get(FieldName));
			} else {
				return NSString.stringWithString(FieldName);
			}
		}
		if (ID.equals("Detail")) {
			Integer TypeNum = (Integer)Detail.elementAt(rowIndex.intValue());
			return NSString.stringWithString(TypeNum.toString());
		}
		if (ID.equals("PrimaryKey")) {
			Integer IsKey = (Integer)PrimaryKey.elementAt(rowIndex.intValue());
			return NSString.stringWithString(IsKey.toString());
		}
		if (ID.equals("Parameters")) {
			return NSString.stringWithString((String)Parameters.elementAt(rowIndex.intValue()));
		}
		return NSString.stringWithString("ERROR");
	}
	
	public boolean tableView_writeRowsWithIndexes_toPasteboard(NSTableView view, NSIndexSet rowIndexes, NSPasteboard pboard) {
		return false;
	}
    
    public NSUInteger tableView_validateDrop_proposedRow_proposedDropOperation(NSTableView view, NSDraggingInfo info, NSInteger row, NSUInteger operation) {
        return new NSUInteger(0);
    }
    
    public boolean tableView_acceptDrop_row_dropOperation(NSTableView view, NSDraggingInfo draggingInfo, NSInteger row, NSUInteger operation) {
        return false;
    }
	public NSArray tableView_namesOfPromisedFilesDroppedAtDestination_forDraggedRowsWithIndexes(NSTableView view, NSURL dropDestination, NSIndexSet rowIndexes) {
        return null;
    }
	    
    /**
     * Counts every row, including those marked deleted, so deleted columns stay visible.
     */
    public NSInteger numberOfRowsInTableView(NSTableView aTableView) {
        return new NSInteger(Names.size());
    }
    
    protected boolean isRowDeleted(int RowNum) {
    	String Status = (String)Deleted.elementAt(RowNum);
    	if (Status.equals("1")) return true;
    	return false;
    	}

    public boolean tableViewWriteRowsToPasteboard(NSTableView tableView, NSArray rows, NSPasteboard pboard) {
        return false;
    }

    public boolean tableViewAcceptDrop(NSTableView tableView, NSDraggingInfo info, int row, int operation) {
       return false;
    }
    
    /**
     * Sorting is ignored; rows stay in the order they were loaded and added.
     */
    public void tableViewSortDescriptorsDidChange(NSTableView tableView, NSArray TheArray) {
    	
    }

	public int tableViewValidateDrop(NSTableView tableView,
			NSDraggingInfo info, int row, int operation) {
	       return 0;
	}

	/**
	 * Only cells whose description mentions NSTextFieldCell are recoloured. Black is set
	 * explicitly for other rows because a cell-based table draws many rows with the same cell
	 * object, which would otherwise keep the red.
	 */
	public void tableView_willDisplayCell_forTableColumn_row(
			NSTableView aTableView, NSTextFieldCell aCell,
			NSTableColumn aTableColumn, NSInteger rowIndex) {
		
		// deleted rows are drawn in red
		if (aCell.description().indexOf("NSTextFieldCell") != -1) {
			if (isRowDeleted(rowIndex.intValue())) { 
				aCell.setTextColor(NSColor.redColor());
			} else {
				aCell.setTextColor(NSColor.blackColor());
			}
		}
	}
}
