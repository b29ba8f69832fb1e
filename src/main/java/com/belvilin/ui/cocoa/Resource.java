/*
 * Supplies fixed settings and text helpers as static methods: a table column identifier, print
 * margins, placeholder tags and the dynamic-data substitution used on controls. Dynamic data is a
 * Hashtable of names to current values, which getDynamicDataDict builds fresh on each call.
 * applyDynamicData replaces each "<<Dynamic:Name>>" placeholder in a control's text with its
 * value. isDataAStoredFilePath and extractPath together recognise values stored as "Path:"
 * followed by a file path.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSControl;
import com.belvilin.ui.cocoa.application.NSTextView;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/**
 * A class containing setup information, mainly for printing.
 */

public class Resource
{
	public static String tableColumnIndexID()
	{
		// A fixed identifier that code can compare column identifiers against to find the index
		// column.
		return "uniquecolumnidfortheindexcolumn";
	}
	
    /**
     * All four print margins are zero.
     */
    public static float getPrintMargin_Bottom()
    {
        return 0;
    }

   public static float getPrintMargin_Top()
    {
        return 0;
    }

    public static float getPrintMargin_Left()
    {

        return 0;
    }

    public static float getPrintMargin_Right()
    {

        return 0;
    }
	 
	 /**
	  * Dynamic text is not applied to text views.
	  * @param TheControl
	  */
	public static void applyDynamicData( NSTextView TheControl )
	{
	}
	 
	 public static String getColumnFromQualifiedName( String ColID )
	 {
		 // Returns the second part of a dotted name: "orders.total" gives "total". If the split
		 // gives fewer than two parts, the input comes back unchanged.
		 String[] A = Common.split( ColID, "." );
		 
		 if ( A.length < 2 )
		 {
			 return ColID;
		 }
		 else
		 {
			 return A[1];
		 }
		 
	 }

	 public static String extractPath( String Data )
	 {
		 // Drops the first five characters, the length of "Path:", so "Path:/tmp/a" gives
		 // "/tmp/a". Input shorter than five characters throws StringIndexOutOfBoundsException.
		 return Data.substring( 5 );
	 }
	 
	 /**
	  * Returns 0 when Data has no "Path:" prefix, 1 when it has the prefix and the file exists,
	  * and 2 when it has the prefix but the file is missing.
	  */
	 public static int isDataAStoredFilePath( String Data )
	 {
		 
		 if( Data.startsWith( "Path:" ) )
		 {
			 String Path = Resource.extractPath( Data );
			 Interface.debug( Path );
			 
			 if( Common.fileExists( Path ) )
			 {
				 return 1;
			 }
			 else
			 {
				 return 2;
			 }
		 }
		 else 
		 {
		 	return 0;
		 } 
	 }
	 
	public static String columnMagicMarker()
	{
		return "-";
	}
	
	/**
	  * Applies dynamic text to a NSControl
	  * @param TheControl
	  */
	 public static void applyDynamicData( NSControl TheControl )
	 {
		 // The dictionary is built once per call, so the date values reflect the moment of the
		 // call.
		 Hashtable H = Resource.getDynamicDataDict();
		 
		 
		 Enumeration TheKeys = H.keys();
		 String TheKey;
		 String ToFind;
		 String Value;
		 String TheContent = TheControl.stringValue();
		 
		 while ( TheKeys.hasMoreElements() )
		 {
			 TheKey = ( String ) TheKeys.nextElement();
			 ToFind = TheKey;
			 Value = ( String ) H.get( TheKey );
			 ToFind = Resource.formatAsDynamic( ToFind );
			 
			 // Each key K is searched for as "<<Dynamic:K>>", so "<<Dynamic:CurrentYear>>" becomes
			 // the current year. Text with no placeholders is written back unchanged.
			 TheContent = Common.replace( TheContent, ToFind, Value, true ); 
			 
		 }
		 
		 TheControl.setStringValue( TheContent );
		 
		 
	 }
	
	 public static String version()
	 {
		 return "1.2";
	 }

	 public static String getDynamicDataItem( String Item )
	 {
		 Hashtable H = Resource.getDynamicDataDict();
		 return ( String ) H.get( Item );
	 }

	 public static Hashtable getDynamicDataDict()
	 {
		 Hashtable H = new Hashtable();
		 Calendar cal = new GregorianCalendar();
		 
		 // Calendar.MONTH counts from 0, hence the +1. Day 5 of the third month gives "5/3/" plus
		 // the year in the UK form and "3/5/" plus the year in the US form, with no zero padding.
		 H.put( "CurrentUKShortDate", cal.get( Calendar.DAY_OF_MONTH ) + "/" + ( cal.get( Calendar.MONTH ) + 1 ) + "/" +  cal.get( Calendar.YEAR ) );
		 H.put( "CurrentUSShortDate", ( cal.get( Calendar.MONTH ) + 1 ) + "/" +  cal.get( Calendar.DAY_OF_MONTH ) + "/" + cal.get( Calendar.YEAR ) );
		 H.put( "CurrentYear", String.valueOf( cal.get( Calendar.YEAR ) ) );
		 H.put( "CurrentMonth", String.valueOf( ( cal.get( Calendar.MONTH ) + 1 ) ) );
		 H.put( "CurrentDay", String.valueOf( cal.get( Calendar.DAY_OF_MONTH ) ) );
		 H.put( "UNIXHomeDir", Common.userHome() );
		 H.put( "OperatingSystem", Common.getOS() );
		 H.put( "UserName", Common.userName() );
		 H.put( "Version", version() );
		 
		 return H;
	 }

	 public static String formatAsDynamic( String TheText )
	 {
		 // For example, "UserName" becomes "<<Dynamic:UserName>>".
		 return Resource.formatAsPlaceholder( "Dynamic:" + TheText );
	 }

	 public static String inlineStartTag()
	 {
		 // The inline tags add parentheses inside the plain "<<" and ">>" tags.
		 return "<<(";
	 }

	 public static String inlineEndTag()
	 {
		 return ")>>";
	 }

	 public static String endTag()
	 {
		 return ">>";
	 }

	 public static String startTag()
	 {
		 return "<<";
	 }

	 public static String formatAsPlaceholder( String TheText )
	 {
		 return Resource.startTag() + TheText + Resource.endTag();
	 }

	 
	 
	 public static String QueryFileExt()
	{
		return "qry";
	}

	public static String companyName()
	{
		return "Example Company";
	}

	public static String productName()
	{
		return "DataWerkz";
	}
}
