/*
 * Feeds an NSTableView from a database result set held in a ResultSetWrapper, plus in-memory "fake
 * rows" appended after the real ones for records not yet in the result set. The visible count is
 * the result-set count minus DeletedRowsOffset plus the fake rows. Indexes below NumberOfRows read
 * and write through RSW, adding 1 because the wrapper's rows are 1-based; indexes at or above it
 * go to FakeRow. Columns with a Map entry are shown as list positions and converted back on write.
 * Entry-view widgets registered as "ColumnName|WidgetType" supply the values saved or inserted
 * through the controller's Engine.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSControl;
import com.belvilin.ui.cocoa.application.NSDraggingInfo;
import com.belvilin.ui.cocoa.application.NSPasteboard;
import com.belvilin.ui.cocoa.application.NSTableColumn;
import com.belvilin.ui.cocoa.application.NSTableView;
import com.belvilin.ui.cocoa.application.NSView;
import com.belvilin.ui.cocoa.foundation.NSArray;
import com.belvilin.ui.cocoa.foundation.NSIndexSet;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSString;
import com.belvilin.ui.cocoa.foundation.NSURL;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.rococoa.Rococoa;
import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public class MyDataSource extends StorFinalController implements com.belvilin.ui.cocoa.application.NSTableView.DataSource {
	/**
	 * Count of real rows shown, already reduced by DeletedRowsOffset; also the boundary index
	 * where fake rows begin. Recomputed only by updateNumberOfRows.
	 */
	protected int NumberOfRows=0;
	public ResultSetWrapper RSW=null;
	protected Vector FakeRow=new Vector();//e: rows not yet in the result set, each a Hashtable of column values
	protected int DeletedRowsOffset=0; //z:rows deleted but still counted by the result set
	protected Hashtable Map=new Hashtable(); //z:key=column name, value=Vector of mapped values
	protected StorController TheController=null;
	protected String IndexColumn=null; //e: index column in live view table (e.g Main_EntryView_Index)
	protected Hashtable Widgets=new Hashtable();//e: keys="ColumnName|WidgetType", values NSView
	protected int CurrentEntryViewRow=-1; //e: selected row in entry view table
	protected String FallbackColID;//e: just for getRowWithColumns()

    //Drag-and-drop 
	public NSArray tableView_namesOfPromisedFilesDroppedAtDestination_forDraggedRowsWithIndexes(
	        NSTableView tableView,
	        NSURL dropDestination,
	        NSIndexSet rowIndexes) {
		return null;
	}

	public boolean tableView_writeRowsWithIndexes_toPasteboard(
	        NSTableView tableView,
	        NSIndexSet rowIndexes,
	        NSPasteboard pasteboard) {

		System.out.println("tableView_writeRowsWithIndexes_toPasteboard:"+tableView.toString());

		tableView.writeDragDataToPasteboard(pasteboard);
		return false;
	}

	public NSUInteger tableView_validateDrop_proposedRow_proposedDropOperation(
	        NSTableView aTableView,
	        NSDraggingInfo draggingInfo,
	        NSInteger row,
	        NSUInteger operation) {
		return new NSUInteger(4L); // NSDragOperationGeneric
	}

	public boolean tableView_acceptDrop_row_dropOperation(
	        NSTableView aTableView,
	        NSDraggingInfo draggingInfo,
	        NSInteger row,
	        NSUInteger operation) {
		return false;
	}

	/**
	 * Recounts rows straight away so the table's row count matches the new result set.
	 */
	protected void setResultSetWrapper(ResultSetWrapper ResultSetWrapper){
		this.RSW=ResultSetWrapper;
		updateNumberOfRows();
	}

	protected ResultSetWrapper getResultSetWrapper(){
		return RSW;
	}

	protected String getSQL(){
		return this.getResultSetWrapper().getSQL();
	}

	protected ResultSet getRealResultSet(){
		return RSW.getResultSet();
	}

	protected void addWidget(String Name,NSView Widget){
		Widgets.put(Name,Widget);
	}

	protected void setCurrentEntryViewRow(int Row){
		this.CurrentEntryViewRow=Row;
	}

	protected int getCurrentEntryViewRow(){
		return CurrentEntryViewRow;
	}

	protected void deleteSelectedEntryViewRow(){
		deleteRow(CurrentEntryViewRow);
	}

	/**
	 * True only when a wrapper exists and it currently holds a result set.
	 */
	protected boolean canSubmit(){
		if(this.getResultSetWrapper()!=null){
			if(this.getResultSetWrapper().hasResultSet()){
				return true;
			}
			return false;
		}
		return false;
	}

	protected boolean hasDeletableEntryViewRows(){
		if(this.getResultSetWrapper()==null){
		 	return false;
		}
		// -1 means no selection and -99 marks a record being inserted; both fail this test, so
		// only existing rows count as deletable.
		if(this.getCurrentEntryViewRow()>-1){
			return true;
		}
		return false;
	}

	/**
	 * Splits each widget key at "|" and keeps only views whose type part is DATA in any case,
	 * keyed by column name alone; for example "Name|data" becomes "Name".
	 */
	protected Hashtable getDataWidgets(){
	  Hashtable New = new Hashtable();
	  Hashtable H=getWidgets();
	  Enumeration E=H.keys();
	  while(E.hasMoreElements()){
		String Name=(String)E.nextElement();
		NSView V=(NSView)H.get(Name);
		// get the data widgets by splitting their helper string
		String[] Bits=Common.split(Name,"|");
		String ColName=Bits[0];
		String WidgetType=Bits[1].toUpperCase();
		if(WidgetType.equals("DATA")){
			New.put(ColName,V);
		}
		}
		return New;
	}

	/**
	 * Collects each data widget's string value into a column-to-value table and passes it to
	 * Engine.insertRow with the current wrapper; the Engine's MessageHolder is returned unchanged.
	 */
	protected MessageHolder insertCurrentEntryViewRecord(){
		Hashtable H=getDataWidgets();
		Enumeration E=H.keys();
		Hashtable New = new Hashtable();
		while(E.hasMoreElements()){
			String Name=(String)E.nextElement();

			NSControl V=(NSControl)H.get(Name);
			Object Value=Interface.getStringValueOfWidget(V);
			New.put(Name,Value);
		}
		return getEngine().insertRow(getResultSetWrapper(),New);
	}

  // This will insert or update the current entry view row on the underlying result set
  protected MessageHolder saveCurrentEntryViewRecord(){
		MessageHolder Mess = new MessageHolder();
		int RowIndex = this.getCurrentEntryViewRow();
		// -99 marks a new record. Any other value is a 1-based row, which is why setValue below
		// receives RowIndex-1 as a 0-based table index.
		if(RowIndex==-99){ //z:insert
			return insertCurrentEntryViewRecord();
		}
		//z:save
		Hashtable H = getDataWidgets();
		Enumeration E = H.keys();
		while(E.hasMoreElements()){
			String Name = (String)E.nextElement();
			NSControl V = (NSControl)H.get(Name);
			Object Value = Interface.getStringValueOfWidget(V);
			// Errors are suppressed per cell, and the holder returned below is never modified, so
			// its code stays 0.
			setValue(Name,RowIndex-1,Value,true);
		}
		return Mess;
	}

	protected Hashtable getWidgets(){ //e: all registered widgets
		return Widgets;
	}

	protected void destroyWidgets(){ //e: remove all widgets from super view
		Hashtable H=getWidgets();
		Enumeration E=H.keys();
		while(E.hasMoreElements()){
			String Name=(String)E.nextElement();
			NSView V=(NSView)H.get(Name);
			V.removeFromSuperview();
		}
		// After every view is detached, the table is replaced so the removed views are no longer
		// referenced.
		Widgets=new Hashtable();
	}

	protected void setIndexColumn(String IndexColumn){
		this.IndexColumn=IndexColumn;
	}
	
	protected String getIndexColumn(){
		return this.IndexColumn;
	}
	
	protected StorController getController(){
		return TheController;
	}
	
	protected void setController(StorController TheController){
		this.TheController=TheController;
	}
	
	protected Engine getEngine(){
		return this.getController().getEngine();
	}
	
	protected boolean hasValidResultSet(){
		return hasResultSet();
	}

	protected boolean hasResultSet(){
		if(RSW==null) return false;
		return this.getResultSetWrapper().hasResultSet();
	}

	protected int getNumberOfFakeRows(){
		return FakeRow.size();
	}

	protected void addFakeRow(){
		FakeRow.addElement(new Hashtable());
	}

	/**
	 * true appends one more empty row rather than ensuring exactly one; false discards every fake
	 * row.
	 */
	protected void setHasFakeRow(boolean HasFakeRow){
		if(HasFakeRow){
			FakeRow.addElement(new Hashtable());
		} else {
			FakeRow = new Vector();
		}
	}
	
	protected Vector getFakeRows(){
		return FakeRow;
	}

	protected Hashtable getFakeRow(int index){ //z:swaps integers for actual values of any columns with maps attached to them
		Hashtable H = (Hashtable)FakeRow.elementAt(index);
		Enumeration E = H.keys();
		while(E.hasMoreElements()){
			String Key = (String)E.nextElement();
			if(columnHasMap(Key)){
				System.out.println(H.get(Key));
				Integer TheInt = (Integer.valueOf(H.get(Key).toString()));
				Object Data = getDataForMapInteger(Key,TheInt);
				// Replaces the stored value in place, so the fake row keeps the mapped value
				// afterwards; with map ["Low","High"] a stored "1" becomes "High".
				H.put(Key,Data);
			}
		}
		return H;
	}

	protected boolean hasFakeRow(){
		if(this.getFakeRows().size()>0){
			return true;
		}
		return false;
	}

	protected void deleteFakeRow(int i){
		this.getFakeRows().removeElementAt(i);
		this.updateNumberOfRows();
	}

	/**
	 * RowNum is 1-based, so RowNum-1 is the table index. For example, with NumberOfRows 10 and
	 * RowNum 12, index 11 is fake and fake row 12-10-1=1 is removed.
	 */
	protected int deleteRow(int RowNum){
		if(isRowFake(RowNum-1)){
			int FakeRowNum=RowNum-NumberOfRows-1;
			deleteFakeRow(FakeRowNum);
			return 1;
		}
		int BeforeNumRows=getEngine().getNumberOfRowsInResultSet(RSW.getResultSet());
		MessageHolder Res=RSW.deleteRow(RowNum);
		if(Res.didFail()){
			return -1;
		}
		int AfterNumRows=getEngine().getNumberOfRowsInResultSet(RSW.getResultSet());
		// Some drivers keep counting a deleted row; the offset makes the visible count drop
		// anyway. The method returns 1 on success and -1 when the wrapper reports failure.
		if(BeforeNumRows==AfterNumRows){
			DeletedRowsOffset++; //z:result set still counts the deleted row
		}
		updateNumberOfRows();
		return 1;
	}

	/**
	 * Returns the position of Data in the column's value list, or -1 when absent; the column must
	 * have a map, since the list is fetched without a check.
	 */
	public Integer getIntegerForMapData(String ColID,Object Data){
		Vector V=(Vector)Map.get(ColID);
		return new Integer(V.indexOf(Data));
	}

	/**
	 * Inverse of getIntegerForMapData: parses the value's string form as a list index, so a
	 * non-numeric value or an out-of-range index throws.
	 */
	public Object getDataForMapInteger(String ColID, Object TheInt) {
		Integer I=(Integer.valueOf(TheInt.toString()));
		Vector V = (Vector)Map.get(ColID);
		return V.elementAt(I);
	}

	public boolean columnHasMap(String ColName){
		return Map.containsKey(ColName);
	}

	public void setupMap(String ColName,String[] List){
		Map.put(ColName,Common.stringArrayToVector(List));
	}

	/**
	 * Closes the current statement and the wrapper, then resets the delete offset, optionally the
	 * maps, and all fake rows before dropping the wrapper.
	 */
	protected void clearTable(boolean FlushMap){
		if(RSW!=null){
			try {
				if(RSW.getResultSet()!=null){
					if(RSW.getResultSet().getStatement()!=null){
						try{
							RSW.getResultSet().getStatement().close();
						} catch (NullPointerException e){
							Interface.error("NullPointer - that's OK though, it's dealt with.");
						}
					}
				}
			} catch (SQLException e) {
				Interface.error("close failed.");
			} catch (UnsupportedOperationException e){
				Interface.warning("MyDataSource.clearTable() - Unsupported op");
			}
			RSW.close();
		}
		this.DeletedRowsOffset=0;
		if(FlushMap){
			Map=new Hashtable();
		}
		this.setHasFakeRow(false);
		if(RSW!=null){
			RSW.nullResultSet();
		}
		RSW=null;
		this.flushCache();
	}

	protected void reset(boolean FlushMap){
		clearTable(FlushMap);
	}

	public void finalize(){
		clearTable(true);
		try{
			super.finalize();
		} catch(Throwable E){
			Interface.error(E.getMessage());			
		}
	}
	
	/**
	 * For example, an engine count of 10 with offset 2 gives 8. A negative engine count is treated
	 * as 0, and if subtracting the offset goes below zero, both are reset to 0.
	 */
	protected void updateNumberOfRows(){
		if(RSW==null){
			DeletedRowsOffset=0;
			NumberOfRows=0;
			return;
		}

		NumberOfRows=getEngine().getNumberOfRowsInResultSet(this.RSW.getResultSet());
		if(NumberOfRows<0){
			this.NumberOfRows=0;
		}
		this.NumberOfRows-=DeletedRowsOffset;
		if(NumberOfRows<0){
			DeletedRowsOffset=0;
			NumberOfRows=0;
		}
	}

	public NSInteger numberOfRowsInTableView(NSTableView aTableView){
		if(RSW==null){
			return new NSInteger(0L);
		}
		// Real plus fake rows, for example 8 + 2 = 10; without a wrapper the table shows 0 even
		// when fake rows exist.
		int Res=NumberOfRows+FakeRow.size();
		if(Res<0){
			return new NSInteger(0L);
		}
		return new NSInteger(Res);
	}

	public Object getEntryIndexValue(int RowIndex){
		if(IndexColumn==null){
			return "feck";
		}
		// Positions the cursor at the 1-based row matching the 0-based RowIndex before reading the
		// index column.
		RSW.absolute(RowIndex + 1);
		return RSW.getObject(this.IndexColumn);
	}

	public void flushCache(){
		if(RSW!=null){
			RSW.flushCache();
		}
	}

	/**
	 * Copies every column except the row-index column from RowToCopy (read at +1, 1-based) into
	 * the last visible row, which is a fake row whenever any exist. Values whose string form is
	 * empty are skipped; a null reads as "null" and is copied.
	 */
	public void copyRowToLastRow(int RowToCopy,NSTableView TheView){
		NSArray NSA = TheView.tableColumns();
		int NumCols=NSA.count().intValue();
		for(int i=0;i<NumCols;i++){
			NSTableColumn TC = Rococoa.cast(NSA.objectAtIndex(new NSUInteger(i)),NSTableColumn.class);
			String ColID = TC.identifier();
			if(!ColID.equals(Resource.tableColumnIndexID())){
				Object O = this.RSW.getObject(ColID,RowToCopy+1);
				if(!String.valueOf(O).equals("")){
					this.setValue(ColID,numberOfRowsInTableView(null).intValue()-1,O,false);
				}
			}
		}
	}

	public void setFallbackColID(String colID) {//e:just for getRowWithColumns()
		FallbackColID=colID;		
	}

	public String getFallbackColID() {
		return FallbackColID;
	}

	/**
	 * With no table column to pass, each requested column is routed through FallbackColID before
	 * calling the object-value method with a null view and column; Row is 0-based.
	 */
	public Hashtable getRowWithColumns(String[] ColsToGet, int Row){
		Hashtable H = new Hashtable();
		for(int ColCounter=0;ColCounter<ColsToGet.length;ColCounter++){
			String Col=ColsToGet[ColCounter];
			setFallbackColID(Col);
			Object O=tableView_objectValueForTableColumn_row(null,null,new NSInteger(Row));
			H.put(Col,O.toString());
		}
		return H;
	}

	public NSObject tableView_objectValueForTableColumn_row(NSTableView aTableView,NSTableColumn aTableColumn, NSInteger rowIndex) {
		if(aTableView!=null){
			// A view tagged 99 shows row numbers, with "*" appended to fake rows.
			if(aTableView.tag()==99){ // Row Index Column
				if(isRowFake(rowIndex.intValue())){
					return NSString.stringWithString(String.valueOf(rowIndex.intValue())+"*");
				} else {
					return NSString.stringWithString(String.valueOf(rowIndex.intValue()));
				}
			}
		}
		String ColID;
		if(aTableColumn==null){
			ColID=getFallbackColID();
		} else {
			ColID = aTableColumn.identifier();
		}
		if(ColID==null){
			return NSString.stringWithString("ColID is NULL");
		}
		if(ColID.equals("Main_EntryView_Index")){
		}
		if(isRowFake(rowIndex.intValue())){
			// Fake rows are indexed from NumberOfRows; with NumberOfRows 8, table row 9 reads fake
			// row 1. Missing columns show as empty.
			Hashtable TMP=(Hashtable)FakeRow.elementAt(rowIndex.intValue()-NumberOfRows);
			if(TMP.get(ColID)==null){
				return NSString.stringWithString("");
			}
			return NSString.stringWithString(TMP.get(ColID).toString());
		}
		if(RSW==null){
			Interface.error("MyDataSource - tableViewObjectValueForLocation() - RSW is null");
			return NSString.stringWithString("");
		}
		Object Data=RSW.getObject(ColID,rowIndex.intValue()+1);
		// Mapped columns show the value's list position rather than the value itself.
		if(columnHasMap(ColID)){
			Data=getIntegerForMapData(ColID,Data);
		}
		if(Data!=null){
			Data=String.valueOf(Data).trim();
		}
		if(RSW.needsBitFix(ColID)){
			if (Data.equals("true")){
			}
		}
		// Strips any table prefix before the type lookup, so "t.active" is looked up as "active";
		// BIT columns then show "1" for "1" or "true" and "0" for anything else.
		String ColNameNoTablePrefix=ColID.substring(ColID.lastIndexOf(".")+1);
		String ColType=getEngine().getColumnType(RSW.getResultSet(),ColNameNoTablePrefix);
		if(ColType.equals("BIT")){
			if(Data.toString().equals("1") || Data.toString().equals("true")){
				return NSString.stringWithString("1");
			}
			return NSString.stringWithString("0");
		}
		return NSString.stringWithString((String)Data);
	}

	protected boolean isRowFake(int row){
		if(this.hasFakeRow()){
			// Compares a 0-based table row; rows count as fake only while at least one fake row
			// exists.
			if(row>=NumberOfRows){
				return true;
			}
		}
		return false;
	}

	public void tableView_setObjectValue_forTableColumn_row(NSTableView view,NSObject value,NSTableColumn tableColumn,NSInteger row) {
		String ColID=tableColumn.identifier();
		this.setValue(ColID,row.intValue(),value,false);
	}

	/**
	 * Fake rows store the value directly with no map conversion. Real rows are skipped silently
	 * when the result set is not updatable. Otherwise a mapped value is turned back from its list
	 * position, and the cell is updated at the 1-based row and committed with updateRow.
	 */
	public void setValue(String ColID, int RowIndex, Object Value,boolean SuppressErrors){
		MessageHolder Res=new MessageHolder();
		String TempMessage=null;
		if(isRowFake(RowIndex)){
			int Offset=RowIndex-NumberOfRows;
			((Hashtable)FakeRow.elementAt(Offset)).put(ColID,Value);
			return;
		}
		
		if(!this.RSW.isUpdatable()){
			Interface.debug("Not updatable");
			return;
		}

		try{
		if(this.columnHasMap(ColID)){
			Value=this.getDataForMapInteger(ColID,Value);
		}
			if (getEngine().isAS400()){
				// AS400 and PostgreSQL both need the column name without its table qualifier for
				// the update.
				ColID=Resource.getColumnFromQualifiedName(ColID);
			}
			if (getEngine().isPostGres()){
				//column names are prefixed with the table name, which breaks saving
				//when joined tables share a column name
				ColID=Resource.getColumnFromQualifiedName(ColID);
			}
			Res = RSW.cleverUpdateObject(ColID,RowIndex+1,Value);
		if(!Res.didFail()){
			if(this.getEngine().isMicrosoftSQL()){
				RSW.getResultSet().updateRow();
			} else {
				RSW.getResultSet().updateRow();
			}
		}

		} catch(SQLException E){
			// Codes: -1 for an SQL error, -2 when the message contains java.net.SocketException,
			// and -3 when the exception carries no message.
			TempMessage=E.getMessage();
			E.printStackTrace();
			Res.setCode(-1);
			if(E.getMessage()!=null){
				if(E.getMessage().indexOf("java.net.SocketException")!=-1){
					Res.setCode(-2);
				}
			} else {
				Res.setCode(-3);
			}
		}
		if(Res.getCode()==-1 && !SuppressErrors){
			if(TempMessage!=null){
				Res.setMessage(TempMessage);
			}
			Interface.showDialog("Could not change cell value, this is usually because the current query did not select the primary key does not have a Primary Key.",Res.getMessage(),Interface.getTranslation("OK"),null,null);
			return;
		}
		// A socket failure shows the timeout dialog and disconnects even when SuppressErrors is
		// true.
		if(Res.getCode()==-2){
			Interface.timeoutDialog();
			this.getController().disconnect(null);
			return;
		}
		if (Res.getCode()==-3 && !SuppressErrors){
			Interface.showDialog("Could not change cell value, the database did not report a reason.","The reason for this error is unknown",Interface.getTranslation("OK"),null,null);
			return;
		}
	}

	/**
	 * Searching needs a wrapper that currently holds a result set.
	 */
	public boolean canFind() {
		if(this.RSW==null){
			return false;
		}
		if(!RSW.hasResultSet()){
			return false;
		}
		return true;
	}

	public void tableViewSortDescriptorsDidChange(com.belvilin.ui.cocoa.application.NSTableView tableView, com.belvilin.ui.cocoa.foundation.NSArray oldDescriptors){
	}

}
