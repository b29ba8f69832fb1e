/*
 * Holds the saved queries in memory, keeps a name list for table display, and persists the whole
 * set to Queries.dat inside the controller's package path. Queries maps each name to a Hashtable
 * with a Type of STRING or OBJECT and a Creator. A STRING entry also holds the raw SQL under
 * String, and an OBJECT entry holds a structure that SQLMaker turns into SQL. Every add and delete
 * saves the file and then refreshes the QueryNames snapshot that getQueryNameByIndex reads, so
 * setController must be called before any of them. loadQueries replaces the table from disk, and
 * clear empties it without saving.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSOpenPanel;
import com.belvilin.ui.cocoa.application.NSWindow;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class QueryManager
{
	

	/**
	 * Maps each name to its query-detail Hashtable. The whole table is the object written to and
	 * read from the file.
	 */
	private Hashtable Queries = new Hashtable();
	/**
	 * Set to false after a successful save or load.
	 */
	protected boolean IsDirty = false;
	
	protected NSWindow parentwin;
	
	protected StorController MyController = null;
	
	/**
	 * Snapshot of the keys taken by refreshQueryList. It is null until the first refresh, and its
	 * order follows the Hashtable's key enumeration, not any sort.
	 */
	protected String[] QueryNames = null;
	
	protected String getQueryNameByIndex( int Num )
	{
		// Num comes from a table row, so it must be below the snapshot's length.
		return QueryNames[Num];
	}

protected StorController getController()
{
return MyController;
}

protected String getPackagePath()
{
return getController().getPackagePath();
}

protected String getQueryPath()
{
// For example, a package path of "/x/pkg" gives "/x/pkg/Queries.dat".
return ( getPackagePath() + "/Queries.dat" );
}

protected void setController( StorController C )
{
MyController = C;
}

public void refreshQueryList()
{
QueryNames = getQueryNames();
}

public QueryManager()
{
}



	/**
	 * Drops the references to the window and the query table.
	 */
	@Override
	public void finalize()
	{
		parentwin = null;
		Queries = null;
	}




	/**
	 * Keeps only entries whose Type is OBJECT. Names come out in enumeration order.
	 */
	public String[] getObjectQueryNames()
	{
		Vector Names = new Vector();
		
		//Enumerate through the objects
		Enumeration TheKeys = Queries.keys();
		
		while ( TheKeys.hasMoreElements() ) 
		{
			String TheKey = ( String )TheKeys.nextElement();
			Hashtable TMP = ( Hashtable )Queries.get( TheKey );
			
			if ( TMP.get( "Type" ).equals( "OBJECT" ) )
			{
				Names.addElement( TheKey );
			}
		}
		
		return Common.objectArrayToStringArray( Names.toArray() );
	}

	public String[] getStringQueryNames()
	{
		Vector Names = new Vector();
		
		//Enumerate through the objects
		Enumeration TheKeys = Queries.keys();
		
		while ( TheKeys.hasMoreElements() ) 
		{
			String TheKey = ( String )TheKeys.nextElement();
			Hashtable TMP = ( Hashtable )Queries.get( TheKey );
			
			String TheType = ( String ) TMP.get( "Type" );
			
			if ( TheType.equals( "STRING" ) )
			{
				Names.addElement( TheKey );
			}
		}
		
		return Common.objectArrayToStringArray( Names.toArray() );
	}

	public boolean doesQueryExist( String name)
	{
		return Queries.containsKey( name );
	}

	/**
	 * Deletes the query of the name specified
	 * @param Name
	 */
	public void deleteQuery( String Name )
	{
		Queries.remove( Name );
		
		saveQueries();
		refreshQueryList();
	}
	
	/**
	 * Only the empty string is rejected. A name made of spaces passes, and null throws
	 * NullPointerException.
	 */
	public static boolean isQueryNameValid(String Name)
	{
		
		if(Name.equals(""))
		{
			return false;
		}
		
		return true;
	}

	/**
	 * 
	 * @param Name
	 * @return Hashtable
	 */
	public Hashtable getQuery( String Name )
	{
		// Returns null for an unknown name.
		return ( Hashtable ) Queries.get( Name );
	}

	public Hashtable getObjectQuery( String Name )
	{
		return ( Hashtable ) Queries.get( Name );
	}

	public String getTypeOf( String Name )
	{
		// For an unknown name H is null, and the lookup below throws NullPointerException.
		// getCreatorOf behaves the same way.
		Hashtable H = getQuery( Name );
		
		return ( String ) H.get( "Type" );
	}

	public String getPrettyTypeOf(String Name)
	{
		String Type = getTypeOf(Name);
		// Maps the stored type code (STRING or OBJECT) to a display label.
		return Interface.getTranslation(Type);
	}
	
	public String getCreatorOf(String Name)
	{
		Hashtable H = getQuery(Name);
		
		return (String) H.get("Creator");
	}
	
	/**
	 * Stamps Type and Creator onto the caller's own Hashtable, then stores it under the trimmed
	 * name, so " Sales " and "Sales" name the same query. An existing query with that name is
	 * replaced.
	 */
	public void addObjectQuery( String Name, Hashtable TheObject )
	{
		TheObject.put( "Type", "OBJECT" );
		TheObject.put( "Creator", Common.userName());
		
		Name = Name.trim();
		
		Queries.put( Name, TheObject );
		saveQueries();
		refreshQueryList();
	}

	/**
	 * Unlike addObjectQuery, this stores the name untrimmed. The SQL text is kept exactly as
	 * given.
	 */
	public void addStringQuery( String Name, String SQLString )
	{
		Hashtable TMP = new Hashtable();
		
		TMP.put( "Type", "STRING" );
		TMP.put( "String", SQLString );
		TMP.put("Creator", Common.userName());
		
		Queries.put( Name, TMP );
		System.out.print( Queries );
		saveQueries();
		refreshQueryList();
	}

	public String[] getQueryNames()
	{
		return Common.objectArrayToStringArray( Common.Enumeration2Array( Queries.keys() ) );
	}

	public String getSQLString( String name )
	{
		// STRING entries return their stored text, and OBJECT entries are loaded into a fresh
		// SQLMaker wired to the controller and rebuilt. An unknown name gives null, and an entry
		// of any other type gives the fixed text "FAIL!!".
		Hashtable TMP = ( Hashtable ) Queries.get( name );
		
		if ( TMP == null )
		{
			return null;
		}
		
		String TheType = ( String ) TMP.get( "Type" );
		
		Interface.debug( TheType );
		
		if( TheType.equals ( "STRING" ) )
		{
			return ( String ) TMP.get( "String" );
		}
		else if( TheType.equals( "OBJECT" ) )
		{
			SQLMaker M = new SQLMaker();
			
			M.setController(getController());
			
			M.loadSaveStructure( TMP );
			System.out.print( TMP );
			return M.getSQLStatement();
		}
		
		return "FAIL!!";
	}

	public void setParentWin( NSWindow win )
	{
		parentwin = win;
	}





	public int saveQueries()
	{
		int ret;
		// Common.writeObjectToFile reports success as 1. Any other result leaves IsDirty unchanged
		// and is passed back to the caller.
		ret = Common.writeObjectToFile( getQueryPath(), Queries );
		if ( ret == 1 ) {IsDirty = false;}
			
		return ret;
	}

	public int loadQueriesAs()
	{
		
		
		NSOpenPanel.openPanel();
		
		return 1;
	}




	/**
	 * Empties memory only. The file keeps the old queries until saveQueries runs.
	 */
	public int clear()
	{
		Queries = new Hashtable();	
		refreshQueryList();	
		return 1;
	}

	/**
	 * Returns -1 when the file is missing or reading returns null, and 1 on success. A null read
	 * keeps the queries already held.
	 */
	public int loadQueries()
	{
		String Path = getQueryPath();

		if ( !Common.fileExists( Path ) )
		{	
			return -1;
		}
		else
		{
			Hashtable Read = ( Hashtable ) Common.readObjectFromFile( Path );
			if (Read == null)
			{
				return -1;
			}
			Queries = Read;
		}
		IsDirty = false;
		refreshQueryList();
			return 1;
	}

	public Hashtable getQueries()
	{
		// Returns the live table, so changes a caller makes skip both the save and the
		// name-snapshot refresh.
		return Queries;
	}

	public int getNumberOfQueries()
	{
		return Queries.size();
	}
	
}
