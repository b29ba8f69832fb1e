package com.belvilin.ui.cocoa;

import cocoa.NSApplication;
import cocoa.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import org.rococoa.internal.JavaObject;

/**
 * The program as a user starts it (StorMainApplication.main on its run loop), shared by the tests
 * of one run, and the servers' settings (system property or environment, local defaults).
 */
final class RunningProgram {
	private static AppController app;

	private RunningProgram() {
	}

	static synchronized AppController app() throws Exception {
		if (app == null) {
			File defaults = File.createTempFile("stor-defaults", "");
			defaults.delete();
			defaults.deleteOnExit();
			System.setProperty("stor.defaults", defaults.getPath());
			Thread main = new Thread(() -> StorMainApplication.main(new String[0]), "main-runloop");
			main.setDaemon(true);
			main.start();
			for (int i = 0; i < 600 && documents().isEmpty(); i++) {
				Thread.sleep(50);
			}
			app = (AppController) ((JavaObject) NSApplication.sharedApplication().delegate()).target;
		}
		return app;
	}

	private static Vector<?> documents() {
		Object delegate = NSApplication.sharedApplication().delegate();
		return delegate == null || !NSApplication.sharedApplication().isRunning() ? new Vector<Object>()
				: ((AppController) ((JavaObject) delegate).target).documents;
	}

	/** The first window the program opened. */
	static StorController firstWindow() throws Exception {
		return (StorController) app().documents.get(0);
	}

	/** A new window, opened from File ▸ New window. */
	static StorController newWindow() throws Exception {
		app();
		User.chooseMenuItem("New window");
		return (StorController) app.documents.lastElement();
	}

	/**
	 * What the program printed (its [alert] and [window] lines) while the work ran; echoed to the
	 * real output once the work is done.
	 */
	static String output(Runnable work) {
		PrintStream was = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(seen, true));
		try {
			work.run();
		} finally {
			System.setOut(was);
			was.print(seen);
		}
		return seen.toString();
	}

	static String setting(String property, String variable, String fallback) {
		String v = System.getProperty(property, System.getenv(variable));
		return v == null || v.isEmpty() ? fallback : v;
	}

	static String host() {
		return setting("stor.db.host", "STOR_DB_HOST", "127.0.0.1");
	}

	static String user() {
		return setting("stor.db.user", "STOR_DB_USER", "stor");
	}

	static String password() {
		return setting("stor.db.password", "STOR_DB_PASSWORD", "stor");
	}

	static String port(String type) {
		return type.equals("MySQL") ? setting("stor.mysql.port", "STOR_MYSQL_PORT", "3306")
				: setting("stor.pg.port", "STOR_PG_PORT", "5432");
	}

	static String sshPort() {
		return setting("stor.ssh.port", "STOR_SSH_PORT", "2222");
	}

	/** A JDBC connection of the test's own, to set up and check what the program did. */
	static Connection jdbc(String type, String database) throws SQLException {
		String url = type.equals("MySQL") ? "jdbc:mysql://" + host() + ":" + port(type) + "/" + database + "?useSSL=false"
				: "jdbc:postgresql://" + host() + ":" + port(type) + "/" + database;
		return DriverManager.getConnection(url, user(), password());
	}

	/** Runs the statements in the database over the test's own connection. */
	static void execute(String type, String database, String... sql) throws SQLException {
		try (Connection c = jdbc(type, database); java.sql.Statement s = c.createStatement()) {
			for (String q : sql) {
				s.execute(q);
			}
		}
	}

	/** A fresh database of this name on the server, then the statements run in it. */
	static void freshDatabase(String type, String name, String... sql) throws SQLException {
		execute(type, "stortest", "DROP DATABASE IF EXISTS " + name, "CREATE DATABASE " + name);
		execute(type, name, sql);
	}

	/** Connects the window as a user does: File ▸ Connect, fill the sheet, Connect. */
	static void connect(StorController c, String type, String database) {
		User.chooseMenuItem(12);
		User.choose(c.Connection_Type, type);
		User.type(c.Connecton_Host, host());
		User.type(c.Connection_Port, port(type));
		User.type(c.Connection_User, user());
		User.type(c.Connection_Password, password());
		User.type(c.Connection_Name, database == null ? "" : database);
		User.click(c.Connection_Connect);
	}
}
