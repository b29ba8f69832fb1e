/*
 * Backs a two-column table view that lets the user pick which result columns a search covers.
 * ColumnNames and ToSearch are parallel vectors, one row per column, with a flag of 1 meaning
 * selected; setupFromResultSet fills them through the Engine, which must be set first, and selects
 * every column. The view reads either the flag or the name depending on the column identifier, and
 * edits to the ToSearch column replace the flag. getColumnsToSearch turns the flags back into an
 * array of names, and each drag-and-drop callback declines.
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
import java.sql.ResultSet;
import java.util.Vector;

import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public class FindDataSource extends StorFinalController implements NSTableView.DataSource {
	/**
	 * Index i of ToSearch is the flag for element i of ColumnNames; both need the same length for
	 * the table callbacks to work.
	 */
	public Vector ColumnNames=new Vector();
	public Vector ToSearch=new Vector();
	public Engine TheEngine=null;

	public NSArray tableViewNamesOfPromisedFilesDroppedAtDestination(
			NSTableView tv, URL dropDestination, NSIndexSet indexSet) {
		return null;
	}

	public NSArray tableView_namesOfPromisedFilesDroppedAtDestination_forDraggedRowsWithIndexes(
			NSTableView view, NSURL dropDestination, NSIndexSet rowIndexes) {
		return null;
	}

	public NSUInteger tableView_validateDrop_proposedRow_proposedDropOperation(
			NSTableView view, NSDraggingInfo info, NSInteger row,
			NSUInteger operation) {
		// Zero as the drop operation means no drop is offered.
		return new NSUInteger(0L);
	}

	public boolean tableView_writeRowsWithIndexes_toPasteboard(NSTableView view,
			NSIndexSet rowIndexes, NSPasteboard pboard) {
		return false;
	}

	public boolean tableView_acceptDrop_row_dropOperation(NSTableView view, NSDraggingInfo draggingInfo, NSInteger row, NSUInteger operation) {
		return false;
	}


	
	public boolean tableViewWriteRowsToPasteboard(NSTableView tv,
			NSIndexSet rowIndexes, NSPasteboard pboard) {
		return false;
	}
	
	public Engine getEngine(){
		return TheEngine;
	}
	
	public void setEngine(Engine E){
		TheEngine=E;
	}
	
	public String[] getColumnsToSearch(){
		// For names a, b, c with flags 1, 0 and "1" the result is a and c.
		Vector TS=new Vector();
		for (int i=0;i<ColumnNames.size();i++){
			// A column is chosen when its flag reads "1", whether stored as a number or as text.
			if (ToSearch.elementAt(i).toString().equals("1")){
				TS.addElement(ColumnNames.elementAt(i));
			}
		}
		return Common.vectorToStringArray(TS);
	}
	
	public void tableView_setObjectValue_forTableColumn_row(NSTableView aTableView, NSObject anObject, NSTableColumn aTableColumn, NSInteger RowIndex){
		String ColID=aTableColumn.identifier();
		if (ColID.equals("ToSearch")){
			// The edited value is kept as its text; edits to any other column are ignored.
			ToSearch.setElementAt(anObject.toString(),RowIndex.intValue());
		}
	}
	
	public NSInteger numberOfRowsInTableView(NSTableView aTableView){
		// Row count follows ColumnNames, so ToSearch must hold at least as many flags.
		return new NSInteger(ColumnNames.size());
	}
	
	public void selectNone(){
		// Replaces the flag vector with one zero per current column; selectAll does the same with
		// ones.
		ToSearch=Common.newVectorWithObject(ColumnNames.size(),new Integer(0));
		
	}
	public void selectAll(){
		ToSearch=Common.newVectorWithObject(ColumnNames.size(),new Integer(1));
	}
	
	public void setupFromResultSet(ResultSet RS){
		String CN[]=getEngine().getColumnNames(RS);
		ColumnNames=Common.stringArrayToVector(CN);
		// Every column starts selected after a new result set.
		ToSearch=Common.newVectorWithObject(ColumnNames.size(),new Integer(1));
	}
	
	public NSObject tableView_objectValueForTableColumn_row(NSTableView aTableView, NSTableColumn aTableColumn, NSInteger RowIndex){
		
		String ID=aTableColumn.identifier();
		
		if (ID.equals("ToSearch")){
			return NSString.stringWithString(ToSearch.elementAt(RowIndex.intValue()).toString());
		}else {
			// Any identifier other than ToSearch shows the column name.
			return NSString.stringWithString(ColumnNames.elementAt(RowIndex.intValue()).toString());
		}
	}
	
	public boolean tableViewWriteRowsToPasteboard(NSTableView tableView, NSArray rows, NSPasteboard pboard){
		return false;
	}
	
	public int tableViewValidateDrop(NSTableView tableView, NSDraggingInfo info, int row, int operation){
		return 0;
	}
	
	public boolean tableViewAcceptDrop(NSTableView tableView, NSDraggingInfo info, int row, int operation){
		return false;
	}
	
	public void tableViewSortDescriptorsDidChange(NSTableView tableView, NSArray TheArray){
	}

	public void tableViewWillDisplayCell(NSTableView aTableView,
			NSTextFieldCell aCell, NSTableColumn aTableColumn, int rowIndex) {
		
	}
}
