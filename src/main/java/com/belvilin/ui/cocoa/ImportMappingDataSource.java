/*
 * Backs a two-column table in which each row is a source column name and the user picks, from a
 * pop-up cell, what should fill it. Mappers holds the chosen pop-up title for each row and runs
 * parallel by index to ColumnNames. Reading a MapTo cell converts the stored title to its pop-up
 * index, and editing one converts the chosen index back to a title. mappingTable turns those
 * titles into the codes that Importer.mapperToValue decodes: "%i", "%d", "" or "%" followed by a
 * column number, keyed by column name. Every drag, drop and pasteboard callback declines or
 * returns nothing. The String[] setColumnNames creates Mappers, while the Vector overload leaves
 * Mappers unchanged.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSDraggingInfo;
import com.belvilin.ui.cocoa.application.NSPasteboard;
import com.belvilin.ui.cocoa.application.NSPopUpButtonCell;
import com.belvilin.ui.cocoa.application.NSTableColumn;
import com.belvilin.ui.cocoa.application.NSTableView;
import com.belvilin.ui.cocoa.application.NSTextFieldCell;
import com.belvilin.ui.cocoa.foundation.NSArray;
import com.belvilin.ui.cocoa.foundation.NSIndexSet;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSString;
import com.belvilin.ui.cocoa.foundation.NSURL;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.rococoa.Rococoa;
import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public class ImportMappingDataSource extends StorFinalController implements NSTableView.DataSource {

  protected Vector ColumnNames = new Vector();
  protected Vector Mappers = null;

  public NSArray tableViewNamesOfPromisedFilesDroppedAtDestination(NSTableView tv, URL dropDestination,
			NSIndexSet indexSet) {
    return null;
  }

  public boolean tableViewWriteRowsToPasteboard(NSTableView tv, NSIndexSet rowIndexes,
			NSPasteboard pboard) {
    return false;
  }

  protected void setColumnNames (Vector V) {
    ColumnNames = V;
  }

  protected void setColumnNames (String [] TheArray) {
    // The argument is only an initial capacity; the loop adds the elements.
    Mappers = new Vector(TheArray.length);
    ColumnNames = Common.stringArrayToVector(TheArray);

    for (int i = 0 ; i < TheArray.length ; i++) {
      // The translated "None" entry is added and then overwritten at once, so each row defaults to
      // the source column with the same index. For example, row 2 gets "Column 2", which
      // translateMapper turns into "%2" when the translated prefix is "Column".
      Mappers.addElement(Interface.getTranslation("None"));
      Mappers.setElementAt("Column "+String.valueOf(i), i);
    }
  }

  public void tableView_setObjectValue_forTableColumn_row (NSTableView aTableView, NSObject anObject,
													NSTableColumn aTableColumn, NSInteger rowIndex) {
    String ColID = aTableColumn.identifier();

    // Only the MapTo column accepts edits; edits to other columns are ignored.
    if (ColID.equals("MapTo")) {
      System.out.println(anObject);
      // The pop-up reports its chosen item as an index in text form, which is parsed and then
      // resolved to that item's title.
      Integer TheInt = Integer.valueOf(anObject.toString());
      int ProperInt = TheInt.intValue();

      NSPopUpButtonCell Cell = Rococoa.cast(aTableColumn.dataCellForRow(new NSInteger(rowIndex)), NSPopUpButtonCell.class);
      String Item = Cell.itemAtIndex(new NSInteger(ProperInt)).title();
      System.out.println(Item);
      System.out.println(rowIndex.intValue());
      // The title is stored at the edited row's index, keeping Mappers aligned with ColumnNames.
      Mappers.setElementAt(Item, rowIndex.intValue());
      return;
    }
  }

  public NSInteger numberOfRowsInTableView (NSTableView aTableView) {
    return new NSInteger(ColumnNames.size());
  }

  public Hashtable mappingTable () {
    Hashtable H = new Hashtable();

    for (int i = 0 ; i < ColumnNames.size() ; i++) {
      String ColName = (String) ColumnNames.elementAt(i);
      String MapCell = (String) Mappers.elementAt(i);
      String Mapping = translateMapper(MapCell);

      H.put(ColName,Mapping);
    }

    return H;
  }

  public String translateMapper (String Mapper) {
    String NewMapper = "";
    if (Mapper == null) {
      Mapper = "";
    }


    // The checks run in order, and a later match overwrites an earlier one. Any title that matches
    // none of them, such as "None", stays "".
    if (Mapper.equals(Interface.getTranslation("Incremental Number"))) {
      NewMapper = "%i";
    }

    if (Mapper.equals(Interface.getTranslation("Date"))) {
      NewMapper = "%d";
    }

    if (Mapper.equals(Interface.getTranslation("Nothing"))) {
      NewMapper = "";
    }

    String ColTranslation = Interface.getTranslation("Column");
    if (Mapper.startsWith(ColTranslation)) {
      // Everything after the prefix and one separator character becomes the number. For example,
      // "Column 3" becomes "%3".
      NewMapper = "%" + Mapper.substring(ColTranslation.length()+1);
    }

    return NewMapper;
  }

  public NSObject tableView_objectValueForTableColumn_row(NSTableView view, NSTableColumn aTableColumn,
														  NSInteger rowIndex) {
    String ID = aTableColumn.identifier();
    if (ID.equals("Column")) {
      return NSString.stringWithString(ColumnNames.elementAt(rowIndex.intValue()).toString());
    }

    if (ID.equals("MapTo")) {
      // The stored title is mapped back to its item index; Cocoa gives -1 when no item has that
      // title.
      NSPopUpButtonCell Cell = Rococoa.cast(aTableColumn.dataCellForRow(new NSInteger(rowIndex)), NSPopUpButtonCell.class);
      String MapText = (String) Mappers.elementAt(rowIndex.intValue());
      int Pos = Cell.indexOfItemWithTitle(MapText).intValue();
      return NSString.stringWithString(String.valueOf(Pos));
    }

    // Columns other than Column and MapTo show an empty string.
    return NSString.stringWithString("");
  }

  public boolean tableView_writeRowsWithIndexes_toPasteboard(NSTableView view, NSIndexSet rowIndexes, NSPasteboard pboard) {
    return false;
  }

  public NSUInteger tableView_validateDrop_proposedRow_proposedDropOperation(NSTableView view, NSDraggingInfo info, NSInteger row, NSUInteger operation) {
    // Returning 0 refuses every proposed drop.
    return new NSUInteger(0L);
  }

  public boolean tableView_acceptDrop_row_dropOperation(NSTableView view, NSDraggingInfo draggingInfo, NSInteger row, NSUInteger operation) {
    return false;
  }

  public NSArray tableView_namesOfPromisedFilesDroppedAtDestination_forDraggedRowsWithIndexes(NSTableView view, NSURL dropDestination, NSIndexSet rowIndexes) {
    return null;
  }

  public void tableViewWillDisplayCell (NSTableView aTableView, NSTextFieldCell aCell, NSTableColumn aTableColumn, int rowIndex) {

	}

	public boolean tableViewWriteRowsToPasteboard (NSTableView tableView, NSArray rows, NSPasteboard pboard) {
    return false;
  }

  public int tableViewValidateDrop (NSTableView tableView, NSDraggingInfo info, int row, int operation) {
    return 0;
  }

  public boolean tableViewAcceptDrop (NSTableView tableView, NSDraggingInfo info, int row, int operation) {
    return false;
  }

  public void tableViewSortDescriptorsDidChange (NSTableView tableView, NSArray TheArray) {

  }

}
