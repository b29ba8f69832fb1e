/*
 * Supplies a Cocoa table listing column names beside an Include flag, for choosing which columns a
 * query uses. setColumnNames with an array must come first, since it creates the flag vector with
 * every column included; the selection helpers and cell edits then change flags in place. Each
 * Include edit from the table asks the controller to rebuild the SQL, and includedColumns reads
 * back, in row order, the names whose flag is 0.
 */
package com.belvilin.ui.cocoa;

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
import java.util.Vector;

import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public class QueryBuilderDataSource extends StorFinalController implements NSTableView.DataSource {
	
	protected Vector ColumnNames = new Vector();
	// one entry per column: 0 means included, 1 means excluded
	protected Vector Include = null;
	/**
	 * Set through setController; it must be set before the user edits an Include cell, since that
	 * edit calls it.
	 */
	protected StorController TheController = null;
	
	public NSArray tableViewNamesOfPromisedFilesDroppedAtDestination(NSTableView tv, URL dropDestination, NSIndexSet indexSet) {
		return null;
	}
	public boolean tableViewWriteRowsToPasteboard(NSTableView tv, NSIndexSet rowIndexes, NSPasteboard pboard) {
		return false;
	}

	protected void setController(StorController C) {
		TheController = C;
	}
	
	protected void selectAll() {
		setAllTo(new Integer(0));
	}
	
	protected void selectNone() {
		setAllTo(new Integer(1));
	}
	
	/**
	 * Writes the same flag into every row, with selectAll passing 0 and selectNone passing 1;
	 * Include must already exist.
	 */
	protected void setAllTo(Integer TheInt) {
		int i;
		for (i = 0; i < Include.size(); i++) {
			Include.setElementAt(TheInt, i);
		}
	}

	/**
	 * Swaps in the names only, leaving Include as it was, so Include must hold at least as many
	 * entries as the new vector for the loops below.
	 */
	protected void setColumnNames(Vector V) {
		ColumnNames = V;
	}
	
	/**
	 * Builds Include with one 0 per name, so every column starts included.
	 */
	protected void setColumnNames(String[] TheArray) {
		Include = new Vector(TheArray.length);
		ColumnNames = Common.stringArrayToVector(TheArray);
		int i;
		for (i = 0; i < TheArray.length; i++) {
			Include.addElement(new Integer(0));
		}
	}
	
	/**
	 * Only the Include column is editable; anObject must be an Integer or the cast throws. Any
	 * other column identifier is ignored and the SQL is not rebuilt.
	 */
	public void tableViewSetObjectValueForLocation(NSTableView aTableView, Object anObject, NSTableColumn aTableColumn,
			int rowIndex) {
		String ColID = aTableColumn.identifier();
		if (ColID.equals("Include")) {
			Integer TheInt = (Integer)anObject;
			Include.setElementAt(TheInt, rowIndex);
			TheController.SQLBuilder(null);
			return;
		}
	}

	/**
	 * Overload without a view, used by this class's loops to bound row indexes.
	 */
	public NSInteger numberOfRowsInTableView() {
		return new NSInteger(ColumnNames.size());
	}
	
    public NSInteger numberOfRowsInTableView(NSTableView aTableView) {
        return new NSInteger(ColumnNames.size());
    }
	
	/**
	 * Includes exactly the columns named in V; e.g. names [a, b, c] with V [c] give flags [1, 1,
	 * 0]. Names in V that match no row are ignored.
	 */
	public void setColumnsAsIncluded(Vector V) {
		int i;
		for (i = 0; i < numberOfRowsInTableView().intValue(); i++) {
			if (V.contains(ColumnNames.elementAt(i))) {
				Include.setElementAt(new Integer(0), i);
			} else {
				Include.setElementAt(new Integer(1), i);
			}
		}
	}

	
	public String[] includedColumnsAsArray() {
		return Common.vectorToStringArray(includedColumns());
	}
	
	/**
	 * Keeps row order; flags [0, 1, 0] over names [a, b, c] return [a, c].
	 */
	public Vector includedColumns() {
		Vector V = new Vector();
		int i;
		for (i = 0; i < numberOfRowsInTableView().intValue(); i++) {
			if (Include.elementAt(i).equals(new Integer(0))) {
				V.addElement(ColumnNames.elementAt(i));
			}
		}
		return V;
	}
	
	/**
	 * Returns the raw name or Integer flag for a cell, or an empty string for any other column.
	 */
	public Object tableViewObjectValueForLocation(NSTableView aTableView, NSTableColumn aTableColumn,
			int rowIndex) {
		String ID = aTableColumn.identifier();
		if (ID.equals("Column")) {
			return ColumnNames.elementAt(rowIndex);
		}
		if (ID.equals("Include")) {
			return Include.elementAt(rowIndex);
		}
		return "";
	}

    public NSArray tableView_namesOfPromisedFilesDroppedAtDestination_forDraggedRowsWithIndexes(NSTableView t, NSURL u, NSIndexSet is) {
        return null;
    }
	/**
	 * The new value's text is parsed to an Integer before forwarding, so a non-numeric value
	 * throws NumberFormatException before any flag changes.
	 */
	public void tableView_setObjectValue_forTableColumn_row(NSTableView view, NSObject value, NSTableColumn tableColumn, NSInteger row) {
		tableViewSetObjectValueForLocation(view, Integer.valueOf(value.toString()), tableColumn, row.intValue());
	}
	
	/**
	 * Wraps the value's text in an NSString, so flags show as 0 or 1.
	 */
	public NSObject tableView_objectValueForTableColumn_row(NSTableView view, NSTableColumn tableColumn, NSInteger row) {
		return NSString.stringWithString(tableViewObjectValueForLocation(view, tableColumn, row.intValue()).toString());
	}
	
	/**
	 * Drops are declined: validation returns 0, and the write and accept callbacks return false.
	 */
	public NSUInteger tableView_validateDrop_proposedRow_proposedDropOperation(NSTableView view, NSDraggingInfo info, NSInteger row, NSUInteger operation) {
        return new NSUInteger(0);
    }
	
	public boolean tableView_writeRowsWithIndexes_toPasteboard(NSTableView view, NSIndexSet rowIndexes, NSPasteboard pboard) {
		return false;
	}
	
	public boolean tableView_acceptDrop_row_dropOperation(NSTableView view, NSDraggingInfo draggingInfo, NSInteger row, NSUInteger operation) {
		return false;
	}

    public boolean tableViewWriteRowsToPasteboard(NSTableView tableView, NSArray rows, NSPasteboard pboard) {
        return false;
    }

	public int tableViewValidateDrop(NSTableView tableView, NSDraggingInfo info, int row, int operation) {
        return 0;
	}

    public boolean tableViewAcceptDrop(NSTableView tableView, NSDraggingInfo info, int row, int operation) {
       return false;
    }
    
    public void tableViewSortDescriptorsDidChange(NSTableView tableView, NSArray TheArray) {
    	
    }
    
	/**
	 * Turns on background drawing for each cell just before it is drawn.
	 */
	public void tableViewWillDisplayCell(
			NSTableView aTableView, NSTextFieldCell aCell,
			NSTableColumn aTableColumn, int rowIndex) {
		aCell.setDrawsBackground(true);
		
        if (rowIndex % 2 == 0) {
        }
	}
}
