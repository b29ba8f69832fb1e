/*
 * Tests importing tab, CSV, Excel and SQL dump files, exporting the grid in each format, dumping a
 * database and printing. window() creates a MySQL database for each test and records its name, so
 * the After method drops it. Files live in a TemporaryFolder. File panels are answered in advance
 * with User.pickFile, before the menu item that opens them. Tables are read back with rows(),
 * which joins each row's columns with "|"; exported files are read directly.
 */
package com.belvilin.ui.cocoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cocoa.NSControl;
import cocoa.NSTextView;
import cocoa.User;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.rococoa.internal.Bridge;

/** J34-J38: import files, export the grid, dump a database and run a dump, print. */
public class ImportExportTest {
	/**
	 * TemporaryFolder removes the folder and its files after each test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * JUnit makes a new instance per test, so this list holds only the current test's databases.
	 */
	private final List<String> databases = new ArrayList<>();

	/** A new MySQL database made with these statements, and a new window connected to it. */
	private StorController window(String db, String... sql) throws Exception {
		databases.add(db);
		RunningProgram.freshDatabase("MySQL", db, sql);
		StorController c = RunningProgram.newWindow();
		RunningProgram.connect(c, "MySQL", db);
		return c;
	}

	private static List<String> rows(String db, String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection j = RunningProgram.jdbc("MySQL", db); ResultSet r = j.createStatement().executeQuery(sql)) {
			while (r.next()) {
				List<String> row = new ArrayList<>();
				for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) {
					row.add(r.getString(i));
				}
				// getString returns null for SQL NULL and String.join writes it as "null", giving
				// rows such as "0|a|1|null".
				rows.add(String.join("|", row));
			}
		}
		return rows;
	}

	@After
	public void dropDatabases() throws Exception {
		for (String db : databases) {
			RunningProgram.execute("MySQL", "stortest", "DROP DATABASE IF EXISTS " + db);
		}
	}

	private File file(String name, String text) throws Exception {
		File f = new File(dir.getRoot(), name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	@Test
	public void importsTabCsvAndExcelFilesWithMappings() throws Exception {
		// qty is the primary key, and rows() orders by it in the final check.
		StorController c = window("j12_import", "CREATE TABLE t (id INT, name VARCHAR(40), qty INT PRIMARY KEY, note VARCHAR(40))");
		File xls = new File(dir.getRoot(), "t.xls");
		WritableWorkbook w = Workbook.createWorkbook(xls);
		WritableSheet sheet = w.createSheet("t", 0);
		// Label takes column, then row: the sheet holds e,5 and f,6.
		sheet.addCell(new Label(0, 0, "e"));
		sheet.addCell(new Label(1, 0, "5"));
		sheet.addCell(new Label(0, 1, "f"));
		sheet.addCell(new Label(1, 1, "6"));
		w.write();
		w.close();
		// Keys are menu tags; the CSV file quotes "x, y" so its comma stays inside one field.
		Map<Integer, File> files = Map.of(200, file("t.tab", "a\t1\nb\t2"), 203, file("t.csv", "\"x, y\",3\nz,4"), 201, xls);

		// With no file chosen, the sheet's Import button cannot be used.
		User.chooseMenuItem(200);
		// Import_OK is reached on the run loop as its native control to read whether it is
		// enabled.
		assertFalse(User.onRunLoop(() -> ((NSControl) Bridge.toNative(c.Import_OK)).enabled));
		User.click(c.Import_cancel);

		// Map.of has no fixed order, so this array sets the import order: tab, then CSV, then
		// Excel.
		for (int tag : new int[] {200, 203, 201}) {
			User.chooseMenuItem(tag);
			User.pickFile(files.get(tag).getPath());
			User.clickButton(c.Import, "Choose...");
			User.choose(c.Import_Tables, "t");
			// Pop-up items: None, Nothing, Incremental Number, Date, Column 0, Column 1.
			User.editCell(c.Import_Mappings, "MapTo", 0, "2");
			User.editCell(c.Import_Mappings, "MapTo", 1, "4");
			User.editCell(c.Import_Mappings, "MapTo", 2, "5");
			User.editCell(c.Import_Mappings, "MapTo", 3, "1");
			User.click(c.Import_OK);
			// The tab file goes in with no table open in the grid, the others with t open.
			User.choose(c.Main_TableView_Queries, "t ");
		}
		// Ordering by qty interleaves the three imports in order, with qty values 1 to 6.
		assertEquals(List.of("0|a|1|null", "1|b|2|null", "0|x, y|3|null", "1|z|4|null", "0|e|5|null", "1|f|6|null"),
				rows("j12_import", "SELECT * FROM t ORDER BY qty"));
	}

	/** Database ▸ dump of a window's database to a file (File ▸ Export ▸ Database dump). */
	private File dump(StorController c) throws Exception {
		File f = new File(dir.getRoot(), "dump.sql");
		// The path is queued before the menu item so the save panel writes the dump there.
		User.pickFile(f.getPath());
		User.chooseMenuItem(107);
		return f;
	}

	@Test
	public void dumpsEveryTableOfTheDatabase() throws Exception {
		StorController c = window("j12_dump", "CREATE TABLE a (id INT, name VARCHAR(20))", "CREATE TABLE b (x INT)",
				"INSERT INTO a VALUES (1, 'one'), (2, 'two')", "INSERT INTO b VALUES (7)");
		String sql = new String(Files.readAllBytes(dump(c).toPath()), StandardCharsets.UTF_8);
		for (String s : new String[] {"CREATE TABLE", "INSERT INTO"}) {
			for (String table : new String[] {"a", "b"}) {
				// (?s) lets .* span lines; an optional quote may precede the name, and \b keeps
				// table a from matching a longer name such as ab.
				assertTrue(sql, sql.matches("(?s).*" + s + " [`'\"]?" + table + "\\b.*"));
			}
		}
	}

	@Test
	public void runsAnSqlDumpTwiceInAWindow() throws Exception {
		// 'łódź' checks that non-ASCII text survives the dump and restore into the empty
		// j12_restore database.
		File dump = dump(window("j12_dump", "CREATE TABLE a (id INT, name VARCHAR(20))", "CREATE TABLE b (x INT)",
				"INSERT INTO a VALUES (1, 'one'), (2, 'łódź')", "INSERT INTO b VALUES (7)"));
		StorController c = window("j12_restore");
		runSqlDump(c, dump);
		assertEquals(List.of("1|one", "2|łódź"), rows("j12_restore", "SELECT * FROM a ORDER BY id"));
		assertEquals(List.of("7"), rows("j12_restore", "SELECT * FROM b"));

		// The CREATE split over two lines must still run, since table c exists afterwards; only
		// the INSERT into nosuch fails, giving "1 Errors.".
		String errors = runSqlDump(c, file("bad.sql", "CREATE TABLE\nc (x INT);\nINSERT INTO nosuch VALUES (1);\n"));
		assertTrue(errors, errors.contains("nosuch"));
		assertTrue(errors, errors.contains("1 Errors."));
		assertEquals(List.of("c"), rows("j12_restore", "SHOW TABLES LIKE 'c'"));
	}

	/** File ▸ Import ▸ SQL dump, Import; answers the panel's errors once the import is done. */
	private static String runSqlDump(StorController c, File f) throws Exception {
		User.pickFile(f.getPath());
		User.chooseMenuItem(202);
		User.click(c.SQLDumpImporter_Import);
		String errors = "";
		// The panel's error text is polled every 50 ms, at most 200 times (about 10 seconds),
		// until it contains "Errors."; whatever has been read is returned, even if that never
		// happens.
		for (int i = 0; i < 200 && !errors.contains("Errors."); i++) {
			Thread.sleep(50);
			errors = User.onRunLoop(() -> ((NSTextView) Bridge.toNative(c.SQLDumpImporter_Errors)).string());
		}
		User.click(c.SQLDumpImporter_Cancel);
		return errors;
	}

	@Test
	public void exportsTheGridInEachFormat() throws Exception {
		StorController c = window("j12_export", "CREATE TABLE e (id INT, name VARCHAR(20))",
				"INSERT INTO e VALUES (1, 'one'), (2, 't<o & o')");
		User.choose(c.Main_TableView_Queries, "e ");
		// XML and HTML exports must escape < and &; tab and comma exports keep the raw text; the
		// quoted form wraps every value in quotes.
		Map<Integer, String> expected = Map.of(100, "<Item ID=\"name\" Value=\"t&lt;o &amp; o\"/>", 101, "1\tone\n2\tt<o & o\n", 102,
				"1,one\n2,t<o & o\n", 103, "\"1\",\"one\"\n\"2\",\"t<o & o\"\n", 104,
				"<tr><th>id</th><th>name</th></tr>\n<tr><td>1</td><td>one</td></tr>\n<tr><td>2</td><td>t&lt;o &amp; o</td></tr>\n");
		for (int tag : expected.keySet()) {
			File f = new File(dir.getRoot(), "grid" + tag);
			User.pickFile(f.getPath());
			User.chooseMenuItem(tag);
			// Exported text files are read as UTF-16.
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_16);
			assertTrue(tag + ": " + text, text.contains(expected.get(tag)));
		}
		File xls = new File(dir.getRoot(), "grid.xls");
		User.pickFile(xls.getPath());
		User.chooseMenuItem(106);
		// getCell takes column, then row: the last row holds row 2's name, and the row above it
		// holds id 1.
		jxl.Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
		assertEquals("t<o & o", sheet.getCell(1, sheet.getRows() - 1).getContents());
		assertEquals("1", sheet.getCell(0, sheet.getRows() - 2).getContents());
	}

	@Test
	public void printsTheGridRows() throws Exception {
		StorController c = window("j12_print", "CREATE TABLE p (id INT, name VARCHAR(20))",
				"INSERT INTO p VALUES (1, 'one'), (2, 'two')");
		User.choose(c.Main_TableView_Queries, "p ");
		// Printing is checked through the captured output, where the rows come out tab-separated.
		String printed = RunningProgram.output(() -> User.chooseMenuItem(801));
		assertTrue(printed, printed.contains("1\tone\n2\ttwo\n"));
	}
}
