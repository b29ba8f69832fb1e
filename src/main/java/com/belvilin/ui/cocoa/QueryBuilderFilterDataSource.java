/*
 * Backs a three-column filter table (Column, Operator, Value) in which each row is one column name
 * from a query, and turns the user's edits into filter settings. Three parallel vectors share a
 * row index: ColumnNames, Operator (an Integer, where 0 means no operator) and Value (a String,
 * where empty means no value). setColumnNames(String[]) must run first to size Operator and Value.
 * setController must run before any edit, because each edit calls the controller's SQLBuilder.
 * filters() reads the rows out as a Hashtable keyed by column name, and setupFilters() writes the
 * same shape back in.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSDraggingInfo;
import com.belvilin.ui.cocoa.application.NSPasteboard;
import com.belvilin.ui.cocoa.application.NSTableColumn;
import com.belvilin.ui.cocoa.application.NSTableView;
import com.belvilin.ui.cocoa.foundation.NSArray;
import com.belvilin.ui.cocoa.foundation.NSAttributedString;
import com.belvilin.ui.cocoa.foundation.NSIndexSet;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSString;
import com.belvilin.ui.cocoa.foundation.NSURL;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public class QueryBuilderFilterDataSource extends StorFinalController implements com.belvilin.ui.cocoa.application.NSTableView.DataSource
{

	
	public QueryBuilderFilterDataSource()
	{
		super();
	}
	
	/**
	 * Row labels. Its size is the row count the table sees, so Operator and Value must hold at
	 * least as many elements for every row index to be valid.
	 */
	protected Vector ColumnNames = new Vector();
	/**
	 * Null until setColumnNames(String[]) builds it. clearAll, setupFilters, filters and cell
	 * edits all index into it.
	 */
	protected Vector Operator = null;
	protected Vector Value = null;
	protected StorController TheController = null;
	
	
	
	public NSArray tableViewNamesOfPromisedFilesDroppedAtDestination(
			NSTableView tv, URL dropDestination, NSIndexSet indexSet) {
		return null;
	}

	public boolean tableViewWriteRowsToPasteboard(NSTableView tv,
			NSIndexSet rowIndexes, NSPasteboard pboard) {
		return false;
	}

	protected void setController(StorController C)
	{
		TheController = C;
	}
	
	/**
	 * Replaces only the names. Operator and Value keep their current length, so the new vector
	 * must have the same size for each row to keep a matching operator and value slot.
	 */
	protected void setColumnNames(Vector V)
	{
		ColumnNames = V;
	}
	
	/**
	 * Resets every row to "no filter" (operator 0, empty value) and leaves the names alone, so
	 * filters() returns an empty table afterwards. Operator and Value must already exist and be at
	 * least as long as ColumnNames.
	 */
	protected void clearAll()
	{
		for ( int i = 0; i < ColumnNames.size(); i++ )
		{
			//Set the operator column to 0
			Operator.setElementAt( new Integer( 0 ), i );
			
			//Empty the value column
			Value.setElementAt( "", i );
		}
	}
	
	/**
	 * Builds all three vectors together from one array, so their sizes match. A three-name array
	 * gives three rows, each starting at operator 0 and an empty value.
	 */
	protected void setColumnNames( String[] TheArray )
	{
		Operator = new Vector( TheArray.length );
		Value = new Vector( TheArray.length );
		ColumnNames = Common.stringArrayToVector( TheArray );
		
		for ( int i = 0; i < TheArray.length; i++ )
		{
			Operator.addElement( new Integer( 0 ) );
			Value.addElement( "" );
		}
		
	}

		
	public void tableViewSetObjectValueForLocation(final NSTableView aTableView, Object anObject, final NSTableColumn aTableColumn, final int rowIndex)
	{
		// Edits are dispatched on the column identifier. The Column column is never written, and
		// any other identifier is ignored.
		String ColID = aTableColumn.identifier();
		
		if( ColID.equals( "Operator" ) )
		{	
			Integer TheInt = ( Integer ) anObject;
			Operator.setElementAt( TheInt, rowIndex );
			// Each change rebuilds the SQL at once, so TheController must be set before the table
			// becomes editable.
			TheController.SQLBuilder(null);
		}
		else if( ColID.equals( "Value" ) )
		{
			String Val = null;
			
			// Plain text arrives as a String. Styled text arrives as an NSAttributedString, and
			// its plain characters are stored instead. Any other type fails the second cast.
			try {
				Val = ( String ) anObject;
			} catch ( ClassCastException e ) {
				Val = (( NSAttributedString ) anObject).string();
			}
			
			Value.setElementAt( Val, rowIndex );
				
			TheController.SQLBuilder(null);
		}
		
		return;
	}
	
    /**
     *NSTableView.DataSource
     */
    public void tableView_setObjectValue_forTableColumn_row(NSTableView view,
            NSObject value, NSTableColumn tableColumn, NSInteger row) {
        // The operator is the chosen item's index; the value is text.
        Object V = tableColumn.identifier().equals( "Operator" ) ? Integer.valueOf( value.toString() ) : value.toString();
        // Both bridge methods funnel into the int-index methods, so the cell logic lives in one
        // place. An Operator cell sent "2" stores Integer 2, and non-numeric text throws
        // NumberFormatException before anything is stored.
        tableViewSetObjectValueForLocation( view, V, tableColumn, row.intValue() );
    }

    /**
     *NSTableView.DataSource
     */
    public NSObject tableView_objectValueForTableColumn_row(NSTableView view,
            NSTableColumn tableColumn, NSInteger row) {
        // The stored object is turned into text for display, so an operator of Integer 2 is shown
        // as "2".
        return NSString.stringWithString( tableViewObjectValueForLocation( view, tableColumn, row.intValue() ).toString() );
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
        // 0 is the "no drag operation" value, so no drop is ever proposed.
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

    /**
     *NSTableView.DataSource
     */
    public NSInteger numberOfRowsInTableView() {
            // filters() uses this parameterless form to bound its loop. Both forms count
            // ColumnNames.
            return new NSInteger(ColumnNames.size());
    }

    /**
     *NSTableView.DataSource
     */
    public NSInteger numberOfRowsInTableView(NSTableView aTableView) {
            return new NSInteger(ColumnNames.size());
    }
	
	public int getIndexOfKey( String Key )
	{
		// Returns -1 when Key is not one of the column names.
		return ColumnNames.indexOf( Key );
	}
	
	/**
	 * Takes a Hashtable in the shape filters() produces: a column name mapped to a Hashtable
	 * holding OPERATOR and VALUE. Rows absent from H keep their current settings, so call clearAll
	 * first for an exact restore. A key that is not a column name gives index -1, and setElementAt
	 * then throws ArrayIndexOutOfBoundsException.
	 */
	public void setupFilters( Hashtable H )
	{
		System.out.print( H );
		Enumeration E = H.keys();
		
		while ( E.hasMoreElements() )
		{
			String Key = ( String ) E.nextElement();
			
			//Get the index of the key
			int Index = getIndexOfKey( Key );
			
			//Get the hashtable for the filter
			Hashtable Details = ( Hashtable ) H.get( Key );
			
			//Set the relevant filters
			Operator.setElementAt( Details.get( "OPERATOR" ), Index );
			Value.setElementAt( Details.get( "VALUE" ), Index );
		}
		
		System.out.println( Operator );
		System.out.print( Value );
		System.out.print( "\n\nDone\n\n" );
	}	

	/**
	 * Rows are read in index order. If two rows share a column name, the later one replaces the
	 * earlier one in H.
	 */
	public Hashtable filters()
	{
		Hashtable H = new Hashtable();
		
		int i = 0;
		
		while ( i < numberOfRowsInTableView().intValue() )
		{
			//Get the details of each filter
			Integer Op = ( Integer ) Operator.elementAt( i );
			String Val = ( String ) Value.elementAt( i );
			String Col = ( String ) ColumnNames.elementAt( i );
			
			
			//If the value is not empty and the operator is not 0, add it to the hashtable
			if ( ( !Op.equals( new Integer( 0 ) ) ) && ( !Val.equals( "" ) ) )
			{
				//add the filter to the hashtable
				Hashtable TMP = new Hashtable();
				
				// Each active row gets its own small Hashtable. For example, operator 3 and value
				// "abc" under column "name" gives H["name"] = {OPERATOR=3, VALUE=abc}, the shape
				// setupFilters reads back.
				TMP.put( "OPERATOR", Op );
				TMP.put( "VALUE", Val );
				
				H.put( Col, TMP ); 
			}
			
			i++;
		}
		
		return H;
	}
	
	public Object tableViewObjectValueForLocation(final NSTableView aTableView, final NSTableColumn aTableColumn, final int rowIndex)
	{
		// An unknown column identifier gets an empty string, so the table always has something to
		// display.
		String ID = aTableColumn.identifier();
		
		
		if( ID.equals( "Column" ) )
		{
			return ColumnNames.elementAt( rowIndex );	
		}
		else if( ID.equals( "Operator" ) )
		{
			return Operator.elementAt( rowIndex );
		}
		else if( ID.equals( "Value" ) )
		{
			return Value.elementAt( rowIndex );
		}
		
		return "";		
	}

	public void tableViewSortDescriptorsDidChange(NSTableView tableView,
			NSArray TheArray) {
		//Do nothing here
		
	}

	public boolean tableViewWriteRowsToPasteboard(NSTableView tableView,
			NSArray rows, NSPasteboard pboard) {

		return false;
	}

	/**
	 * Returns 0, so drops are refused here too, matching the bridge method.
	 */
	public int tableViewValidateDrop(NSTableView tableView,
			NSDraggingInfo info, int row, int operation) {
		
		return 0;
	}

	public boolean tableViewAcceptDrop(NSTableView tableView,
			NSDraggingInfo info, int row, int operation) {

		return false;
	}
	
}
