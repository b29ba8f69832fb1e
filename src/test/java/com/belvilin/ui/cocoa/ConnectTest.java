/*
 * Tests connecting windows to MySQL and PostgreSQL servers and the jobs a connected window offers:
 * the info panel, disconnecting, SSH tunnels, and creating, switching and dropping databases.
 * Host, port, user and password come from the RunningProgram settings. Most steps go through User
 * menu and control calls on the program's run loop. SSH connections instead call connectToDB
 * directly through connectThroughSSH, and the tests assert its int result: 1 on success, 0 on
 * failure. Failures are detected from the [alert] lines that RunningProgram.output captures.
 */
package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cocoa.User;

import com.belvilin.ui.cocoa.foundation.NSMutableDictionary;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.Test;
import org.rococoa.cocoa.foundation.NSUInteger;

/** J3, J5-J9: connecting a window to a server, and the connection's jobs. */
public class ConnectTest {

	private static String info(StorController c, int row) {
		// Matrix cells are reached on the run loop; the text is read from the given row in column
		// 0.
		return User.stringValue(User.onRunLoop(() -> c.GetInfo_Matrix.cellAtRow_column(row, 0)));
	}

	@Test
	public void connectsShowsInfoAndDisconnectsMySQL() throws Exception {
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "stortest");
		assertTrue(User.titles(c.Main_Databases).contains("stortest"));
		// The window title takes the form "Stor - host:database".
		assertEquals("Stor - " + RunningProgram.host() + ":stortest", User.keyWindowTitle());
		assertEquals("Connected.", User.stringValue(c.status));

		User.clickToolbarItem(c.window(), "info");
		// Rows 0 to 2 must equal the host, user and type used to connect; the remaining rows are
		// only checked loosely, because their values depend on the server.
		assertEquals(RunningProgram.host(), info(c, 0));
		assertEquals(RunningProgram.user(), info(c, 1));
		assertEquals("MySQL", info(c, 2));
		assertFalse(info(c, 3).isEmpty());
		assertTrue(info(c, 4).startsWith("MySQL"));
		assertFalse(info(c, 5).isEmpty());
		assertTrue(Arrays.asList("Yes", "No").contains(info(c, 6)));
		User.click(c.GetInfo_OK);

		// The assertions that follow show the window left with no databases, no tables and the
		// title "Stor - No database".
		assertTrue(User.chooseMenuItem(11));
		assertTrue(User.titles(c.Main_Databases).isEmpty());
		assertTrue(User.titles(c.Main_TableView_Queries).isEmpty());
		assertEquals("Stor - No database", User.keyWindowTitle());
	}

	@Test
	public void connectsToPostgreSQLAndRefusesAWrongPassword() throws Exception {
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "PostgreSQL", "stortest");
		assertTrue(User.titles(c.Main_Databases).contains("stortest"));

		// The window is disconnected before trying the wrong password, so that an empty database
		// list afterwards shows that the failed attempt connected nothing.
		User.chooseMenuItem(11);
		String shown = RunningProgram.output(() -> {
			User.chooseMenuItem(12);
			User.type(c.Connection_Password, "wrong");
			User.click(c.Connection_Connect);
		});
		assertTrue(shown, shown.contains("[alert] Could not connect to database: " + RunningProgram.host()));
		// After a failed connect the connection sheet stays open, so the test must cancel it to
		// leave the window usable.
		assertTrue(User.isVisible(c.connectionpanel));
		assertTrue(User.titles(c.Main_Databases).isEmpty());
		User.clickButton(c.connectionpanel, "Cancel");
	}

	/** connectToDB's result for database stortest through a tunnel to the ssh server sshHost. */
	private static int connectThroughSSH(StorController c, String type, String sshHost, String sshPass, String password) {
		// The tunnel settings go in under the keys sshhost, sshport, sshuser and sshpass; the SSH
		// user is always stortunnel, and the database port is chosen by type.
		return User.onRunLoop(() -> {
			NSMutableDictionary ssh = NSMutableDictionary.dictionaryWithCapacity(new NSUInteger(4));
			ssh.setObjectForKey(sshHost, "sshhost");
			ssh.setObjectForKey(RunningProgram.sshPort(), "sshport");
			ssh.setObjectForKey("stortunnel", "sshuser");
			ssh.setObjectForKey(sshPass, "sshpass");
			return c.connectToDB(RunningProgram.host(), "stortest", RunningProgram.user(), password, type, 0,
					RunningProgram.port(type), ssh);
		});
	}

	@Test
	public void connectsThroughSSH() throws Exception {
		StorController c = RunningProgram.newWindow();
		assertEquals(1, connectThroughSSH(c, "MySQL", RunningProgram.host(), "stortunnel", RunningProgram.password()));
		assertTrue(User.titles(c.Main_Databases).contains("stortest"));
		// Through the tunnel the title shows localhost, not the configured host.
		assertEquals("Stor - localhost:stortest", User.keyWindowTitle());
		User.chooseMenuItem(11);
	}

	@Test
	public void refusesATunnelThatFailsOrHasAnUnknownHostKey() throws Exception {
		StorController c = RunningProgram.newWindow();
		String shown = RunningProgram.output(() -> {
			// The first call fails on a wrong SSH password; both calls must return 0.
			assertEquals(0, connectThroughSSH(c, "MySQL", RunningProgram.host(), "wrong", RunningProgram.password()));
			// known_hosts holds the server's key under 127.0.0.1, not under this name
			assertEquals(0, connectThroughSSH(c, "MySQL", "localhost", "stortunnel", RunningProgram.password()));
		});
		// The captured output must include the connect alert and, from the host-key case, the text
		// "reject HostKey".
		assertTrue(shown, shown.contains("[alert] Could not connect to database: ") && shown.contains("reject HostKey"));
		assertTrue(User.titles(c.Main_Databases).isEmpty());
	}

	@Test
	public void retriesAndSwitchesDatabaseThroughSSHOnPostgreSQL() throws Exception {
		StorController c = RunningProgram.newWindow();
		// A wrong database password through the tunnel returns 0, and the same window can then
		// connect with the right password.
		assertEquals(0, connectThroughSSH(c, "PostgreSQL", RunningProgram.host(), "stortunnel", "wrong"));
		assertEquals(1, connectThroughSSH(c, "PostgreSQL", RunningProgram.host(), "stortunnel", RunningProgram.password()));
		// Switching database in the list changes the title to localhost:postgres.
		User.choose(c.Main_Databases, "postgres");
		assertEquals("Stor - localhost:postgres", User.keyWindowTitle());
		User.chooseMenuItem(11);
	}

	@Test
	public void createsSwitchesToAndDropsADatabase() throws Exception {
		try (Connection db = RunningProgram.jdbc("MySQL", "stortest")) {
			// Dropping any j6_new left over from an earlier run lets Create succeed.
			db.createStatement().execute("DROP DATABASE IF EXISTS j6_new");
		}
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "stortest");

		User.chooseMenuItem(5);
		// The space makes the name invalid; the sheet must stay open after the alert.
		User.type(c.NewDatabase_Name, "bad name");
		String shown = RunningProgram.output(() -> User.clickButton(c.NewDatabase, "Create"));
		assertTrue(shown, shown.contains("[alert] Name is not valid."));
		assertTrue(User.isVisible(c.NewDatabase));
		User.type(c.NewDatabase_Name, "j6_new");
		// The answer is queued before the click because the alert appears while Create runs.
		User.answerNextAlert(1); // not now
		User.clickButton(c.NewDatabase, "Create");
		assertTrue(User.titles(c.Main_Databases).contains("j6_new"));

		try (Connection db = RunningProgram.jdbc("MySQL", "j6_new")) {
			// The table is created outside the window; choosing j6_new afterwards loads its
			// tables, listed with a trailing space.
			db.createStatement().execute("CREATE TABLE j6_things (id INT)");
		}
		User.choose(c.Main_Databases, "j6_new");
		assertTrue(User.titles(c.Main_TableView_Queries).contains("j6_things "));
		assertEquals("Stor - " + RunningProgram.host() + ":j6_new", User.keyWindowTitle());

		assertTrue(User.chooseMenuItem(2));
		// After the drop, j6_new must be gone from the list, not be the selected title, and not
		// appear in the window title.
		assertFalse(User.titles(c.Main_Databases).contains("j6_new"));
		assertFalse(User.title(c.Main_Databases).equals("j6_new"));
		assertFalse(User.keyWindowTitle().endsWith(":j6_new"));
	}
}
