package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cocoa.User;

import org.junit.Test;

/** J3: connecting a window to a server. */
public class ConnectTest {

	@Test
	public void connectsToMySQL() throws Exception {
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "stortest");
		assertTrue(User.titles(c.Main_Databases).contains("stortest"));
		assertEquals("Stor - " + RunningProgram.host() + ":stortest", User.keyWindowTitle());
	}

	@Test
	public void connectsToPostgreSQL() throws Exception {
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "PostgreSQL", "stortest");
		assertTrue(User.titles(c.Main_Databases).contains("stortest"));
	}
}
