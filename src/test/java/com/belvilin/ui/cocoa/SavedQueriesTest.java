/*
 * Drives the program's query builder, SQL editor and query manager against a four-row MySQL table,
 * then checks the results in the main grid. buildQuery fills in the builder and proves that an
 * unnamed query is refused. It then saves and runs the query under a name. The tests reopen saved
 * queries from the manager, edit or delete them, and read the grid back through column. The setup
 * creates the database once for both tests, and the teardown drops it after the last one.
 */
package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cocoa.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** J14-J16: saved queries: the Query Builder, the SQL editor and the Query Manager. */
public class SavedQueriesTest {
	/**
	 * Database shared by both tests, created before the first test and dropped after the last.
	 */
	private static final String DB = "j9_saved";

	@BeforeClass
	public static void createTable() throws Exception {
		RunningProgram.freshDatabase("MySQL", DB, "CREATE TABLE people (id INT PRIMARY KEY, name VARCHAR(20), city VARCHAR(20))",
				"INSERT INTO people VALUES (1,'Ann','Oslo'),(2,'Bob','Rome'),(3,'Cid','Oslo'),(4,'Dee','Oslo')");
	}

	@AfterClass
	public static void dropDatabase() throws Exception {
		// Runs on the stortest database rather than on DB, since DB is the one being dropped.
		RunningProgram.execute("MySQL", "stortest", "DROP DATABASE IF EXISTS " + DB);
	}

	/**
	 * Collects one grid column from top to bottom by its identifier, such as "people.name"; an
	 * empty grid gives an empty list.
	 */
	private static List<String> column(StorController c, String id) {
		List<String> values = new ArrayList<>();
		for (int r = 0; r < User.rows(c.gridview); r++) {
			values.add(User.cell(c.gridview, id, r));
		}
		return values;
	}

	/**
	 * Query builder on people: id and name (Yes = 0 in Include), city is exactly like Oslo, ordered
	 * by name, limit 0,2.
	 */
	private static StorController buildQuery(String name) throws Exception {
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", DB);
		assertTrue(User.chooseMenuItem("Query builder"));
		User.choose(c.SQLBuilder_Tables, "people");
		// Row 2 must be city, since the filter edits below address that field by the same index.
		assertEquals("city", User.cell(c.SQLBuilder_Columns, "Column", 2));
		// After Select None, only id and name are set back to included; city keeps the value that
		// the query manager test later reads back as "1".
		User.click(c.SQLBuilder_SelectNone);
		User.editCell(c.SQLBuilder_Columns, "Include", 0, 0);
		User.editCell(c.SQLBuilder_Columns, "Include", 1, 0);
		User.editCell(c.SQLBuilder_Filters, "Operator", 2, 2);
		User.editCell(c.SQLBuilder_Filters, "Value", 2, "Oslo");
		User.click(c.SQLBuilder_OrderByCheckbox);
		User.choose(c.SQLBuilder_OrderBy, "name");
		User.click(c.SQLBuilder_LimitCheckBox);
		User.type(c.SQLBuilder_Limit, "0");
		User.type(c.SQLBuilder_LimitTo, "2");
		// The first create-and-run click has no name yet, so the builder must show the
		// invalid-name alert and stay open before the name is typed.
		String said = RunningProgram.output(() -> User.click(c.SQLBuilder_CreateRun));
		assertTrue(said, said.contains("[alert] Name is not valid."));
		assertTrue(User.isVisible(c.SQLBuilder));
		User.type(c.SQLBuilder_Queries, name);
		// The Oslo rows are Ann, Cid and Dee; ordered by name and limited to 2 rows from 0, the
		// grid shows Ann and Cid.
		User.click(c.SQLBuilder_CreateRun);
		return c;
	}

	@Test
	public void sqlEditorChangesAndRunsAStringQuery() throws Exception {
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", DB);
		User.chooseMenuItem(304);
		User.type(c.QuickQuery_Statement, "SELECT name FROM people WHERE id=1");
		// Ticking save and giving a name stores the statement as a saved query when it runs.
		User.click(c.QuickQuery_SaveCheckBox);
		User.type(c.QuickQuery_Name, "j9 one");
		User.clickButton(c.QuickQuery, "Run");
		User.chooseMenuItem("Query manager");
		User.selectRows(c.QueryManager_Table, 0);
		User.click(c.QueryManager_Edit);
		assertEquals("SELECT name FROM people WHERE id=1", User.stringValue(c.AdvancedQuery_Statement));
		User.type(c.AdvancedQuery_Statement, "SELECT name FROM people WHERE id>2 ORDER BY id");
		// Answer 0 picks the alert's first button, which lets the changed statement be saved and
		// run.
		User.answerNextAlert(0);
		User.click(c.AdvancedQuery_SaveRun);
		// id>2 ordered by id leaves rows 3 and 4, Cid and Dee.
		assertEquals(List.of("Cid", "Dee"), column(c, "people.name"));
	}

	@Test
	public void queryManagerListsEditsAndDeletesQueries() throws Exception {
		StorController c = buildQuery("j9 first two");
		assertEquals(List.of("Ann", "Cid"), column(c, "people.name"));
		User.chooseMenuItem("Query manager");
		assertEquals(1, User.rows(c.QueryManager_Table));
		assertEquals("OBJECT", User.cell(c.QueryManager_Table, "Type", 0));
		assertEquals(Common.userName(), User.cell(c.QueryManager_Table, "Creator", 0));

		// Editing a builder query reopens the builder, and every setting made in buildQuery must
		// come back.
		User.selectRows(c.QueryManager_Table, 0);
		User.click(c.QueryManager_Edit);
		assertTrue(User.isVisible(c.SQLBuilder));
		assertEquals("people", User.title(c.SQLBuilder_Tables));
		assertEquals(List.of("0", "0", "1"), List.of(User.cell(c.SQLBuilder_Columns, "Include", 0),
				User.cell(c.SQLBuilder_Columns, "Include", 1), User.cell(c.SQLBuilder_Columns, "Include", 2)));
		assertEquals("2", User.cell(c.SQLBuilder_Filters, "Operator", 2));
		assertEquals("Oslo", User.cell(c.SQLBuilder_Filters, "Value", 2));
		assertEquals(1, User.state(c.SQLBuilder_OrderByCheckbox));
		assertEquals("name", User.title(c.SQLBuilder_OrderBy));
		assertEquals(1, User.state(c.SQLBuilder_LimitCheckBox));
		assertEquals("0", User.stringValue(c.SQLBuilder_Limit));
		assertEquals("2", User.stringValue(c.SQLBuilder_LimitTo));
		User.click(c.SQLBuilder_Cancel);

		User.chooseMenuItem("Query manager");
		User.selectRows(c.QueryManager_Table, 0);
		// Confirms the delete with the alert's first button; afterwards the manager is empty and
		// the main list no longer offers the query.
		User.answerNextAlert(0);
		User.click(c.QueryManager_Delete);
		assertEquals(0, User.rows(c.QueryManager_Table));
		User.click(c.QueryManager_Done);
		assertFalse(User.titles(c.Main_TableView_Queries).contains("j9 first two"));
	}
}
