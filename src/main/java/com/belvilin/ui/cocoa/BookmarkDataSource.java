/*
 * Feeds an NSTableView with bookmark rows taken from the bookmark manager of the StorController
 * stored in TheController. The row count and each row's name come from that manager by index. The
 * column identifier decides whether a cell shows the name or the manager's detail text. Drag and
 * drop callbacks refuse both dragging and dropping.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSDraggingInfo;
import com.belvilin.ui.cocoa.application.NSPasteboard;
import com.belvilin.ui.cocoa.application.NSTableColumn;
import com.belvilin.ui.cocoa.application.NSTableView;
import com.belvilin.ui.cocoa.foundation.NSArray;
import com.belvilin.ui.cocoa.foundation.NSIndexSet;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSString;
import com.belvilin.ui.cocoa.foundation.NSURL;

import java.net.URL;

import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public class BookmarkDataSource extends StorFinalController implements NSTableView.DataSource {

	/**
	 * This must be set, directly or through setController, before the table asks for data, because
	 * every lookup goes through it.
	 */
	public StorController TheController = null;
	
	/**
	 * The manager is read from the controller's BM field on each call, so replacing the controller
	 * switches the data at once.
	 */
	protected StorBookmarkManager getBookmarkManager() { return getController().BM; }
	protected StorController getController() { return TheController; }
	protected void setController(StorController C) { TheController=C; }
	
    public String nameForRow(int R) {
		return getBookmarkManager().getNameForNumber(R);
    }
    
    /**
     * The table asks for the row count first and then only requests indexes below it, so the
     * manager's numbering must start at 0 to match.
     */
    public NSInteger numberOfRowsInTableView(NSTableView aTableView) {
        return new NSInteger(getBookmarkManager().numberOfBookmarks());
    }

    /**
     * The row's name is looked up before the column is checked, even for columns that get an empty
     * string. For example, row 2 in the "Detail" column fetches the name at index 2, then asks the
     * manager for that name's detail.
     */
    public NSObject tableView_objectValueForTableColumn_row(
            NSTableView aTableView, NSTableColumn aTableColumn, NSInteger rowIndex) {
    	String ID = aTableColumn.identifier();
    	String Name = nameForRow(rowIndex.intValue());
    	if (ID.equals("Name")) return NSString.stringWithString(Name);
    	if (ID.equals("Detail")) {
    		return NSString.stringWithString(getBookmarkManager().detailForName(Name));
    	}
        return NSString.stringWithString("");
    }

    /**
     * Returning false stops rows from being dragged out of the table.
     */
    public boolean tableViewWriteRowsToPasteboard(NSTableView tableView, NSArray rows,  NSPasteboard pboard) {
        return false;
    }
    /**
     * Returning 0 offers no drop operation, so drops onto the table are never accepted.
     */
    public int tableViewValidateDrop(NSTableView tableView, NSDraggingInfo info, int row, int operation) {
        return 0;
    }
    
    public boolean tableViewAcceptDrop(NSTableView tableView, NSDraggingInfo info, int row, int operation) {
        return false;
    }

    public void tableViewSortDescriptorsDidChange(NSTableView tableView, NSArray TheArray) {
    }

    public void tableView_setObjectValue_forTableColumn_row(NSTableView view, NSObject value, NSTableColumn tableColumn, NSInteger row) {
    }
    
    public boolean tableView_writeRowsWithIndexes_toPasteboard(NSTableView view, NSIndexSet rowIndexes, NSPasteboard pboard) {
    	return false;
    }
    /**
     * This is the NSInteger and NSUInteger form of the drop check and likewise offers no
     * operation.
     */
    public NSUInteger tableView_validateDrop_proposedRow_proposedDropOperation(NSTableView view, NSDraggingInfo info, NSInteger row, NSUInteger operation) {
    	return new NSUInteger(0);
    }
    public boolean tableView_acceptDrop_row_dropOperation(NSTableView view, NSDraggingInfo draggingInfo, NSInteger row, NSUInteger operation) {
    	return false;
    }
    
    public NSArray tableView_namesOfPromisedFilesDroppedAtDestination_forDraggedRowsWithIndexes(NSTableView t, NSURL u, NSIndexSet is) {
        return null;
    }

	public NSArray tableViewNamesOfPromisedFilesDroppedAtDestination(NSTableView tv, URL dropDestination, NSIndexSet indexSet) {
        return null;
	}
	
    /**
     * This overload takes an index set rather than an array, and it also refuses the drag.
     */
    public boolean tableViewWriteRowsToPasteboard(NSTableView tv, NSIndexSet rowIndexes, NSPasteboard pboard) {
        return false;
    }

}
