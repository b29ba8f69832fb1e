/*
 * Starts the program as a user would and checks its first window. It expects setup to be finished,
 * no connection in the title, a grid with one BLANK column, no databases listed and the toolbar's
 * items in their fixed order.
 */
package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cocoa.NSToolbar;
import cocoa.NSToolbarItem;
import cocoa.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.rococoa.internal.Bridge;

/** J1: the program started as a user starts it opens its database window. */
public class StartTest {

	@Test
	public void opensTheDatabaseWindowWithNoConnection() throws Exception {
		StorController c = RunningProgram.firstWindow();
		assertEquals(99, c.SetupDone);
		assertEquals("Stor - No database", User.keyWindowTitle());
		assertTrue(User.isVisible(c.window()));
		assertEquals(List.of("BLANK"), User.columns(c.gridview));
		assertEquals(List.of(), User.titles(c.Main_Databases));
		// Toolbar items are native objects, so their identifiers are read on the run loop.
		List<String> items = User.onRunLoop(() -> {
			List<String> ids = new ArrayList<>();
			for (NSToolbarItem i : ((NSToolbar) Bridge.toNative(c.MainToolbar)).items) {
				ids.add(i.itemIdentifier());
			}
			return ids;
		});
		assertEquals(List.of("connect", "disconnect", "NSToolbarSeparatorItem", "info", "addrow", "deleterow", "submit",
				"database", "refresh"), items);
	}
}
