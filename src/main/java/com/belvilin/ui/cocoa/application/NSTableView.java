/*
 * Table view proxy, together with the data source callback shape that a table drives. The table
 * asks its data source, set through setDataSource, for the row count and for each cell value by
 * column and row. It passes edits, sort changes, and drag and drop through the other callbacks.
 * Callers change the backing data, then call reloadData so the table asks again. Row numbers cross
 * as NSInteger, and selection is set through an NSIndexSet.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSArray;
import com.belvilin.ui.cocoa.foundation.NSEnumerator;
import com.belvilin.ui.cocoa.foundation.NSIndexSet;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSURL;
import org.rococoa.ID;
import org.rococoa.cocoa.CGFloat;
import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public abstract class NSTableView extends NSControl {
    public abstract void reloadData();
    public abstract void setDataSource(ID aSource);
    public abstract void setDelegate(ID delegate);
    public abstract NSTableColumn tableColumnWithIdentifier(String identifier);
    public abstract void deselectAll(ID sender);
    /**
     * Cocoa returns -1 here when no row is selected.
     */
    public abstract NSInteger selectedRow();
    public abstract NSEnumerator selectedRowEnumerator();
    public abstract NSInteger numberOfSelectedRows();
    public abstract NSInteger numberOfRows();
    public abstract NSInteger numberOfColumns();
    public abstract void addTableColumn(NSTableColumn column);
    public abstract void removeTableColumn(NSTableColumn column);
    public abstract NSArray tableColumns();
    public abstract void sizeLastColumnToFit();
    public abstract void setAllowsColumnResizing(boolean flag);
    public abstract void setAllowsColumnReordering(boolean flag);
    public abstract void setRowHeight(CGFloat rowHeight);
    public abstract NSObject dataSource();
    /**
     * Passing false for extend replaces the current selection instead of adding to it.
     */
    public abstract void selectRowIndexes(NSIndexSet indexes, boolean extend);
    public abstract void scrollRowToVisible(NSInteger row);
    public abstract boolean writeDragDataToPasteboard(NSPasteboard pboard);
    /**
     * Each callback takes the asking table first, so one object can serve several tables.
     */
    public static interface DataSource {
        NSInteger numberOfRowsInTableView(NSTableView aTableView);
        NSObject tableView_objectValueForTableColumn_row(NSTableView aTableView, NSTableColumn aTableColumn, NSInteger rowIndex);
        void tableView_setObjectValue_forTableColumn_row(NSTableView aTableView, NSObject anObject, NSTableColumn aTableColumn, NSInteger rowIndex);
        void tableViewSortDescriptorsDidChange(NSTableView tableView, NSArray oldDescriptors);
        boolean tableView_writeRowsWithIndexes_toPasteboard(NSTableView tableView, NSIndexSet rowIndexes, NSPasteboard pboard);
        /**
         * Returns the drag operation to allow; the proposed row and drop operation describe where
         * the drop would land.
         */
        NSUInteger tableView_validateDrop_proposedRow_proposedDropOperation(NSTableView tableView, NSDraggingInfo info, NSInteger row, NSUInteger dropOperation);
        boolean tableView_acceptDrop_row_dropOperation(NSTableView tableView, NSDraggingInfo info, NSInteger row, NSUInteger dropOperation);
        NSArray tableView_namesOfPromisedFilesDroppedAtDestination_forDraggedRowsWithIndexes(NSTableView tableView, NSURL dropDestination, NSIndexSet indexSet);
    }
}
