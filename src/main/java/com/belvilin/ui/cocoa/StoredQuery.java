/*
 * Holds a named query that is either text, carrying its SQL, or not; getSQLString and getXML give
 * the SQL only for text queries and "" otherwise.
 */
package com.belvilin.ui.cocoa;

import java.io.Serializable;

public class StoredQuery implements Serializable
{
	private String Name = null;
	private boolean IsText = false;
	private String SQLString = null;
	protected Engine EngineHandle;

	/**
	 * Logs a debug line when the object is finalized.
	 */
	public void finalize()
	{
		
		Interface.debug("StoredQuery - finalize()");
	}
	
	public StoredQuery()
	{
	}
	

	protected void setEngine(Engine engine)
	{
		EngineHandle = engine;
	}

	/**
	 * Stores the text whether or not the query is marked as text, and returns 1.
	 */
	protected int setSQLString(String text)
	{
		SQLString = text;
		return 1;
	}


	/**
	 * A text query becomes one QUERY element with Name and Type attributes, name and SQL escaped.
	 * Other queries yield "".
	 */
	protected String getXML()
	{
		String Ret = "";

		if (IsText)
		{
			// For name q1 and SQL SELECT 1 this builds <QUERY Name="q1" Type="TEXT">SELECT
			// 1</QUERY> followed by a newline.
			Ret = Ret + "<QUERY Name=\"" + Common.escapeXML(Name) + "\" Type=\"TEXT\">";
			Ret = Ret + Common.escapeXML(SQLString);
			Ret = Ret + "</QUERY>\n";
		}
		else
		{
			Ret.concat("NOT IMPLEMENTED!!!!");
		}

		return Ret;
	}

	protected String getSQLString()
	{
		if (IsText)
		{
			return SQLString;
		}
		else
		{
			return "";
		}
	}

	protected void setIsText(boolean value)
	{
		IsText = value;
	}

	protected boolean isText()
	{
		return IsText;
	}

	protected void setName(String thename)
	{
		Name = thename;
	}

	protected String getName()
	{
		return Name;
	}

}
