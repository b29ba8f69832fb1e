/*
 * Imports tab-separated text: prepare reads the whole source file, picks \r or \n as the row
 * separator and splits the text into a string grid that getValue and hasNextRow then read, so
 * prepare must run first.
 */
package com.belvilin.ui.cocoa;

public class TabImporter extends Importer
{
	String[][] Data = null;
	String RowDelim = null;


	protected String getRowDelimeter()
	{
		return RowDelim;
	}

	protected String getCellDelimeter()
	{
		return "\t";
	}
	
	/**
	 * Picks whichever separator splits the text into more pieces, \n on a tie: "a\rb\rc" gives
	 * three pieces on \r and one on \n, so \r.
	 */
	public String guessRowDelimeter(String TabDel)
	{
		int numOfNs = TabDel.split("\n").length;
		int numOfRs = TabDel.split("\r").length;
		
		if (numOfRs > numOfNs)
		{
			return "\r";
		}
		else
		{
			return "\n";
		}
		
	}
	
	public MessageHolder prepare()
	{
		super.prepare();

		MessageHolder ret = new MessageHolder();

		String TabDel = Common.readDataFromFile(getSource());
		RowDelim = guessRowDelimeter(TabDel);
		setStatusText(Interface.getTranslation("OpeningFilePleaseWait"));
		Data = Common.tabDelToArray(TabDel, getRowDelimeter(), getCellDelimeter(), true);

		return ret;
	}


	/**
	 * Cells out of range, including those past the end of a short row, give null.
	 */
	public Object getValue(int Row, int Col)
	{
		try
		{
			return Data[Row][Col];
		}
		catch (java.lang.ArrayIndexOutOfBoundsException e)
		{
			return null;
		}
	}

	/**
	 * True while the current row is below Data.length; with 3 rows, row 2 gives true and row 3
	 * false.
	 */
	public boolean hasNextRow()
	{
		if ((getCurrentRow()+1) > Data.length) //If row to be displayed is more than the data we've read in
		{
			return false;
		}
		else
		{
			return true;
		}
	}


	public void cleanup()
	{
		super.cleanup();
		Common.gc();
	}
}
