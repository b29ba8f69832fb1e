/*
 * Tests browsing and querying one MySQL table through a real window, the way a user would. The
 * database is created once for the class and dropped after it. Table fruit is rebuilt with pear,
 * apple and fig before every test, so each test starts from the same three rows. Each test opens a
 * window with connected, acts through the User helpers and quickQuery, then reads results in one
 * of three ways: from the grid with names, from printed [alert] lines with alerts, or from the
 * server over the test's own JDBC connection.
 */
package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cocoa.NSArray;
import cocoa.NSMutableDictionary;
import cocoa.NSUserDefaults;
import cocoa.User;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** J10-J13, J18: browsing a table and running queries in the window. */
public class BrowseTest {
	/**
	 * Every test in the class uses this one database; it is created by createDatabase and dropped
	 * by dropDatabase.
	 */
	private static final String DB = "j8_browse";

	@BeforeClass
	public static void createDatabase() throws Exception {
		// freshDatabase drops any database of this name before creating it, so leftovers from a
		// run that stopped before the drop do not leak in.
		RunningProgram.freshDatabase("MySQL", DB);
	}

	@AfterClass
	public static void dropDatabase() throws Exception {
		// The drop runs over a connection to stortest rather than to DB, the database being
		// dropped.
		RunningProgram.execute("MySQL", "stortest", "DROP DATABASE IF EXISTS " + DB);
	}

	@Before
	public void fillTable() throws Exception {
		// Recreating the table undoes what earlier tests changed; quickQueryRunsSavesAndRefuses,
		// for example, leaves only kiwi and apple behind.
		sql("DROP TABLE IF EXISTS fruit", "CREATE TABLE fruit (id INT PRIMARY KEY, name VARCHAR(20))",
				"INSERT INTO fruit VALUES (1, 'pear'), (2, 'apple'), (3, 'fig')");
	}

	private static void sql(String... statements) throws Exception {
		// The statements run in order over one connection that is opened and closed for this call.
		RunningProgram.execute("MySQL", DB, statements);
	}

	private static StorController connected() throws Exception {
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", DB);
		return c;
	}

	private static List<String> names(StorController c) {
		List<String> names = new ArrayList<>();
		// Rows are read in grid order, so the assertions that compare these lists also check the
		// order the window shows.
		for (int i = 0; i < User.rows(c.gridview); i++) {
			// Grid columns are titled with the table name in front, so the name column is
			// addressed as "fruit.name", not "name".
			names.add(User.cell(c.gridview, "fruit.name", i));
		}
		return names;
	}

	/** Query ▸ Quick query, the statement typed, Run. */
	private static void quickQuery(StorController c, String statement) {
		User.chooseMenuItem(304);
		User.type(c.QuickQuery_Statement, statement);
		User.clickButton(c.QuickQuery, "Run");
	}

	/** The [alert] lines the program prints while the work runs. */
	private static List<String> alerts(Runnable work) {
		List<String> alerts = new ArrayList<>();
		// Only lines that start with [alert] are kept, so other printed lines never count towards
		// the sizes the tests assert.
		for (String line : RunningProgram.output(work).split("\n")) {
			if (line.startsWith("[alert]")) {
				alerts.add(line);
			}
		}
		return alerts;
	}

	@Test
	public void opensATableFromTheQueryPopUp() throws Exception {
		StorController c = connected();
		// Tables appear in the query pop-up with a trailing space, so the title to choose is
		// "fruit " and not "fruit".
		User.choose(c.Main_TableView_Queries, "fruit ");
		assertEquals(List.of("fruit.id", "fruit.name"), User.columns(c.gridview));
		assertEquals(List.of("pear", "apple", "fig"), names(c));
		// Row indexes start at 0, so row 1 is apple's row, and its id is read back as the text
		// "2".
		assertEquals("2", User.cell(c.gridview, "fruit.id", 1));
	}

	@Test
	public void sortsByTheChosenColumn() throws Exception {
		StorController c = connected();
		User.choose(c.Main_TableView_Queries, "fruit ");
		User.choose(c.Main_TableView_OrderBy, "name");
		// Ordering by name turns the inserted order pear, apple, fig into apple, fig, pear.
		assertEquals(List.of("apple", "fig", "pear"), names(c));
	}

	@Test
	public void refreshShowsARowAddedElsewhere() throws Exception {
		StorController c = connected();
		User.choose(c.Main_TableView_Queries, "fruit ");
		// The row is inserted over the test's own connection, outside the window; after the menu
		// item the grid is expected to show it as a fourth row.
		sql("INSERT INTO fruit VALUES (4, 'plum')");
		assertTrue(User.chooseMenuItem(16));
		assertEquals(List.of("pear", "apple", "fig", "plum"), names(c));
	}

	@Test
	public void quickQueryRunsSavesAndRefuses() throws Exception {
		StorController c = connected();
		// Only ids 2 and 3 pass the filter, so the grid shows apple and fig.
		quickQuery(c, "SELECT * FROM fruit WHERE id > 1");
		assertEquals(List.of("apple", "fig"), names(c));

		quickQuery(c, "UPDATE fruit SET name = 'kiwi' WHERE id = 1");
		quickQuery(c, "DELETE FROM fruit WHERE id = 3");
		// These statements produce no grid rows to read, so their effect is checked on the server:
		// id 1 is renamed kiwi and id 3 is gone, which leaves kiwi, apple in id order.
		try (Connection j = RunningProgram.jdbc("MySQL", DB);
				ResultSet rs = j.createStatement().executeQuery("SELECT name FROM fruit ORDER BY id")) {
			List<String> left = new ArrayList<>();
			while (rs.next()) {
				left.add(rs.getString(1));
			}
			assertEquals(List.of("kiwi", "apple"), left);
		}

		// A misspelled statement must raise exactly one alert.
		List<String> shown = alerts(() -> quickQuery(c, "SELEC nothing"));
		assertEquals(1, shown.size());
		assertTrue(shown.get(0), shown.get(0).startsWith("[alert] Could not complete query."));

		// The Save box is ticked while the name field is still empty, so running the query is
		// refused with one "Name is not valid." alert.
		User.click(c.QuickQuery_SaveCheckBox);
		shown = alerts(() -> quickQuery(c, "SELECT * FROM fruit WHERE id = 1"));
		assertEquals(1, shown.size());
		assertTrue(shown.get(0), shown.get(0).startsWith("[alert] Name is not valid."));

		// Once a name is typed, the query is saved under it and listed in the query pop-up;
		// choosing it runs id = 2 again, which shows only apple.
		User.type(c.QuickQuery_Name, "j8 apple");
		quickQuery(c, "SELECT * FROM fruit WHERE id = 2");
		assertTrue(User.titles(c.Main_TableView_Queries).contains("j8 apple"));
		User.choose(c.Main_TableView_Queries, "j8 apple");
		assertEquals(List.of("apple"), names(c));
	}

	@Test
	public void historyStepsBackAndForward() throws Exception {
		// The toolbar as a user who added Back and Forward left it (saved configuration).
		String key = "NSToolbar Configuration MainToolbar";
		StorController c;
		// The saved toolbar configuration is written before the window opens, so the new window's
		// toolbar holds the back and forward items.
		User.onRunLoop(() -> {
			NSMutableDictionary conf = NSMutableDictionary.dictionaryWithCapacity(1);
			conf.setObject_forKey(NSArray.of(List.of("back", "forward")), "TB Item Identifiers");
			NSUserDefaults.standardUserDefaults().setObject_forKey(conf, key);
			return null;
		});
		try {
			c = connected();
		} finally {
			// Clearing the key in a finally block keeps later windows on the default toolbar even
			// if connecting fails.
			User.onRunLoop(() -> {
				NSUserDefaults.standardUserDefaults().setObject_forKey(null, key);
				return null;
			});
		}
		// History ends up with two entries, first the whole table and then the id = 3 query, which
		// is what back and forward step between.
		User.choose(c.Main_TableView_Queries, "fruit ");
		quickQuery(c, "SELECT * FROM fruit WHERE id = 3");
		assertTrue(User.clickToolbarItem(c.window(), "back"));
		assertEquals(List.of("pear", "apple", "fig"), names(c));
		assertTrue(User.clickToolbarItem(c.window(), "forward"));
		assertEquals(List.of("fig"), names(c));
	}
}
