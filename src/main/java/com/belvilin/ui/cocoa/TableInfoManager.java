/*
 * Drives the table info window through the controller's outlets: populateMenu fills the table
 * popup and its count label, tableSelected writes a styled summary of the chosen table into the
 * text view, and databaseChanged refills the popup and clears the text. The controller must be set
 * first, since every method reaches the widgets and the engine through it.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSPopUpButton;
import com.belvilin.ui.cocoa.foundation.NSMutableAttributedString;

public class TableInfoManager
{
	
	StorController TheC = null;
	
	public void setController(StorController controller)
	{
		TheC = controller;
	}
	
	public StorController getController()
	{
		return TheC;
	}
	
	
	
    public void openManager()
    {
        getController().TableInfo.makeKeyAndOrderFront(null);
    }


    /**
     * Asks the engine for the row count and column names of the popup's selected title and builds
     * one attributed string, for example "Table: t", "Number of Records: 5", a blank line,
     * "Columns: 2" and then each column on its own tab-indented line. The text view is cleared
     * before the string is appended, so each selection replaces the last summary.
     */
    public void tableSelected()
    {
        String Table = getController().TableInfo_Tables.titleOfSelectedItem();

        int NumOfRecords = getController().getEngine().getCountForTable(Table);

        NSMutableAttributedString New = NSMutableAttributedString.create("");
                		
		New.appendAttributedString(Interface.makeAttributedString("Table: ", "small-bold-black")); 
		New.appendAttributedString(Interface.makeAttributedString(Table + "\n", "small-black"));
		
		New.appendAttributedString(Interface.makeAttributedString("Number of Records: ", "small-bold-black")); 
		New.appendAttributedString(Interface.makeAttributedString(String.valueOf(NumOfRecords) + "\n", "small-black")); 
		
		String[] columnNames = getController().getEngine().getColumnNames(Table);
		
		New.appendAttributedString(Interface.makeAttributedString("\nColumns: ", "small-bold-black")); 
		New.appendAttributedString(Interface.makeAttributedString(String.valueOf(columnNames.length) + "\n", "small-black")); 

        for(int i = 0; i < columnNames.length; i++) 
        {
        	New.appendAttributedString(Interface.makeAttributedString("\t" + columnNames[i] + "\n", "small-black")); 
        }

		Interface.clearTextView(getController().TableInfo_Text);
		getController().TableInfo_Text.textStorage().appendAttributedString(New);

    }


    /**
     * Counts whatever addStandardQueries put into the popup and labels it, so 1 gives "1 Table"
     * while 0 or 3 give "0 Tables" or "3 Tables".
     */
    public void populateMenu()
    {
        NSPopUpButton popUpButton = getController().TableInfo_Tables;

		popUpButton.removeAllItems();
		getController().addStandardQueries(popUpButton);				

		int NumOfTables = popUpButton.numberOfItems();

		String Snippet = "Tables";
		if (NumOfTables == 1)
		{
			Snippet = "Table";	
		}

		getController().TableInfo_Info.setStringValue(String.valueOf(NumOfTables) + " " + Snippet);

    }


    public void databaseChanged()
    {
        populateMenu();
        Interface.clearTextView(getController().TableInfo_Text);
    }



}
