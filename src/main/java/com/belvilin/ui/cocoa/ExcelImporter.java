/*
 * Supplies rows from an Excel workbook to the Importer flow using the jxl library: prepare opens
 * the file named by getSource and keeps its first sheet, getValue and hasNextRow read cells from
 * that sheet, and cleanup closes the workbook.
 */
package com.belvilin.ui.cocoa;

import java.io.File;
import java.io.IOException;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class ExcelImporter extends Importer {
	protected Workbook MyWB=null;
	protected Sheet MySheet=null;
	
	@Override
	public MessageHolder prepare(){
		super.prepare();
		MessageHolder ret=new MessageHolder();
		
		try {
			// An I/O failure reports code -1 and a workbook format error -2, each with the
			// exception's message; MySheet stays null when opening fails.
			MyWB=Workbook.getWorkbook(new File(this.getSource()));
		} catch(IOException e){
			ret.setCode(-1);
			ret.setMessage(e.getMessage());
		} catch(BiffException e){
			ret.setCode(-2);
			ret.setMessage(e.getMessage());
		}
		if (MyWB!=null) {
			MySheet=MyWB.getSheet(0);
		}
		return ret;
	}
	
	@Override
	public Object getValue(int Row, int Col){
		try {
			// jxl takes the column before the row; a cell outside the sheet yields null.
			return MySheet.getCell(Col,Row).getContents();
		} catch(ArrayIndexOutOfBoundsException e){return null;}
	}
	
	@Override
	public boolean hasNextRow(){
		try{
			// A row counts as present while its first cell can be fetched.
			MySheet.getCell(0,this.getCurrentRow());
			return true;
		} catch(ArrayIndexOutOfBoundsException e){return false;}
	}
	
	@Override
	public void cleanup(){
		super.cleanup();
		if (MyWB!=null) {
			MyWB.close();
		}
		Common.gc();
	}
}
