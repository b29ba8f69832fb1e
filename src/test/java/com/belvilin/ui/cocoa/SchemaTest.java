/*
 * Exercises the table panels: creating tables by hand, from a template or from a CSV header,
 * editing fields, renaming, duplicating and deleting tables, and the table information view. Each
 * test starts from its own fresh database, drives the panels through User and checks the outcome
 * over JDBC. columns describes each column as "name type [auto] [key]", and count reads a single
 * number. text reads a text view on the run loop, and typeIndex turns a type name into the index
 * the Detail cell takes.
 */
package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cocoa.NSTextView;
import cocoa.User;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.rococoa.internal.Bridge;

/** J28-J33: creating, editing, renaming, duplicating and deleting tables; table info. */
public class SchemaTest {

	/** Each column of the table as "name type key", lower case, from the server's catalogue. */
	private static List<String> columns(String type, String db, String table) throws SQLException {
		List<String> cols = new ArrayList<>();
		try (Connection c = RunningProgram.jdbc(type, db)) {
			List<String> keys = new ArrayList<>();
			// Primary keys are read first so each column can be marked. The catalogue argument is
			// the database name for MySQL and null otherwise, which leaves the connection's own
			// database.
			try (ResultSet rs = c.getMetaData().getPrimaryKeys(type.equals("MySQL") ? db : null, null, table)) {
				while (rs.next()) {
					keys.add(rs.getString("COLUMN_NAME").toLowerCase());
				}
			}
			try (ResultSet rs = c.getMetaData().getColumns(type.equals("MySQL") ? db : null, null, table, null)) {
				while (rs.next()) {
					String n = rs.getString("COLUMN_NAME").toLowerCase();
					String t = rs.getString("TYPE_NAME").toLowerCase();
					// Character types get their size, so a VARCHAR of size 20 reads "varchar(20)"
					// and a PostgreSQL bpchar of 50 reads "bpchar(50)".
					if (t.contains("char")) {
						t += "(" + rs.getInt("COLUMN_SIZE") + ")";
					}
					// An auto-increment primary key gives, for example, "id int auto key"; the
					// list keeps the catalogue's column order.
					cols.add(n + " " + t + ("YES".equals(rs.getString("IS_AUTOINCREMENT")) ? " auto" : "")
							+ (keys.contains(n) ? " key" : ""));
				}
			}
		}
		return cols;
	}

	private static int count(String type, String db, String sql) throws SQLException {
		// Returns the first column of the first row, so the query must produce at least one row.
		try (Connection c = RunningProgram.jdbc(type, db); ResultSet rs = c.createStatement().executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	private static String text(Object textView) {
		// The text view's string is read on the run loop, where the native object is reached.
		return User.onRunLoop(() -> ((NSTextView) Bridge.toNative(textView)).string());
	}

	private static int typeIndex(StorController c, String type) {
		// Index of the type in the engine's allowed types, or -1 if it is absent; the Detail cell
		// takes this index, not the name.
		return Arrays.asList(c.getEngine().allowedProTypes()).indexOf(type);
	}

	@Test
	public void createsTableWithFieldsKeyAndAutoIncrement() throws Exception {
		RunningProgram.freshDatabase("MySQL", "j11_create", "CREATE TABLE j11_taken (x INT)");
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "j11_create");
		assertTrue(User.chooseMenuItem(1));
		// Three fields are added and the third is removed again, leaving id and caption.
		for (int i = 0; i < 3; i++) {
			User.click(c.NewTable_Add);
		}
		User.editCell(c.NewTable_List, "Name", 0, "id");
		User.editCell(c.NewTable_List, "Name", 1, "caption");
		User.editCell(c.NewTable_List, "Name", 2, "extra");
		User.editCell(c.NewTable_List, "Detail", 1, String.valueOf(typeIndex(c, "VARCHAR")));
		User.editCell(c.NewTable_List, "Parameters", 1, "20");
		User.editCell(c.NewTable_List, "PrimaryKey", 0, "1");
		User.selectRows(c.NewTable_List, 2);
		User.click(c.NewTable_RemoveEntry);
		assertEquals(2, User.rows(c.NewTable_List));
		User.choose(c.NewTable_AutoIncrement, "id");

		// A name with a space, and then the name of an existing table, are each refused with an
		// alert while the panel stays open.
		User.type(c.NewTable_Name, "bad name");
		assertTrue(RunningProgram.output(() -> User.click(c.NewTable_Create)).contains("[alert] Name is not valid."));
		User.type(c.NewTable_Name, "j11_taken");
		assertTrue(RunningProgram.output(() -> User.click(c.NewTable_Create)).contains("[alert] This table already exists."));
		assertTrue(User.isVisible(c.NewTable));

		User.type(c.NewTable_Name, "j11_people");
		User.click(c.NewTable_Create);
		assertFalse(User.isVisible(c.NewTable));
		// Creating closes the panel. The server now has an auto-increment key id and a
		// 20-character caption, and the grid shows the new columns qualified by the table name.
		assertEquals(List.of("id int auto key", "caption varchar(20)"), columns("MySQL", "j11_create", "j11_people"));
		assertEquals(List.of("j11_people.id", "j11_people.caption"), User.columns(c.gridview));
	}

	@Test
	public void createsTablesFromTemplateAndCsvHeader() throws Exception {
		RunningProgram.freshDatabase("PostgreSQL", "j11_wizard");
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "PostgreSQL", "j11_wizard");
		User.chooseMenuItem(1);
		User.choose(c.NewTable_Wizard, "Customers");
		User.type(c.NewTable_Name, "j11_customers");
		User.click(c.NewTable_Create);
		assertEquals(List.of("id int8 key", "name bpchar(50)", "email bpchar(50)", "onmailinglist bit"),
				columns("PostgreSQL", "j11_wizard", "j11_customers"));

		File csv = File.createTempFile("j11", ".csv");
		csv.deleteOnExit();
		// The header holds a quoted name with a hyphen and a name with a space; both come back as
		// single words, postcode and firstname, typed varchar(250).
		Files.writeString(csv.toPath(), "\"Post-Code\",First Name\n1,2\n");
		User.chooseMenuItem(1);
		// The file is given before the CSV entry is chosen, because choosing that entry asks for
		// the file.
		User.pickFile(csv.getPath());
		User.choose(c.NewTable_Wizard, "Base on CSV...");
		User.type(c.NewTable_Name, "j11_fromcsv");
		User.click(c.NewTable_Create); // no primary key: the alert's Yes goes on
		assertEquals(List.of("postcode varchar(250)", "firstname varchar(250)"),
				columns("PostgreSQL", "j11_wizard", "j11_fromcsv"));

		// Editing tables is refused on PostgreSQL with an alert, and the edit panel is not shown.
		assertTrue(RunningProgram.output(() -> User.chooseMenuItem("Edit table")).contains("[alert] unsupportedActionDialog_Head"));
		assertFalse(User.isVisible(c.NewTable));
	}

	@Test
	public void editsTable() throws Exception {
		RunningProgram.freshDatabase("MySQL", "j11_edit", "CREATE TABLE j11_t (id INT PRIMARY KEY, a INT, b INT, c INT)",
				"CREATE TABLE j11_u (x INT)");
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "j11_edit");
		assertTrue(User.chooseMenuItem("Edit table"));
		// The panel opens on the first table, with its four fields id, a, b and c.
		assertEquals("j11_t", User.title(c.NewTable_TableToEdit));
		assertEquals(4, User.rows(c.NewTable_List));
		// c is removed and then restored, and afterwards b is removed.
		User.selectRows(c.NewTable_List, 3);
		User.click(c.NewTable_RemoveEntry);
		User.selectRows(c.NewTable_List, 3);
		User.click(c.NewTable_UnDelete);
		User.selectRows(c.NewTable_List, 2);
		User.click(c.NewTable_RemoveEntry);
		User.editCell(c.NewTable_List, "Name", 1, "alpha");
		// Removed fields keep their rows: b still sits at row 2, so the added field lands at row 4
		// and the next one at row 5.
		User.click(c.NewTable_Add);
		User.editCell(c.NewTable_List, "Name", 4, "note");
		User.editCell(c.NewTable_List, "Detail", 4, String.valueOf(typeIndex(c, "VARCHAR")));
		User.editCell(c.NewTable_List, "Parameters", 4, "20");
		User.click(c.NewTable_Add); // a new field named and removed again leaves no rename behind
		User.editCell(c.NewTable_List, "Name", 5, "gone");
		User.selectRows(c.NewTable_List, 5);
		User.click(c.NewTable_RemoveEntry);
		User.click(c.NewTable_Create);
		assertFalse(User.isVisible(c.NewTable));
		// The result keeps id, renames a to alpha, keeps c, drops b and adds note.
		assertEquals(List.of("id int key", "alpha int", "c int", "note varchar(20)"), columns("MySQL", "j11_edit", "j11_t"));

		User.chooseMenuItem("Edit table"); // a table with no primary key
		User.choose(c.NewTable_TableToEdit, "j11_u");
		User.editCell(c.NewTable_List, "Name", 0, "y");
		User.click(c.NewTable_Create);
		assertEquals(List.of("y int"), columns("MySQL", "j11_edit", "j11_u"));
	}

	@Test
	public void editTableLoadsNoFieldsForATableDroppedElsewhere() throws Exception {
		RunningProgram.freshDatabase("MySQL", "j11_gone", "CREATE TABLE j11_g1 (x INT)", "CREATE TABLE j11_g2 (y INT)");
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "j11_gone");
		User.chooseMenuItem("Edit table");
		// The table is dropped outside the program while the panel is open, so choosing it must
		// load no fields.
		RunningProgram.execute("MySQL", "j11_gone", "DROP TABLE j11_g2");
		User.choose(c.NewTable_TableToEdit, "j11_g2");
		assertEquals(0, User.rows(c.NewTable_List));
		User.click(c.NewTable_Cancel);
	}

	@Test
	public void renamesDuplicatesAndDeletesTables() throws Exception {
		RunningProgram.freshDatabase("MySQL", "j11_tables", "CREATE TABLE j11_a (id INT PRIMARY KEY)", "INSERT INTO j11_a VALUES (1),(2)");
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "j11_tables");
		User.chooseMenuItem(8);
		User.choose(c.RenameTable_Menu, "j11_a");
		User.type(c.RenameTable_NewName, "j11_b");
		User.clickButton(c.RenameTable, "Rename");
		assertEquals(0, count("MySQL", "j11_tables", "SELECT COUNT(*) FROM information_schema.tables WHERE table_name='j11_a'"));
		// Table titles carry a trailing space, hence "j11_b ".
		assertTrue(User.titles(c.Main_TableView_Queries).contains("j11_b "));
		assertEquals(List.of("j11_b "), User.titles(c.TableInfo_Tables));

		User.chooseMenuItem("Duplicate table");
		User.type(c.DuplicateTable_Name, "j11_full");
		// The first copy duplicates the only table with its data. The second copy ticks the same
		// checkbox again, yet the counts of 2 and 0 below show that j11_empty gets no rows.
		User.click(c.DuplicateTable_CopyData);
		User.clickButton(c.DuplicateTable, "Duplicate");
		User.chooseMenuItem("Duplicate table");
		User.choose(c.DuplicateTable_Tables, "j11_b");
		User.type(c.DuplicateTable_Name, "j11_empty");
		User.click(c.DuplicateTable_CopyData);
		User.clickButton(c.DuplicateTable, "Duplicate");
		assertEquals(2, count("MySQL", "j11_tables", "SELECT COUNT(*) FROM j11_full"));
		assertEquals(0, count("MySQL", "j11_tables", "SELECT COUNT(*) FROM j11_empty"));
		// The three tables are j11_b, j11_full and j11_empty.
		assertEquals("3 Tables", User.stringValue(c.TableInfo_Info));

		User.chooseMenuItem(3);
		User.choose(c.DeleteTable_Menu, "j11_empty");
		// Deleting j11_empty leaves two titles in the list and two tables in the schema.
		User.clickButton(c.DeleteTable, "Delete");
		assertEquals(List.of("j11_b ", "j11_full "), User.titles(c.Main_TableView_Queries));
		assertEquals(2, count("MySQL", "j11_tables", "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='j11_tables'"));
	}

	@Test
	public void tableInfoShowsTheChosenTable() throws Exception {
		RunningProgram.freshDatabase("MySQL", "j11_info", "CREATE TABLE j11_x (id INT, name TEXT)", "INSERT INTO j11_x VALUES (1,'a'),(2,'b')",
				"CREATE TABLE j11_y (z INT)");
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", "j11_info");
		User.chooseMenuItem(805);
		assertEquals("2 Tables", User.stringValue(c.TableInfo_Info));
		User.choose(c.TableInfo_Tables, "j11_x ");
		// The info text gives the record count and then one tab-indented line per column.
		assertTrue(text(c.TableInfo_Text).contains("Number of Records: 2\n\nColumns: 2\n\tid\n\tname\n"));
		User.choose(c.TableInfo_Tables, "j11_y ");
		assertEquals("Table: j11_y \nNumber of Records: 0\n\nColumns: 1\n\tz\n", text(c.TableInfo_Text));
	}
}
