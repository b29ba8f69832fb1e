/*
 * Feeds a read-only table of saved queries with Query Name, Type and Creator columns. It holds no
 * query data of its own: each call goes through the controller to its QueryManager. A row index is
 * turned into a name through the manager's QueryNames snapshot, and that name's details are then
 * looked up. setController must be called before the table asks for rows. Cell edits are ignored,
 * and the drag and drop hooks refuse.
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

public class QueryManagerDataSource extends StorFinalController implements com.belvilin.ui.cocoa.application.NSTableView.DataSource
{


		
	/**
	 * Source of the QueryManager. It stays null until setController is called.
	 */
	protected StorController MyController = null;
	
	
	/**
     *NSTableView.DataSource
     */
    public void tableView_setObjectValue_forTableColumn_row(NSTableView view,
            NSObject value, NSTableColumn tableColumn, NSInteger row) {

    }

    /**
     *NSTableView.DataSource
     */
    public NSObject tableView_objectValueForTableColumn_row(NSTableView view,
            NSTableColumn tableColumn, NSInteger row) {
        // Every cell value is converted to a string for the table, whichever column it comes from.
        return NSString.stringWithString(tableViewObjectValueForLocation(view, tableColumn, row.intValue()).toString());
    }

    /**
     *NSTableView.DataSource
     */
    public boolean tableView_writeRowsWithIndexes_toPasteboard(NSTableView view,
            NSIndexSet rowIndexes, NSPasteboard pboard) {
        return false;
    }

    /**
     *NSTableView.DataSource
     */
    public NSUInteger tableView_validateDrop_proposedRow_proposedDropOperation(
            NSTableView view, NSDraggingInfo info, NSInteger row,
            NSUInteger operation) {
        // 0 refuses every proposed drop.
        return new NSUInteger(0L);
    }

    /**
     *NSTableView.DataSource
     */
    public boolean tableView_acceptDrop_row_dropOperation(NSTableView view,
            NSDraggingInfo draggingInfo, NSInteger row, NSUInteger operation) {
        return false;
    }

    /**
     *NSTableView.DataSource
     */
    public NSArray tableView_namesOfPromisedFilesDroppedAtDestination_forDraggedRowsWithIndexes(
            NSTableView view, NSURL dropDestination, NSIndexSet rowIndexes) {
        return null;
    }


    
	public NSArray tableViewNamesOfPromisedFilesDroppedAtDestination(
			NSTableView tv, URL dropDestination, NSIndexSet indexSet) {
		return null;
	}

	public boolean tableViewWriteRowsToPasteboard(NSTableView tv,
			NSIndexSet rowIndexes, NSPasteboard pboard) {
		return false;
	}

	public void setController( StorController M )
	{
		MyController = M;
	}
	
	public StorController getController()
	{
		return MyController;
	}
	
	public QueryManager getQueryManager()
	{
		// The manager is fetched on each call rather than cached, so a manager replaced on the
		// controller is picked up.
		return getController().getQueryManager();
	}
	
	/**
     *NSTableView.DataSource
     */
	public NSInteger numberOfRowsInTableView(NSTableView aTableView)
	{
			// The row count comes from the live Queries table, while the names come from the
			// QueryNames snapshot. The two agree after refreshQueryList, which QueryManager's add,
			// delete, load and clear methods call, and the manager calls when it opens.
			return new NSInteger(getQueryManager().getNumberOfQueries());
	}

	public String getNameForRow( int RowIndex )
	{
		// Row order is the order of the name snapshot, which follows Hashtable key enumeration, so
		// the rows are not sorted by name.
		return getQueryManager().getQueryNameByIndex( RowIndex );
	}

	public Object tableViewObjectValueForLocation(final NSTableView aTableView, final NSTableColumn aTableColumn, final int RowIndex)
	{
		String ID = aTableColumn.identifier();
		
		// The name is resolved before the column is checked, so every column of a row describes
		// the same query.
		String QueryName = getNameForRow( RowIndex );
		
		if( ID.equals( "Query Name" ) )
		{
			return QueryName;
		}
		else if( ID.equals( "Type" ) )
		{
			// Shows the translated label for the stored type code rather than the raw STRING or
			// OBJECT.
			return getQueryManager().getPrettyTypeOf( QueryName );
		}
		else if(ID.equals("Creator"))
		{
			return getQueryManager().getCreatorOf(QueryName);
		}
		
		// Any other column identifier gets a fixed string.
		return "arse";
	}

	/**
	 * Does nothing, like the bridge setter, so neither edit path changes a query.
	 */
	public void tableViewSetObjectValueForLocation(final NSTableView aTableView, Object anObject, final NSTableColumn aTableColumn, final int rowIndex)
	{
	}

		public boolean tableViewWriteRowsToPasteboard(NSTableView tableView,
				NSArray rows, NSPasteboard pboard) {

			return false;
		}

		public int tableViewValidateDrop(NSTableView tableView,
				NSDraggingInfo info, int row, int operation) {
			
			return 0;
		}

		public boolean tableViewAcceptDrop(NSTableView tableView,
				NSDraggingInfo info, int row, int operation) {

			return false;
		}

		public void tableViewSortDescriptorsDidChange(NSTableView tableView,
				NSArray TheArray) {
			//Do nothing here
			
		}

}
