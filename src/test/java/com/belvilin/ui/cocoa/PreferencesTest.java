/*
 * Tests Preferences checkboxes. setPreference sets one matrix cell to a state; each test then
 * checks the effect and restores the cell in a finally block, so later tests see the default
 * again.
 */
package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cocoa.User;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/** J42: the Preferences panel. */
public class PreferencesTest {

	/** App ▸ Preferences, set the matrix cell to the state, OK. */
	private static void setPreference(int cell, int state) throws Exception {
		// The panel's controls are reached through a window's outlets, so a new window is opened
		// first.
		StorController c = RunningProgram.newWindow();
		User.chooseMenuItem(1002);
		Object button = User.onRunLoop(() -> c.PrefsPanel_EditMatrix.cellAtRow_column(cell, 0));
		// Clicking only when the state differs keeps the call idempotent, since a click on a
		// ticked cell would untick it.
		if (User.state(button) != state) {
			User.clickCell(c.PrefsPanel_EditMatrix, cell, 0);
		}
		User.click(c.PrefsPanel_OK);
	}

	@Test
	public void hideSystemDatabasesOffListsThem() throws Exception {
		// With cell 3 off, the mysql system database is listed.
		setPreference(3, 0);
		try {
			StorController c = RunningProgram.newWindow();
			RunningProgram.connect(c, "MySQL", "stortest");
			assertTrue(User.titles(c.Main_Databases).contains("mysql"));
		} finally {
			setPreference(3, 1);
		}
	}

	@Test
	public void confirmRowDeletionOffAsksNothing() throws Exception {
		try (Connection db = RunningProgram.jdbc("MySQL", "stortest")) {
			RunningProgram.freshDatabase("MySQL", "j7_prefs", "CREATE TABLE t (id INT PRIMARY KEY, name VARCHAR(20))",
					"INSERT INTO t VALUES (1, 'a'), (2, 'b')");
			setPreference(0, 0);
			try {
				StorController c = RunningProgram.newWindow();
				RunningProgram.connect(c, "MySQL", "j7_prefs");
				User.choose(c.Main_TableView_Queries, "t ");
				User.selectRows(c.gridview, 1);
				// Deleting the row must show no alert and drop the count from 2 to 1.
				String seen = RunningProgram.output(() -> assertTrue(User.chooseMenuItem(4)));
				assertFalse(seen.contains("[alert]"));
				ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*) FROM j7_prefs.t");
				rs.next();
				assertEquals(1, rs.getInt(1));
			} finally {
				setPreference(0, 1);
				db.createStatement().execute("DROP DATABASE j7_prefs");
			}
		}
	}
}
