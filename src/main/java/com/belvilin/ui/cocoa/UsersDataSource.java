/*
 * Backs a Cocoa table of users and their privilege flags, one row per key of the user table held
 * by an Engine. updateTable fetches that table and copies its keys into UserList, which sets the
 * row order; setEngine must be called before it, and it must run before any row is read or edited.
 * Reads go through getValue, which splits the key on "@" for the Name and Host columns and
 * otherwise looks up a privilege value. Edits go through setUserValue, which grants or revokes on
 * the Engine and updates the cached table only when that succeeds. All drag and drop hooks
 * decline.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSCell;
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public class UsersDataSource extends StorFinalController
implements NSTableView.DataSource
{
	protected Engine MyEngine = null;
	protected Hashtable UserInfo = null;
	protected Vector UserList = null;

/** Delegate Methods **/
	
	public void tableView_setObjectValue_forTableColumn_row(NSTableView table,NSObject value,NSTableColumn column, NSInteger row)
	{
		// The cell value's text is parsed as an integer, so a checkbox value "1" becomes 1 and
		// leads to a grant; non-numeric text throws NumberFormatException.
		tableViewSetObjectValueForLocation(table, Integer.valueOf(value.toString()), column, row.intValue());
	}
	public NSObject tableView_objectValueForTableColumn_row(NSTableView tableView, NSTableColumn aTableColumn, NSInteger row)
	{
		// String.valueOf turns a missing privilege value (null) into the text "null" rather than
		// failing.
		return NSString.stringWithString(String.valueOf(tableViewObjectValueForLocation(tableView, aTableColumn, row.intValue())));
	}
	public boolean tableView_writeRowsWithIndexes_toPasteboard(NSTableView tableView, NSIndexSet rowIndexes, NSPasteboard pboard)
	{
		return false;
	}
	public NSUInteger tableView_validateDrop_proposedRow_proposedDropOperation(NSTableView tableView, NSDraggingInfo info, NSInteger row, NSUInteger operation)
	{
		// An operation of zero tells the table no drop is allowed here.
		return new NSUInteger(0L);
	}
	public boolean tableView_acceptDrop_row_dropOperation(NSTableView tableView, NSDraggingInfo draggingInfo, NSInteger insertRow, NSUInteger dragOperation)
	{
		return false;
	}

	public NSArray tableView_namesOfPromisedFilesDroppedAtDestination_forDraggedRowsWithIndexes(NSTableView tableView,NSURL url,NSIndexSet indexes)
	{
		return null;
	}


	public NSArray tableViewNamesOfPromisedFilesDroppedAtDestination(NSTableView tableView, URL dropDestination, NSIndexSet rowIndexes)
	{
		return null;
	}
	public boolean tableViewWriteRowsToPasteboard(NSTableView tableView, NSIndexSet rowIndexes, NSPasteboard pboard)
	{
		return false;
	}

	protected Integer getUserValue(String User, String ValueRequired)
	{
		// Each UserInfo value is itself a Hashtable of privilege name to Integer; an unknown user
		// yields null here and the next line throws NullPointerException.
		Hashtable UI = (Hashtable)UserInfo.get(User);
		return (Integer)UI.get(ValueRequired);
	
	}

	protected void setUserValue(String User, String ValueRequired, Integer TheValue)
	{
		MessageHolder Ret = new MessageHolder();
		// Only exactly 1 grants; 0 or any other value revokes.
		if(TheValue.intValue()==1)
		{
			Interface.message("grantUserPrivilege()");
			Ret = getEngine().grantUserPrivilege(User, ValueRequired.toUpperCase());
		}
		else
		{
			Interface.message("revokeUserPrivilege()");
			Ret = getEngine().revokeUserPrivilege(User, ValueRequired.toUpperCase());
		}
		// Returning before the cache update keeps the table showing the old value when the Engine
		// refuses the change.
		if(Ret.didFail())
		{
			Interface.showDialog("Could not change user's privileges.",Ret.getMessage(),Interface.getTranslation("OK"),null,null);
			return;
		}
		Hashtable UI = (Hashtable)UserInfo.get(User);
		// Updating the cached entry lets the table reflect the change without calling updateTable
		// again.
		UI.put(ValueRequired, TheValue);
	}


	protected void setEngine(Engine E)
	{
		MyEngine = E;
	}
	protected Engine getEngine()
	{
		return MyEngine;	
	}

	protected void updateTable()
	{
		// Replaces the whole cache; rows follow Hashtable key enumeration order, which is unsorted
		// and may differ after each refresh.
		UserInfo = getEngine().getUserInfo();
		System.out.print(UserInfo);
		Enumeration E = UserInfo.keys();
		UserList = new Vector();
		while(E.hasMoreElements())
		{
			UserList.addElement(E.nextElement());
		}
		System.out.print(UserList);
	}
	public int numberOfUsers()
	{
		// Before the first updateTable the table reports zero rows instead of failing.
		if(UserList==null) return 0;
		return UserList.size();
	}

	public NSInteger numberOfRowsInTableView(NSTableView aTableView)
	{
		return new NSInteger(numberOfUsers());
	}

	public String getHostAtRow(int RowIndex)
	{
		return (String)getValue("Host",RowIndex);
	}

	public String getUserAtRow(int RowIndex)
	{
		return (String)getValue("Name",RowIndex);	
	}
	
	public Object getValue(String ColID,int RowIndex)
	{
		if(ColID.equals("Name"))
		{
			// The key is split on "@": for "bob@localhost", Name gives "bob" and Host gives
			// "localhost".
			String User = (String)UserList.elementAt(RowIndex);
			String UserSplit[] = Common.split(User, "@");
			return UserSplit[0];
		}
		if(ColID.equals("Host"))
		{
			String User = (String)UserList.elementAt(RowIndex);
			String UserSplit[] = Common.split(User, "@");
			return UserSplit[1];
		}
		else
		{
			String User = (String)UserList.elementAt(RowIndex);
			// Column identifiers are upper-cased to match the keys setUserValue stores, so a
			// column "select" reads the "SELECT" entry.
			return getUserValue(User,ColID.toUpperCase());
		}
	}
	
	public Object tableViewObjectValueForLocation(NSTableView aTableView, NSTableColumn TableColumn, int RowIndex)
	{
		String ColID = TableColumn.identifier();
		return getValue(ColID,RowIndex);
	
	}
	
	public boolean tableViewWriteRowsToPasteboard(NSTableView tableView, NSArray rows, NSPasteboard pboard) {
		return false;
	}
	
	public int tableViewValidateDrop(NSTableView tableView, NSDraggingInfo info, int row, int operation) {
		return 0;
	}
	
	public void tableViewSetObjectValueForLocation(NSTableView aTableView, Object anObject, NSTableColumn aTableColumn, int RowIndex)
	{
		String ColID = aTableColumn.identifier();
		String User = (String)UserList.elementAt(RowIndex);
		Interface.debug(anObject.toString());
		// The cast needs an Integer, which the delegate method above supplies by parsing the cell
		// value.
		setUserValue(User,ColID.toUpperCase(),((Integer)anObject));	
	}
	public boolean tableViewAcceptDrop(NSTableView tableView, NSDraggingInfo info, int row, int operation) {
		return false;
	}
	public void tableViewSortDescriptorsDidChange(NSTableView tableView, NSArray TheArray)
	{
	}

	public void tableViewWillDisplayCell(NSTableView aTableView, NSCell aCell, NSTableColumn aTableColumn, int rowIndex) {
	}
}
