/*
 * Tests editing data through the grid. Each test makes a fresh database holding table t, with ids
 * 1 to n and the given names, then opens a window on it with t chosen. It edits through User calls
 * and finally reads the names back over JDBC in id order, to check what the program stored on the
 * server. MySQL grids title columns as "t.name" while the PostgreSQL tests use plain "name".
 * selectedRow reads the grid selection for the find tests.
 */
package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cocoa.User;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J20-J27: editing data in the grid, on a scratch table t (id, name) shown in a new window. */
public class EditingTest {

	private static StorController open(String type, String db, String... names) throws Exception {
		// One CREATE statement plus one INSERT per name; open(type, db, "a", "b") inserts (1, 'a')
		// and (2, 'b').
		String[] sql = new String[names.length + 1];
		sql[0] = "CREATE TABLE t (id INT PRIMARY KEY, name VARCHAR(40))";
		for (int i = 0; i < names.length; i++) {
			sql[i + 1] = "INSERT INTO t VALUES (" + (i + 1) + ", '" + names[i] + "')";
		}
		// freshDatabase first drops any database with this name, so every test starts with only
		// these rows.
		RunningProgram.freshDatabase(type, db, sql);
		StorController w = RunningProgram.newWindow();
		RunningProgram.connect(w, type, db);
		User.choose(w.Main_TableView_Queries, "t ");
		return w;
	}

	private static List<String> names(String type, String db) throws Exception {
		List<String> l = new ArrayList<>();
		try (Connection c = RunningProgram.jdbc(type, db); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("SELECT name FROM t ORDER BY id")) {
			while (r.next()) {
				l.add(r.getString(1));
			}
		}
		return l;
	}

	private static int selectedRow(StorController w) {
		// NSTableView reports -1 when no row is selected.
		return User.onRunLoop(() -> w.gridview.selectedRow().intValue());
	}

	@Test
	public void editsAddsAndDuplicatesRecords() throws Exception {
		StorController w = open("MySQL", "j10_add", "a", "b");
		// The edited cell reaches the server without a further step, as the next assertion reads
		// "bb" there.
		User.editCell(w.gridview, "t.name", 1, "bb");
		assertEquals(List.of("a", "bb"), names("MySQL", "j10_add"));
		// The added row becomes grid row 2; its cells are filled in, and it is on the server once
		// menu item 602 has run.
		User.chooseMenuItem(6);
		User.editCell(w.gridview, "t.id", 2, "3");
		User.editCell(w.gridview, "t.name", 2, "c");
		User.chooseMenuItem(602);
		assertEquals(List.of("a", "bb", "c"), names("MySQL", "j10_add"));
		// Rows a and c are duplicated into grid rows 3 and 4; their ids are changed to 4 and 5
		// before storing, so the primary key stays unique.
		User.selectRows(w.gridview, 0, 2);
		User.chooseMenuItem(18);
		User.editCell(w.gridview, "t.id", 3, "4");
		User.editCell(w.gridview, "t.id", 4, "5");
		User.chooseMenuItem(602);
		assertEquals(List.of("a", "bb", "c", "a", "c"), names("MySQL", "j10_add"));
	}

	@Test
	public void deletesSelectedRecordsAlsoWithAnUnsubmittedNewRow() throws Exception {
		StorController w = open("MySQL", "j10_del", "a", "b", "c");
		User.selectRows(w.gridview, 0);
		// Deleting row 0 removes a, which leaves b and c.
		User.chooseMenuItem(4);
		assertEquals(List.of("b", "c"), names("MySQL", "j10_del"));
		// A new, unsubmitted row is added after b and c; deleting row 1 removes c, so the server
		// holds only b while the grid still shows b and the new row.
		User.chooseMenuItem(6);
		User.selectRows(w.gridview, 1);
		User.chooseMenuItem(4);
		assertEquals(List.of("b"), names("MySQL", "j10_del"));
		assertEquals(2, User.rows(w.gridview));
	}

	@Test
	public void populatesSelectedRowsWithNumberedValues() throws Exception {
		StorController w = open("MySQL", "j10_pop", "a", "b", "c");
		// Only rows 0 and 2 are selected, so %n counts 0 and 1 over them and b is left alone.
		User.selectRows(w.gridview, 0, 2);
		User.chooseMenuItem(600);
		User.choose(w.Populate_Columns, "t.name");
		User.type(w.Populate_String, "n%n");
		User.click(w.Populate_OK);
		assertEquals(List.of("n0", "b", "n1"), names("MySQL", "j10_pop"));
	}

	@Test
	public void findsFindsAgainAndFindsAmongSelectedRecords() throws Exception {
		StorController w = open("MySQL", "j10_find", "apple", "kiwi", "grape", "pear");
		User.chooseMenuItem(603);
		User.editCell(w.Find_Columns, "ToSearch", 1, 0); // untick and tick name again
		User.editCell(w.Find_Columns, "ToSearch", 1, 1);
		// "ap" first matches apple in row 0; finding again skips kiwi and lands on grape in row 2,
		// since pear does not contain "ap".
		User.type(w.Find_ToFind, "ap");
		User.clickButton(w.Find, "Find");
		assertEquals(0, selectedRow(w));
		User.chooseMenuItem(605);
		assertEquals(2, selectedRow(w));
		User.selectRows(w.gridview, 1, 2, 3);
		User.chooseMenuItem(603);
		// The search is limited to rows 1 to 3, so apple is skipped; "p" matches grape in row 2,
		// then pear in row 3.
		User.clickCell(w.Find_SelectedRecords, 1, 0);
		User.type(w.Find_ToFind, "p");
		User.clickButton(w.Find, "Find");
		assertEquals(2, selectedRow(w));
		User.chooseMenuItem(605);
		assertEquals(3, selectedRow(w));
		User.type(w.Find_ToFind, "zz");
		// A search with no match raises the "No matches found." alert.
		assertTrue(RunningProgram.output(() -> User.clickButton(w.Find, "Find")).contains("[alert] No matches found."));
	}

	@Test
	public void findsAndReplacesInAllAndInSelectedRows() throws Exception {
		StorController w = open("MySQL", "j10_repl", "ab", "ab", "ab");
		User.chooseMenuItem(603);
		User.type(w.Find_ToFind, "a");
		User.type(w.Find_ReplaceWith, "x");
		// Each "ab" becomes "xb"; the second pass, limited to selected row 1, changes only that
		// row to "xy".
		User.clickButton(w.Find, "Replace all");
		assertEquals(List.of("xb", "xb", "xb"), names("MySQL", "j10_repl"));
		User.selectRows(w.gridview, 1);
		User.chooseMenuItem(603);
		User.clickCell(w.Find_SelectedRecords, 1, 0);
		User.type(w.Find_ToFind, "b");
		User.type(w.Find_ReplaceWith, "y");
		User.clickButton(w.Find, "Replace all");
		assertEquals(List.of("xb", "xy", "xb"), names("MySQL", "j10_repl"));
	}

	@Test
	public void storesANumberEditedAndARowAddedOnPostgreSQL() throws Exception {
		StorController w = open("PostgreSQL", "j10_pgnum", "a");
		// Row 0's id goes from 1 to 5, and the new row gets id 3, so id order gives c before a.
		User.editCell(w.gridview, "id", 0, "5");
		User.chooseMenuItem(6);
		User.editCell(w.gridview, "id", 1, "3");
		User.editCell(w.gridview, "name", 1, "c");
		User.chooseMenuItem(602);
		assertEquals(List.of("c", "a"), names("PostgreSQL", "j10_pgnum"));
	}

	@Test
	public void storesABigintBeyondIntAndTheTextNullOnPostgreSQL() throws Exception {
		StorController w = open("PostgreSQL", "j10_pgbig", "a");
		// The type changes after the window has loaded t, so t is chosen again to load the table
		// with its new column type.
		RunningProgram.execute("PostgreSQL", "j10_pgbig", "ALTER TABLE t ALTER id TYPE BIGINT");
		User.choose(w.Main_TableView_Queries, "t ");
		// 5000000000 is larger than the int maximum of 2147483647, so it is read back with
		// getLong.
		User.editCell(w.gridview, "id", 0, "5000000000");
		// The typed text "null" must be stored as SQL NULL, which getString returns as null.
		User.editCell(w.gridview, "name", 0, "null");
		try (Connection c = RunningProgram.jdbc("PostgreSQL", "j10_pgbig"); Statement s = c.createStatement();
				ResultSet r = s.executeQuery("SELECT id, name FROM t")) {
			r.next();
			assertEquals(5000000000L, r.getLong(1));
			assertEquals(null, r.getString(2));
		}
	}

	@Test
	public void rollsBackAndCommitsOnPostgreSQL() throws Exception {
		StorController w = open("PostgreSQL", "j10_tx", "a");
		// The edit made between items 15 and 14 reaches neither the server nor the grid; the edit
		// followed by item 13 is stored as c.
		User.chooseMenuItem(15);
		User.editCell(w.gridview, "name", 0, "b");
		User.chooseMenuItem(14);
		assertEquals(List.of("a"), names("PostgreSQL", "j10_tx"));
		assertEquals("a", User.cell(w.gridview, "name", 0));
		User.editCell(w.gridview, "name", 0, "c");
		User.chooseMenuItem(13);
		assertEquals(List.of("c"), names("PostgreSQL", "j10_tx"));
	}
}
