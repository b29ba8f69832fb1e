/*
 * Drives the running app through its windows and menus to check that connection bookmarks are
 * saved, read back after a defaults reset, used to connect, removed, and overwritten by name.
 * saveBookmark fills the connection sheet of a new window and confirms the naming sheet. The tests
 * then check the bookmark pop-up, the preferences bookmark table or a StorBookmarkManager
 * directly, each test using its own bookmark names.
 */
package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cocoa.NSUserDefaults;
import cocoa.User;

import com.belvilin.ui.cocoa.foundation.NSDictionary;
import com.belvilin.ui.cocoa.foundation.NSMutableDictionary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.rococoa.cocoa.foundation.NSUInteger;

/** J4: saving, choosing and deleting connection bookmarks. */
public class BookmarkTest {

	/**
	 * Collects the Name column of every table row in order, so list indices equal row numbers for
	 * selectRows.
	 */
	private static List<String> names(Object table) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < User.rows(table); i++) {
			names.add(User.cell(table, "Name", i));
		}
		return names;
	}

	/** Fills the connection sheet of a new window and saves it as a bookmark. */
	static StorController saveBookmark(String name, String type, String database, boolean storePassword) throws Exception {
		StorController c = RunningProgram.newWindow();
		// Menu item 12 is chosen before the Connection_ fields are touched, as every test here
		// does before using them.
		User.chooseMenuItem(12);
		User.choose(c.Connection_Type, type);
		User.type(c.Connecton_Host, RunningProgram.host());
		User.type(c.Connection_Port, RunningProgram.port(type));
		User.type(c.Connection_User, RunningProgram.user());
		User.type(c.Connection_Password, RunningProgram.password());
		User.type(c.Connection_Name, database);
		User.click(c.Connection_AddBookmark);
		User.type(c.NewBookmark_Name, name);
		// The store-password box is clicked only on request, so by default the password is not
		// stored.
		if (storePassword) {
			User.click(c.NewBookmark_StorePassword);
		}
		User.clickButton(c.NewBookmark, "OK");
		return c;
	}

	@Test
	public void savedBookmarkSurvivesRestartWithoutPassword() throws Exception {
		// The bookmark is saved without its password, which is why the final assertion expects an
		// empty password field.
		StorController c = saveBookmark("j7_saved", "PostgreSQL", "stortest", false);
		assertFalse(User.isVisible(c.NewBookmark));
		assertTrue(User.titles(c.Connection_Bookmarks).contains("j7_saved"));

		// Resets the standard defaults between saving and reading, so the checks below see the
		// bookmark as it was stored.
		NSUserDefaults.resetStandardUserDefaults();
		StorController d = RunningProgram.newWindow();
		User.chooseMenuItem(12);
		User.choose(d.Connection_Bookmarks, "j7_saved");
		assertEquals(RunningProgram.host(), User.stringValue(d.Connecton_Host));
		assertEquals(RunningProgram.user(), User.stringValue(d.Connection_User));
		assertEquals(RunningProgram.port("PostgreSQL"), User.stringValue(d.Connection_Port));
		assertEquals("PostgreSQL", User.title(d.Connection_Type));
		assertEquals("stortest", User.stringValue(d.Connection_Name));
		assertEquals("", User.stringValue(d.Connection_Password));
	}

	@Test
	public void chosenBookmarkConnects() throws Exception {
		saveBookmark("j7_connect", "MySQL", "stortest", true);
		StorController c = RunningProgram.newWindow();
		User.chooseMenuItem(12);
		User.choose(c.Connection_Bookmarks, "j7_connect");
		User.click(c.Connection_Connect);
		// On success the key window title is "Stor - ", then the host, a colon and the database
		// name.
		assertEquals("Stor - " + RunningProgram.host() + ":stortest", User.keyWindowTitle());
	}

	@Test
	public void removedBookmarkLeavesListAndPopUp() throws Exception {
		StorController c = saveBookmark("j7_gone", "MySQL", "stortest", false);
		// Menu item 1002 leads to the preferences bookmark table that names() reads.
		User.chooseMenuItem(1002);
		List<String> listed = names(c.PrefsPanel_Bookmarks);
		assertTrue(listed.contains("j7_gone"));
		// The row index is looked up by name, because bookmarks left by other tests may sit in the
		// same table.
		User.selectRows(c.PrefsPanel_Bookmarks, listed.indexOf("j7_gone"));
		User.click(c.PrefsPanel_RemoveBookmark);
		assertFalse(names(c.PrefsPanel_Bookmarks).contains("j7_gone"));
		User.chooseMenuItem(12);
		assertFalse(User.titles(c.Connection_Bookmarks).contains("j7_gone"));
	}

	/** Adding under an existing name overwrites that bookmark and keeps the others, across a restart. */
	@Test
	public void bookmarkManagerOverwritesByName() throws Exception {
		// Called for its effect before the manager is created; the returned value is not used.
		RunningProgram.app();
		StorBookmarkManager bm = new StorBookmarkManager();
		// The manager calls run inside onRunLoop; the lambda returns null only because the
		// callback must return a value.
		User.onRunLoop(() -> {
			bm.addBookmark("j7_a", "old", "1", "u", "p", "MySQL", "d", NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1)));
			bm.addBookmark("j7_b", "other", "2", "u", "p", "MySQL", "d", NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1)));
			// Reuses the name j7_a with a new host, port and type; this should replace the first
			// entry, not add a second one.
			bm.addBookmark("j7_a", "new", "3", "u", "p", "PostgreSQL", "d", NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(1)));
			return null;
		});
		NSUserDefaults.resetStandardUserDefaults();
		User.onRunLoop(() -> {
			// Both names must still be present, showing that the overwrite left j7_b alone.
			List<String> names = Arrays.asList(bm.getBookmarks());
			assertTrue(names.contains("j7_a") && names.contains("j7_b"));
			NSDictionary a = bm.getBookmark("j7_a");
			// objectForKey returns a proxy, so toString turns it into a Java string for the
			// comparison.
			assertEquals("new", a.objectForKey("Host").toString());
			assertEquals("3", a.objectForKey("Port").toString());
			assertEquals("PostgreSQL", a.objectForKey("Type").toString());
			assertEquals("other", bm.getBookmark("j7_b").objectForKey("Host").toString());
			return null;
		});
	}
}
