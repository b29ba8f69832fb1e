/*
 * Checks the users panel, the SQL log, the About panel and toolbar customizing on a MySQL
 * connection. The users test grants and revokes one privilege by editing a cell, then creates an
 * account. It checks each step with SHOW GRANTS through grants, finds table rows with rowOf and
 * proves the new password by logging in. Panels without state are checked through the text the
 * program prints, captured by RunningProgram.output.
 */
package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cocoa.NSTextView;
import cocoa.User;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;
import org.rococoa.internal.Bridge;

/** J40 users and privileges, J41 SQL log, J43 About, J44 Customize toolbar (MariaDB). */
public class UsersLogTest {

	/**
	 * Joins the SHOW GRANTS lines, each ended by a newline; user goes into the statement as given,
	 * such as "j13_u@localhost".
	 */
	private static String grants(Statement s, String user) throws Exception {
		StringBuilder b = new StringBuilder();
		try (ResultSet r = s.executeQuery("SHOW GRANTS FOR " + user)) {
			while (r.next()) {
				b.append(r.getString(1)).append('\n');
			}
		}
		return b.toString();
	}

	/**
	 * Returns the first row whose Name and Host both match, or -1 when none does.
	 */
	private static int rowOf(StorController c, String name, String host) {
		for (int i = 0; i < User.rows(c.Users_Table); i++) {
			if (name.equals(User.cell(c.Users_Table, "Name", i)) && host.equals(User.cell(c.Users_Table, "Host", i))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void usersPanelGrantsRevokesAndCreatesUsers() throws Exception {
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "stortest");
		try (Connection j = RunningProgram.jdbc("MySQL", "stortest"); Statement s = j.createStatement()) {
			// Clears accounts left by an earlier run; the finally block drops them again even when
			// an assertion fails.
			s.execute("DROP USER IF EXISTS j13_u@localhost, j13_n@'%'");
			s.execute("CREATE USER j13_u@localhost");
			try {
				User.chooseMenuItem(10);
				assertTrue(User.isVisible(c.Users));
				int row = rowOf(c, "j13_u", "localhost");
				assertEquals("0", User.cell(c.Users_Table, "Select", row));
				assertEquals("1", User.cell(c.Users_Table, "Select", rowOf(c, "stor", "localhost")));

				// Setting the cell to 1 grants SELECT on *.* at once, and setting it to 0 revokes
				// it.
				User.editCell(c.Users_Table, "Select", row, 1);
				assertTrue(grants(s, "j13_u@localhost").contains("GRANT SELECT ON *.*"));
				assertEquals("1", User.cell(c.Users_Table, "Select", row));
				User.editCell(c.Users_Table, "Select", row, 0);
				assertFalse(grants(s, "j13_u@localhost").contains("SELECT"));

				User.click(c.Users_NewUser);
				User.type(c.NewUser_Name, "j13_n");
				User.type(c.NewUser_Password, "pw13");
				// Mismatched passwords raise an alert and create no account.
				User.type(c.NewUser_ConfirmPassword, "pw14");
				assertTrue(RunningProgram.output(() -> User.click(c.NewUser_OK)).contains("[alert] "));
				assertEquals(-1, rowOf(c, "j13_n", "%"));

				User.type(c.NewUser_ConfirmPassword, "pw13");
				User.click(c.NewUser_OK);
				assertTrue(rowOf(c, "j13_n", "%") >= 0);
				// Logging in as the new user proves the account exists with the typed password.
				DriverManager.getConnection("jdbc:mysql://" + RunningProgram.host() + ":" + RunningProgram.port("MySQL")
						+ "/?useSSL=false", "j13_n", "pw13").close();
			} finally {
				s.execute("DROP USER IF EXISTS j13_u@localhost, j13_n@'%'");
			}
		}
	}

	@Test
	public void logShowsStatementsAndClears() throws Exception {
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "stortest");
		User.chooseMenuItem(10);
		User.chooseMenuItem(501);
		assertTrue(User.isVisible(c.Log));
		// The log already holds a statement run on the connection, SELECT * FROM user.
		assertTrue(logText(c).contains("SELECT * FROM user"));
		User.click(c.Log_Clear);
		assertEquals("", logText(c));
	}

	private static String logText(StorController c) {
		return User.onRunLoop(() -> ((NSTextView) Bridge.toNative(c.Log_Text)).string());
	}

	@Test
	public void aboutAndCustomizeToolbar() throws Exception {
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "stortest");
		// About prints a "[window] About" line, and customizing prints a "Customize Toolbar: "
		// window line.
		assertTrue(RunningProgram.output(() -> User.chooseMenuItem(1001)).contains("[window] About"));
		assertTrue(RunningProgram.output(() -> User.chooseMenuItem(500)).contains("[window] Customize Toolbar: "));
	}
}
