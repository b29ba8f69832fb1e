/*
 * Keeps connection bookmarks in the app preferences under "Bookmarks", as a dictionary from
 * bookmark name to a dictionary of DBName, Host, Port, User, Pass, Type and SSH. Changes copy the
 * stored dictionary into a fresh mutable one, edit it, store it back and sync the preferences, so
 * each change is saved at once. Reads go to the preferences every time, and names come from the
 * dictionary's keys, so they are unique and follow the dictionary's key order.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.foundation.NSArray;
import com.belvilin.ui.cocoa.foundation.NSDictionary;
import com.belvilin.ui.cocoa.foundation.NSMutableArray;
import com.belvilin.ui.cocoa.foundation.NSMutableDictionary;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSString;

import org.rococoa.Rococoa;
import org.rococoa.cocoa.foundation.NSUInteger;

public class StorBookmarkManager  extends StorFinalController
{
	public void finalize() {}

	/**
	 * Adding under a name already stored replaces that bookmark.
	 */
	public void addBookmark(String name, String host, String port, String user, String pass, String type, String DBName, NSObject SSH)
	{
		
		NSMutableDictionary Bookmarks = NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1));
		NSMutableDictionary NewBM = NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1));
		NewBM.setObjectForKey(DBName, "DBName");
		NewBM.setObjectForKey(host, "Host");
		NewBM.setObjectForKey(port, "Port");
		NewBM.setObjectForKey(user, "User");
		NewBM.setObjectForKey(pass, "Pass");
		NewBM.setObjectForKey(type, "Type");
		NewBM.setObjectForKey(SSH, "SSH");
		
		NSDictionary TMPBookmarks = Interface.getPref_Dictionary("Bookmarks", null);
		if (TMPBookmarks == null)
		{
			Bookmarks = NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1));
		}
		else
		{
			Bookmarks.setDictionary(TMPBookmarks);
		}
		
		Bookmarks.setObjectForKey(NewBM, name);
		Interface.setPref_Dictionary("Bookmarks", Bookmarks);
		Interface.syncPrefs();
	}
	
	
	/**
	 * Removing a name that is not stored leaves the other bookmarks as they were but still
	 * rewrites and syncs the preferences.
	 */
	public void deleteBookmark(String name)
	{
		
		NSMutableDictionary Bookmarks = NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1));
		
		NSDictionary existing = Interface.getPref_Dictionary("Bookmarks", null);
		
		Bookmarks.setDictionary(existing);
		Bookmarks.removeObjectForKey(name);
		

		Interface.setPref_Dictionary("Bookmarks", Bookmarks);
		Interface.syncPrefs();
	}
	
	
	/**
	 * Null when no bookmarks are stored at all; otherwise the entry for the name is cast to
	 * NSDictionary.
	 */
	public NSDictionary getBookmark(String name)
	{
		NSDictionary Bookmarks = Interface.getPref_Dictionary("Bookmarks", null);
		if (Bookmarks == null)
		{
			return null;
		}

		return Rococoa.cast(Bookmarks.objectForKey(name), NSDictionary.class);
	}
	
	
	public int numberOfBookmarks()
	{
		return getBookmarks().length;
	}
	
	
	/**
	 * Gives Type:Host as 'User', e.g. Type pgsql, Host h1 and User admin give "pgsql:h1 as
	 * 'admin'"; null when there is no such bookmark.
	 */
	public String detailForName(String name)
	{
		NSDictionary bookmark = getBookmark(name);
		if (bookmark == null)
		{
			return null;
		}
		return bookmark.objectForKey("Type") + ":" + bookmark.objectForKey("Host") + " as '" + bookmark.objectForKey("User") + "'";
	}
	
	/**
	 * Indexes into getBookmarks(), so an index out of range throws ArrayIndexOutOfBoundsException.
	 */
	public String getNameForNumber(int i)
	{
		String[] names = getBookmarks();
		return names[i];
	}
	
	public NSArray getBookmarksAsNSArray()
	{
		NSMutableArray ma = NSMutableArray.array();
		
		String[] bms = getBookmarks();
		for (int i=0; i < bms.length; i++)
		{
			ma.addObject(NSString.stringWithString(bms[i]));
		}
		
		return ma;
	}
	
	/**
	 * With nothing stored, an empty dictionary is used and the result is an empty array.
	 */
	public String[] getBookmarks()
	{
		String[] names;
		NSDictionary Bookmarks = Interface.getPref_Dictionary("Bookmarks", null);

		if (Bookmarks == null)
		{
			System.out.println("storbookmarkmanager - getbookmarks - no bookmarks");
			Bookmarks = NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1));
		}
		
		int NumberOfBookmarks = Bookmarks.count().intValue();
		names = new String[NumberOfBookmarks];

		NSArray keys = Bookmarks.allKeys();
		for (int i = 0; i < NumberOfBookmarks; i++)
		{
			names[i] = keys.objectAtIndex(new NSUInteger(i)).toString();
		}

		return names;
	}
}
