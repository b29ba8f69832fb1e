/*
 * Holds one JDBC connection and turns UI requests into database work. It opens connections,
 * optionally through an SSH local port forward made with JSch, and switches databases. It reads
 * catalog metadata: tables, columns, primary keys and types. It builds and runs DDL for tables,
 * columns, users and privileges, and exports result sets as delimited text, XML, HTML or an Excel
 * sheet. Nearly all behaviour branches on the Host_Type label stored by openConnection, which the
 * is* predicates compare exactly. Every statement passes through doUpdate or doQuery, and both log
 * the SQL through the controller, so setController must be called before any SQL runs. Failures
 * are mostly reported as MessageHolder codes (1 for success, negative for failure) or as null
 * returns rather than thrown.
 */
package com.belvilin.ui.cocoa;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;
import com.belvilin.ui.cocoa.application.NSProgressIndicator;
import com.belvilin.ui.cocoa.application.NSTextField;
import com.belvilin.ui.cocoa.foundation.NSDictionary;
import com.belvilin.ui.cocoa.foundation.NSEnumerator;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class Engine {
	/**
	 * Static, so one switch gates the extra tracing to stdout and Interface.debug for every Engine
	 * instance.
	 */
	public static boolean DEBUG = false;

	/**
	 * Null until openConnection succeeds, and set back to null by a successful closeConnection;
	 * isClosed and isReady treat null as "no connection".
	 */
	protected Connection DBConnection = null; //This is the Database Connection
	protected String theHost = null;
	/**
	 * Driver class name chosen from the host type; openConnection resets it to "" at the start of
	 * each attempt.
	 */
	protected String JDBCDriver;
	/**
	 * Label passed to openConnection, such as "MySQL" or "AS/400 DB2". It is stored before the
	 * driver is loaded, so after a failed attempt the predicates already answer for the new type.
	 */
	protected String Host_Type;
	/**
	 * User, password and port are stored only after a successful connect. With an SSH tunnel,
	 * theHost is "localhost" and CurrentPort is the tunnel's local port, which is what
	 * reconnectWithDifferentDatabase reuses.
	 */
	protected String User = null;
	protected String Pass = null;
	protected String CurrentPort = null;
	/**
	 * Filled from getDefaultDB on each connect; used when the caller passes a null database name.
	 */
	protected String DefaultDB;
	/**
	 * Type names offered to the user, rebuilt by setupSupportedTypes after each connect;
	 * duplicates are removed and the list is sorted.
	 */
	protected Vector SupportedTypes = null;
	protected StorController TheController = null;
	/**
	 * Named sub-caches; flushSubCache overwrites an entry with the string "NULL" instead of
	 * removing it.
	 */
	protected Hashtable Cache = new Hashtable();
	/**
	 * Recomputed by setupSupportsTransactions after connecting, after useDatabase and after
	 * createTable.
	 */
	protected boolean SupportsTransactions = false;
	/**
	 * JSch session that carries the local port forward; openConnection and closeConnection both
	 * disconnect it when it is non-null.
	 */
	Session sshsession = null;

	// Getters and Setters
	public Connection getConnection() {
		return this.DBConnection;
	}

	protected StorController getController() {
		return this.TheController;
	}

	protected void setController(StorController controller) {
		this.TheController = controller;
	}

	/**
	 * Returns whatever was stored under Key: null if the key was never set, or the string "NULL"
	 * after flushSubCache.
	 */
	protected Object getSubCache(String Key) {
		return this.Cache.get(Key);
	}

	/**
	 * Keeps the key present with a marker string, so a later getSubCache returns "NULL" rather
	 * than null.
	 */
	protected void flushSubCache(String Key) {
		this.Cache.put(Key, "NULL");
	}

	/**
	 * Swaps in a new table, discarding every sub-cache at once.
	 */
	protected void flushCache() {
		this.Cache = new Hashtable();
	}

	/**
	 * Two SQL Server labels exist: "Microsoft SQL Server" selects the Microsoft driver in
	 * openConnection, and "MS SQL Server" (isMSSQL) selects the jTDS driver.
	 */
	protected boolean isMicrosoftSQL() {
		if (this.Host_Type == null) return false;

		return this.Host_Type.equals("Microsoft SQL Server");
	}

	protected boolean isMSSQL() {
		if (this.Host_Type == null) return false;

		return this.Host_Type.equals("MS SQL Server");
	}

	protected boolean isPostGres() {
		if (this.Host_Type == null) return false;

		return this.Host_Type.equals("PostgreSQL");
	}

	protected boolean isAS400() {
		if (this.Host_Type == null) return false;

		return this.Host_Type.equals("AS/400 DB2");
	}

	/**
	 * False with no open connection or for HSQLDB, whose connection URL names one fixed database;
	 * true for every other type.
	 */
	protected boolean supportsMultipleDatabases() {
		if (isClosed()) return false;

		if (isHSQLDB()) return false;

		return true;
	}

	protected boolean isEmbeddedDB()
	{
		//Embedded Databases are local DB's that need no server
		if ((isHSQLDB()) || (isAxion()) || (isQED()))
		{
			return true;
		}//if

		return false;
	}//isEmbeddedDB

	protected boolean isHSQLDB() {
		if (this.Host_Type == null) return false;

		return this.Host_Type.equals("HSQLDB");
	}

	protected boolean isQED() {
		if (this.Host_Type == null) return false;

		return this.Host_Type.equals("QED");
	}

	protected boolean isDaffodil() {
		if (this.Host_Type == null) return false;

		return this.Host_Type.equals("Daffodil");
	}

	protected boolean isAxion() {
		if (this.Host_Type == null) return false;

		return this.Host_Type.equals("Axion");
	}

	protected boolean isMySQL() {
		if (this.Host_Type == null) return false;

		return this.Host_Type.equals("MySQL");
	}

	protected boolean isOpenBase() {
		if (this.Host_Type == null) return false;

		return this.Host_Type.equals("OpenBase");
	}

	/**
	 * Asks the driver's metadata; an SQLException is reported as no savepoint support.
	 */
	protected boolean supportsSavePoints() {
		DatabaseMetaData metaData = getConnectionMetaData();
		try {
			return metaData.supportsSavepoints();

		} catch (SQLException e) {
		}

		return false;
	}

	/**
	 * Accepts any string Common.isInteger approves whose value is at least zero, so "0" and
	 * "70000" pass, "-1" fails, and no upper port limit is applied.
	 */
	protected static boolean isPortValid(String Port) {
		if (!Common.isInteger(Port)) {
			return false;
		}

		int ProperInt = Integer.parseInt(Port);

		if (ProperInt < 0) return false;

		return true;
	}

	/**
	 * Scans JDBC's 1-based column indexes while i is below the column count and stops on an exact,
	 * case-sensitive name match. For columns A, B, C and name "B" it breaks at i = 2 and returns
	 * 2. With no match the loop ends with i equal to the count. If the count can't be read it
	 * stays 0, the loop never runs, and 1 is returned.
	 */
	protected int columnNumberForColumnName(ResultSetMetaData RSMD, String COLUMN_NAME) {
		if (DEBUG) {
			pr("columnNumberForColumnName(ResultSetMetaData RSMD," + COLUMN_NAME + ")");
		}

		int i = 0;

		int NumCols = 0;

		try {
			NumCols = RSMD.getColumnCount();
		} catch (SQLException e) {
			pr("columnNumberForColumnName(ResultSetMetaData RSMD,String COLUMN_NAME)");
			e.printStackTrace();
		}

		if (DEBUG) System.out.println("ColumnCount:" + String.valueOf(NumCols));

		String ColName = null;

		for (i = 1; i < NumCols; i++) {
			if (DEBUG) System.out.println(i);

			try {
				ColName = RSMD.getColumnName(i);
			} catch (SQLException e) {
				e.printStackTrace();
			}

			if (DEBUG) System.out.println("ColName:" + ColName);

			// Both branches do the same exact comparison, so the host type does not change the
			// match.
			if (isOpenBase() || isMicrosoftSQL()) {
				if (ColName.equals(COLUMN_NAME)) break;
			} else {
				if (ColName.equals(COLUMN_NAME)) break;
			}
		}

		return i;
	}

	/**
	 * Finds the column's table through the result set's metadata, then defers to the table and
	 * column overload. A null result set or metadata is only printed, not stopped on.
	 */
	protected boolean isPrimaryKey(ResultSetWrapper RSW, String COLUMN_NAME) {
		if (DEBUG) {
			pr("isPrimaryKey(ResultSetWrapper RSW,String COLUMN_NAME) ");
			pr("COLUMN_NAME:" + COLUMN_NAME);
		}

		ResultSet RS = RSW.getResultSet();

		if (RS == null) {
			pr("Engine.isPrimaryKey: RS is NULL!!!!!");
		}

		ResultSetMetaData RSMD = getMetaData(RS);

		if (RSMD == null) {
			pr("Engine.isPrimaryKey: RSMD is NULL!!!!!");
		}

		int ColNum = columnNumberForColumnName(RSMD, COLUMN_NAME);

		if (DEBUG) pr("ColNum:" + String.valueOf(ColNum));

		String TABLE_NAME = null;

		try {
			// If the driver throws here, TABLE_NAME stays null and is still passed to the
			// overload.
			TABLE_NAME = RSMD.getTableName(ColNum);

			if (DEBUG) {
				pr("isPrimaryKey:TABLE_NAME:" + TABLE_NAME);
			}
		} catch (SQLException e) {
			Interface.error("isPrimaryKey - FAIL");
			e.printStackTrace();
		}

		return isPrimaryKey(TABLE_NAME, COLUMN_NAME);
	}

	/**
	 * True only when COLUMN_NAME is in the table's primary key list, matched case-sensitively. Any
	 * exception, including one from a null list, yields false.
	 */
	protected boolean isPrimaryKey(String TABLE_NAME, String COLUMN_NAME) {
		if (DEBUG) {
			System.out.println("isPrimaryKey:" + TABLE_NAME + "," + COLUMN_NAME);
		}

		try {
			Vector Names = getPrimaryKeyNames(TABLE_NAME);

			if (!Names.contains(COLUMN_NAME)) {
				return false;
			}

			return true;
		} catch (Exception e) {
			if (DEBUG) e.printStackTrace();
		}

		return false;
	}

	/**
	 * True when the key lookup returns at least one column name.
	 */
	protected boolean tableHasPrimaryKey(String TABLE_NAME) {
		Vector Names = getPrimaryKeyNames(TABLE_NAME);

		if (Names.size() == 0) {
			return false;
		}

		return true;
	}

	public void pr(Object O) {
		System.out.println(O);
	}

	/**
	 * Collects the table's primary key column names in the order the driver returns them.
	 * PostgreSQL, OpenBase and both SQL Server types start with an unchecked next(). Every other
	 * type uses first() and returns an empty list when there is no row. On SQLException, the SQL
	 * Server types and PostgreSQL return the names gathered so far; any other type reports the
	 * error and returns null.
	 */
	protected Vector getPrimaryKeyNames(String TABLE_NAME) {
		Vector Names = new Vector();

		if (DEBUG) pr("getPrimaryKeyNames(String TABLE_NAME) 1:" + TABLE_NAME);

		ResultSet RS = getPrimaryKeys(TABLE_NAME);

		if (DEBUG) pr("getPrimaryKeyNames(String TABLE_NAME) 2");

		try {
			if ((isPostGres()) || (isOpenBase()) || (isMSSQL()) || (isMicrosoftSQL()))
				RS.next();
			else {
				if (!RS.first()) return Names;
			}

			String COLUMN_NAME = null;

			while (!RS.isAfterLast()) {
				COLUMN_NAME = RS.getString("COLUMN_NAME");

				if (DEBUG) {
					pr("COLUMN_NAME:" + COLUMN_NAME);
					System.out.println(RS.getRow());
				}

				// A null COLUMN_NAME ends collection early with the names gathered so far.
				if (COLUMN_NAME == null) {
					return Names;
				}

				// Advancing before adding is harmless, because COLUMN_NAME was already read from
				// the current row.
				RS.next();

				Names.addElement(COLUMN_NAME);
			}
		} catch (SQLException e) {
			if ((isMSSQL()) || (isMicrosoftSQL())) {
				return Names;
			}

			if (isPostGres()) return Names;

			Interface.error("getPrimaryKeyNames - FAIL");
			e.printStackTrace();

			return null;
		}

		return Names;
	}

	/**
	 * Looks up keys in the current catalog with a null schema, which JDBC treats as no schema
	 * filter. Returns null if the driver throws.
	 */
	protected ResultSet getPrimaryKeys(String TABLE_NAME) {
		DatabaseMetaData DMD = getConnectionMetaData();

		ResultSet RS = null;

		String DBToGet = getCurrentDB();

		String Schema = null;

		try {
			RS = DMD.getPrimaryKeys(DBToGet, Schema, TABLE_NAME);
		} catch (SQLException e) {
			return null;
		}

		return RS;
	}

	/**
	 * Returns the 1-based index of the first column whose name equals Column exactly. With columns
	 * id and name, "name" gives 2 and "NAME" gives -1. -1 means no match and -2 means the metadata
	 * could not be read.
	 */
	public static int mapColumnNameToNumber(ResultSetMetaData RSM, String Column) {
		try {
			int NumCol = RSM.getColumnCount();

			for (int i = 1; i < NumCol + 1; i++) {
				String N = RSM.getColumnName(i);

				if (Column.equals(N)) {
					return i;
				}
			}

			return -1;
		} catch (SQLException e) {
			Interface.error(e.getMessage());
		}

		return -2;
	}

	/**
	 * Takes the type name from the result set's own metadata rather than the table catalog. Any
	 * SQLException is reported and null returned.
	 */
	public static String getColumnType(ResultSet RS, String Column) {
		try {
			ResultSetMetaData RSM = RS.getMetaData();

			int ColumnNum = mapColumnNameToNumber(RSM, Column);

			return RSM.getColumnTypeName(ColumnNum);
		} catch (SQLException e) {
			Interface.error(e.getMessage());
		}

		return null;
	}

	/**
	 * Folds the table name before the metadata lookup: lower case for PostgreSQL, upper case for
	 * AS/400 DB2 and HSQLDB. So "Orders" is looked up as "orders" or "ORDERS". Null schema and
	 * column patterns match every column of that table in the current catalog. Returns null if the
	 * driver throws.
	 */
	protected ResultSet getTableColumns(String TableName) {
		DatabaseMetaData DMD = getConnectionMetaData();

		ResultSet TheColumns = null;

		String CurrentDatabase = getCurrentDB();

		try {
			if (isPostGres()) TableName = TableName.toLowerCase();

			if (isAS400()) TableName = TableName.toUpperCase();

			if (isHSQLDB()) TableName = TableName.toUpperCase();

			TheColumns = DMD.getColumns(CurrentDatabase, null, TableName, null);
		} catch (SQLException e) {
			Interface.error("getTableColumns - FAIL");
			e.printStackTrace();
		}

		return TheColumns;
	}

	/**
	 * Returns null after reporting the error when the driver cannot supply metadata.
	 */
	protected DatabaseMetaData getConnectionMetaData() {
		DatabaseMetaData MetaData = null;

		try {
			MetaData = this.DBConnection.getMetaData();
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();

			return null;
		}

		return MetaData;
	}

	/**
	 * This and the next three metadata readers return null when the driver throws SQLException.
	 */
	protected String getCatalogTerm() {
		DatabaseMetaData metaData = getConnectionMetaData();

		try {
			return metaData.getCatalogTerm();
		} catch (SQLException e) {
		}

		return null;
	}

	protected String getDriverVersion() {
		DatabaseMetaData metaData = getConnectionMetaData();

		try {
			return metaData.getDriverVersion();
		} catch (SQLException e) {
		}

		return null;
	}

	protected String getDriverName() {
		DatabaseMetaData metaData = getConnectionMetaData();

		try {
			return metaData.getDriverName();
		} catch (SQLException e) {
		}

		return null;
	}

	protected String getDatabaseProductVersion() {
		DatabaseMetaData metaData = getConnectionMetaData();

		try {
			return metaData.getDatabaseProductVersion();
		} catch (SQLException e) {
		}

		return null;
	}

	/**
	 * An empty column name returns a holder with code 1 and runs no SQL.
	 */
	protected MessageHolder addPrimaryKey(String TableName, String ColumnName) {
		if (ColumnName.equals("")) {
			MessageHolder M = new MessageHolder();

			M.setCode(1);

			return M;
		}

		return doUpdate("ALTER TABLE " + TableName + " ADD PRIMARY KEY (" + ColumnName + ")");
	}

	/**
	 * A table with no primary key gets a fresh holder back and no SQL is run. PostgreSQL drops the
	 * constraint named "<table>_pkey", for example "orders_pkey". MySQL and AS/400 DB2 use DROP
	 * PRIMARY KEY, and other types keep the empty statement.
	 */
	protected MessageHolder dropPrimaryKey(String TableName) {
		MessageHolder ret = new MessageHolder();

		if (!tableHasPrimaryKey(TableName)) {
			return ret;
		}

		String SQLStatement = "";

		if (isPostGres())
			SQLStatement = "ALTER TABLE " + TableName + " DROP CONSTRAINT " + TableName + "_pkey";
		else if (isMySQL())
			SQLStatement = "ALTER TABLE " + TableName + " DROP PRIMARY KEY";
		else if (isAS400()) {
			SQLStatement = "ALTER TABLE " + TableName + " DROP PRIMARY KEY";
		}

		ret = doUpdate(SQLStatement);

		return ret;
	}

	/**
	 * Drops the columns one at a time in vector order and returns at the first failure. Earlier
	 * drops stay done. An empty vector returns a fresh holder.
	 */
	protected MessageHolder dropVectorOfColumns(String TableName, Vector ColumnNames) {
		MessageHolder ret = new MessageHolder();

		for (int i = 0; i < ColumnNames.size(); i++) {
			ret = dropColumn(TableName, (String) ColumnNames.elementAt(i));

			if (ret.didFail()) {
				return ret;
			}
		}

		return ret;
	}

	/**
	 * Reports false when the cursor position can't be read.
	 */
	protected static boolean resultSet_isAfterLast(ResultSet RS) {
		boolean Res = false;

		try {
			Res = RS.isAfterLast();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return Res;
	}

	/**
	 * This and the following resultSet_* wrappers turn an SQLException into a MessageHolder with
	 * code -1 and the driver's message, and set code 1 on success.
	 */
	protected static MessageHolder resultSet_UpdateRow(ResultSet RS) {
		MessageHolder Res = new MessageHolder();

		try {
			RS.updateRow();

			Res.setCode(1);
		} catch (SQLException e) {
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
		}

		return Res;
	}

	protected MessageHolder resultSet_First(ResultSet RS) {
		MessageHolder Res = new MessageHolder();

		try {
			RS.first();

			Res.setCode(1);
		} catch (SQLException e) {
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
		}

		return Res;
	}

	protected MessageHolder resultSet_Next(ResultSet RS) {
		MessageHolder Res = new MessageHolder();

		try {
			RS.next();

			Res.setCode(1);
		} catch (SQLException e) {
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
		}

		return Res;
	}

	protected MessageHolder resultSet_Close(ResultSet RS) {
		MessageHolder Res = new MessageHolder();

		try {
			RS.close();

			Res.setCode(1);
		} catch (SQLException e) {
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
		}

		return Res;
	}

	protected static MessageHolder resultSet_UpdateObject(ResultSet RS, String ColID, Object Value) {
		MessageHolder Res = new MessageHolder();

		try {
			RS.updateObject(ColID, Value);

			Res.setCode(1);
		} catch (SQLException e) {
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
		}

		return Res;
	}

	/**
	 * -99 is returned when the concurrency mode can't be read.
	 */
	protected static int resultSet_getConcurrency(ResultSet RS) {
		int Res = -99;

		try {
			Res = RS.getConcurrency();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return Res;
	}

	/**
	 * RowIndex follows JDBC absolute(): 1 is the first row, and negative values count back from
	 * the last row.
	 */
	protected static MessageHolder resultSet_Absolute(ResultSet RS, int RowIndex) {
		MessageHolder Res = new MessageHolder();

		try {
			RS.absolute(RowIndex);

			Res.setCode(1);
		} catch (SQLException e) {
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
		}

		return Res;
	}

	/**
	 * Returns null when the column can't be read.
	 */
	protected static String resultSet_getString(ResultSet RS, String ColID) {
		MessageHolder Res = new MessageHolder();

		try {
			return RS.getString(ColID);
		} catch (SQLException e) {
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
		}

		return null;
	}

	protected static Object resultSet_getObject(ResultSet RS, String ColID) {
		MessageHolder Res = new MessageHolder();

		try {
			return RS.getObject(ColID);
		} catch (SQLException e) {
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
		}

		return null;
	}

	/**
	 * Builds a map from "user@host" keys, such as "app@localhost", to a table of six rights
	 * converted by Common.wordToInteger. PostgreSQL and AS/400 DB2 get an empty map. Otherwise the
	 * method reads the user table of the mysql catalog and then switches back to the catalog that
	 * was current before.
	 */
	protected Hashtable getUserInfo() {
		Hashtable UserInfo = new Hashtable();

		if (isPostGres()) return UserInfo;

		if (isAS400()) return UserInfo;

		String LastDB = getCurrentDB();

		useDatabase("mysql");

		ResultSet RS = doQuery("SELECT * FROM user", false).getResultSet();

		MessageHolder Res = resultSet_First(RS);

		// The row count comes from getNumberOfRowsInResultSet, which returns the cursor to the
		// first row. The loop then takes exactly that many steps with next().
		int NumRows = getNumberOfRowsInResultSet(RS);

		for (int i = 0; i < NumRows; i++) {
			String UserName = (String) resultSet_getObject(RS, "User");
			String Host = (String) resultSet_getObject(RS, "Host");

			Hashtable Rights = new Hashtable();

			Integer Priv = Common.wordToInteger((String) resultSet_getObject(RS, "Select_priv"));

			Rights.put("SELECT", Priv);

			Priv = Common.wordToInteger((String) resultSet_getObject(RS, "Insert_priv"));

			Rights.put("INSERT", Priv);

			Priv = Common.wordToInteger((String) resultSet_getObject(RS, "Delete_priv"));

			Rights.put("DELETE", Priv);

			Priv = Common.wordToInteger((String) resultSet_getObject(RS, "Update_priv"));

			Rights.put("UPDATE", Priv);

			Priv = Common.wordToInteger((String) resultSet_getObject(RS, "Create_priv"));

			Rights.put("CREATE", Priv);

			Priv = Common.wordToInteger((String) resultSet_getObject(RS, "Drop_priv"));

			Rights.put("DROP", Priv);

			UserInfo.put(UserName + "@" + Host, Rights);

			Res = resultSet_Next(RS);
		}

		Res = resultSet_Close(RS);

		useDatabase(LastDB);

		return UserInfo;
	}

	/**
	 * Only MySQL runs FLUSH PRIVILEGES, which makes the server reload its grant tables. Other
	 * types get null, which the callers in this class ignore.
	 */
	protected MessageHolder flushPrivileges() {
		if (isMySQL()) {
			return doUpdate("FLUSH PRIVILEGES");
		}

		return null;
	}

	/**
	 * Deletes the account row directly from the mysql catalog's user table, matching user and host
	 * given as double-quoted literals. The flush that follows is needed because a direct table
	 * edit does not take effect until the grant tables are reloaded.
	 */
	protected MessageHolder deleteUser(String UserName, String Host) {
		String LastDB = getCurrentDB();

		useDatabase("mysql");

		MessageHolder ret = doUpdate("DELETE FROM user WHERE user = \"" + UserName + "\" AND host=\"" + Host + "\"");

		flushPrivileges();

		useDatabase(LastDB);

		return ret;
	}

	/**
	 * ToGrant is spliced in as given, so "SELECT" produces "REVOKE SELECT ON *.* FROM <user>",
	 * where *.* covers every database and table. Only the user string passes through
	 * Common.quotePercents first.
	 */
	protected MessageHolder revokeUserPrivilege(String User, String ToGrant) {
		User = Common.quotePercents(User);

		String SQL = "REVOKE " + ToGrant + " ON *.* FROM " + User;

		if (DEBUG) Interface.debug("revokeUserPrivilege - " + SQL);

		MessageHolder ret = doUpdate(SQL);

		flushPrivileges();

		return ret;
	}

	/**
	 * Same shape as revokeUserPrivilege: a grant over *.* followed by a privilege flush, whose
	 * result is ignored.
	 */
	protected MessageHolder grantUserPrivilege(String User, String ToGrant) {
		User = Common.quotePercents(User);

		MessageHolder ret = doUpdate("GRANT " + ToGrant + " ON *.* TO " + User);

		flushPrivileges();

		return ret;
	}

	/**
	 * An empty host becomes "%". UserName "app" with host "" yields "GRANT ALL PRIVILEGES ON *.*
	 * TO app@"%" IDENTIFIED BY '<password>'".
	 */
	protected MessageHolder createUser(String UserName, String Host, String Password) {
		Host = makeHostNameValid(Host);

		MessageHolder ret = doUpdate("GRANT ALL PRIVILEGES ON *.* TO " + UserName + "@" + "\"" + Host + "\"" + " IDENTIFIED BY '" + Password + "'");

		flushPrivileges();

		return ret;
	}

	/**
	 * In MySQL account names "%" matches any host, and an empty host is replaced by it.
	 */
	protected String makeHostNameValid(String Host) {
		if (Host.equals("")) return "%";

		return Host;
	}

	/**
	 * The result of ALTER TABLE ... DROP COLUMN is passed straight back from doUpdate.
	 */
	protected MessageHolder dropColumn(String TableName, String ColumnName) {
		return doUpdate("ALTER TABLE " + TableName + " DROP COLUMN " + ColumnName);
	}

	protected String getDatabaseProductName() {
		DatabaseMetaData metaData = getConnectionMetaData();

		try {
			return metaData.getDatabaseProductName();
		} catch (SQLException e) {
		}

		return null;
	}

	// Getters
	protected String getCurrentDBType() {
		return this.Host_Type;
	}

	protected String getCurrentPort() {
		return this.CurrentPort;
	}

	protected String getCurrentHost() {
		return this.theHost;
	}

	protected String getCurrentUser() {
		return this.User;
	}

	protected String getCurrentPassword() {
		return this.Pass;
	}

	/**
	 * The current database is the connection's catalog. With no connection the
	 * NullPointerException is caught and null returned; an SQLException is reported and also gives
	 * null.
	 */
	protected String getCurrentDB() {
		try {
			return this.DBConnection.getCatalog();
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();

			return null;
		} catch (NullPointerException e) {
		}

		return null;
	}

	//Widget Queries
	protected MessageHolder selectToTabDel(String SQLStatement, boolean IncludeTitles) {
		MessageHolder Ret = new MessageHolder();

		ResultSet RS = doQuery(SQLStatement, false).getResultSet();

		Ret.setCode(1);

		String TabDel = resultSetToText(RS, IncludeTitles, "\n", "\t");

		resultSet_Close(RS);

		Ret.setContent(TabDel);

		return Ret;
	}

	protected void printResultSet(ResultSet RS) {
		System.out.println(resultSetToText(RS, true, "\n", "\t"));
	}

	/**
	 * Cells are read by column name, and a null cell prints as "null" through string
	 * concatenation. The tab is added after every cell, including the last. Columns id and name
	 * with one row (1, a) and titles give "id\tname\n1\ta\t\n". With zero rows only the title
	 * line, or "", is returned.
	 */
	protected String resultSetToText(ResultSet RS, boolean IncludeTitles, String LineFeed, String Tab) {
		String Ret = "";

		String[] ColumnNames = getColumnNames(RS);

		int NumberOfColumns = ColumnNames.length;

		int ColumnCounter = 0;

		if (IncludeTitles) {
			Vector TheV = Common.stringArrayToVector(ColumnNames);

			String Titles = Common.joinVector(TheV, Tab);

			Ret = Ret + Titles + LineFeed;
		}

		if (getNumberOfRowsInResultSet(RS) == 0) return Ret;

		try {
			// OpenBase steps with next(), other types jump with first(); either way the loop reads
			// until the cursor is after the last row.
			if (isOpenBase())
				RS.next();
			else
				RS.first();

			while (!RS.isAfterLast()) {
				for (ColumnCounter = 0; ColumnCounter < NumberOfColumns; ColumnCounter++) {
					String ColumnName = ColumnNames[ColumnCounter];

					Ret = Ret + RS.getString(ColumnName);

					if (ColumnCounter < NumberOfColumns) Ret = Ret + Tab;
				}

				Ret = Ret + LineFeed;

				RS.next();
			}
		} catch (SQLException localSQLException) {
		}

		return Ret;
	}

	/**
	 * Three translated labels, each marked with " *".
	 */
	protected String[] allowedSimpleTypes() {
		String[] simpleTypes = { Interface.getTranslation("Number") + " *", Interface.getTranslation("Date") + " *", Interface.getTranslation("Text") + " *" };

		return simpleTypes;
	}

	protected String[] allowedProTypes() {
		Vector Types = getSupportedTypes();

		return Common.vectorToStringArray(Types);
	}

	/**
	 * Case-insensitive position in the supported type list. With types [CHAR, INT, TEXT], "int"
	 * gives 1. An unknown type such as "blob" gives 0, the same as the first entry.
	 */
	protected Integer typeToNum(String Type) {
		Type = Type.toUpperCase();

		String[] Types = allowedProTypes();

		for (int i = 0; i < Types.length; i++) {
			if (Types[i].toUpperCase().equals(Type)) {
				return new Integer(i);
			}
		}

		return new Integer(0);
	}

	/**
	 * Unlike typeToNum, this match is case-sensitive.
	 */
	protected boolean isValidType(String ToCheck) {
		String[] Types = allowedProTypes();

		int Num = Types.length;

		for (int i = 0; i < Num; i++) {
			if (Types[i].equals(ToCheck)) {
				return true;
			}
		}

		return false;
	}

	protected void setReadOnly(boolean val) {
		try {
			this.DBConnection.setReadOnly(val);
		} catch (SQLException e) {
			Interface.error("setReadOnly() SQLException");
			e.printStackTrace();
		}
	}

	/**
	 * Integer form of isReadOnly: 1 for read-only, 0 otherwise.
	 */
	protected int isReadOnlyAsInt() {
		if (isReadOnly()) return 1;

		return 0;
	}

	/**
	 * No connection, a closed connection or a driver error all report false.
	 */
	protected boolean isReadOnly() {
		if (isClosed()) return false;

		if (this.DBConnection == null) return false;

		try {
			return this.DBConnection.isReadOnly();
		} catch (SQLException e) {
			Interface.error("isReadOnly() SQLException");
			e.printStackTrace();
		}

		return false;
	}

	protected boolean canAcceptSQL() {
		if (isClosed()) return false;

		return true;
	}

	/**
	 * A missing connection, and a failure while asking, both count as closed.
	 */
	protected boolean isClosed() {
		if (this.DBConnection == null) return true;

		try {
			if (!this.DBConnection.isClosed()) {
				return false;
			}
			return true;
		} catch (SQLException e) {
			Interface.error("isClosed() SQLException");
			e.printStackTrace();

			return true;
		}
	}

	/**
	 * True only for a non-null connection that reports itself open.
	 */
	protected boolean isReady() {
		if (this.DBConnection == null) return false;

		try {
			if (!this.DBConnection.isClosed()) {
				return true;
			}
			return false;
		} catch (SQLException e) {
			Interface.error("isReady() SQLException");
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Reopens with the stored host, user, password, type and port but a different database. No SSH
	 * details are passed, so no new tunnel is built. openConnection calls closeConnection and then
	 * disconnects any non-null sshsession itself, so the field is cleared for the call and
	 * restored afterwards, even if the reconnect fails.
	 */
	public MessageHolder reconnectWithDifferentDatabase(String DBName) {
		String CHost = getCurrentHost();
		String CUser = getCurrentUser();
		String CPass = getCurrentPassword();
		String CType = getCurrentDBType();
		String CPort = getCurrentPort();
		// The tunnel stays open: the current host and port are its local end.
		Session tunnel = sshsession;
		sshsession = null;
		MessageHolder ret = openConnection(CHost, DBName, CUser, CPass, CType, CPort,null);
		sshsession = tunnel;
		return ret;
	}

	/**
	 * Order: close any open connection, drop the old tunnel, build a new tunnel if sshdetails is
	 * given, choose driver and URL, load the driver, connect, then store state and derive type and
	 * transaction support. Codes: -2 for an SSH or connect failure, -3 for an unknown host type,
	 * -1 when the driver can't be loaded. On success the holder comes back without a code set
	 * here.
	 */
	public MessageHolder openConnection(String Host, String DBName, String UserName, String Password, String HostType, String Port, NSDictionary sshdetails) {
		if (isReady()) {
			closeConnection();
		}
		if (sshsession!=null) sshsession.disconnect();
		sshsession=null;
		boolean useSSHTunnel=sshdetails!=null;
		if (useSSHTunnel) {
			
			//SSH Stuff
			sshsession=null;
			// sshdetails must hold sshhost, sshuser, sshpass and sshport, and Port must parse as
			// an integer; these reads happen before the try block.
			String ssh_server=sshdetails.objectForKey("sshhost").toString();
			// The forward's target "localhost" is resolved on the SSH server, so it reaches a
			// database that listens on that server's own loopback at Port.
			String rhost = "localhost";
			int rport = Integer.valueOf(Port);
			// Local port 3366 is requested for the forward.
			int lport = 3366;
			String ssh_user=sshdetails.objectForKey("sshuser").toString();
			String ssh_password=sshdetails.objectForKey("sshpass").toString();

			try{
				JSch jsch=new JSch();
				// With StrictHostKeyChecking set to "yes", JSch only accepts a server whose key is
				// already in this known_hosts file.
				jsch.setKnownHosts(Common.userHome() + "/.ssh/known_hosts");
				sshsession=jsch.getSession(ssh_user, ssh_server, Integer.valueOf(sshdetails.objectForKey("sshport").toString()));
				Hashtable config=new Hashtable(); 
				config.put("StrictHostKeyChecking", "yes"); 
				sshsession.setConfig(config);
				System.out.print("SSH Connect");
				// Supplies the SSH password to JSch during connect().
				MyUserInfo ui =new MyUserInfo(); 
				ui.setPassword(ssh_password); 
				sshsession.setUserInfo(ui); 
				sshsession.connect();
				System.out.println("SSH Connect - DONE");
				// setPortForwardingL returns the local port actually bound. Host and Port are then
				// rewritten so the JDBC URL, and the stored theHost and CurrentPort, point at
				// localhost:<that port>.
				int assigned_port=sshsession.setPortForwardingL(lport, rhost, rport);
				System.out.println("SSH Connect - DONE 1");
				
				Port=String.valueOf(assigned_port);
				Host="localhost";
			}
			catch(Exception e)
			{
				e.printStackTrace();
				MessageHolder failed = new MessageHolder();
				failed.setMessage(e.getMessage());
				failed.setCode(-2);
				return failed;
			}
		}	
		
		MessageHolder ret = new MessageHolder();

		this.Host_Type = HostType;

		String url = null;

		this.JDBCDriver = "";

		String URLType = "";

		// getDefaultDB knows only server types; a DBName supplied by the caller takes precedence.
		this.DefaultDB = getDefaultDB(HostType, UserName);

		if (DBName == null) DBName = this.DefaultDB;

		if (HostType.equals("MySQL")) {
			this.JDBCDriver = "com.mysql.jdbc.Driver";

			URLType = "mysql";
		} else if (HostType.equals("PostgreSQL")) {
			this.JDBCDriver = "org.postgresql.Driver";

			URLType = "postgresql";

			// PostgreSQL database names are lower-cased before going into the URL.
			DBName = DBName.toLowerCase();
		} else if (HostType.equals("Oracle")) {
			this.JDBCDriver = "oracle.jdbc.driver.OracleDriver";

			URLType = "oracle:oci8";
		} else if (HostType.equals("AS/400 DB2")) {
			this.JDBCDriver = "com.ibm.as400.access.AS400JDBCDriver";

			URLType = "as400";
		} else if (HostType.equals("Universal DB2")) {
			this.JDBCDriver = "com.ibm.db2.jcc.DB2Driver";

			URLType = "db2";
		} else if (HostType.equals("DataDirect DB2")) {
			this.JDBCDriver = "com.ddtek.jdbc.db2.DB2Driver";
			URLType = "datadirect:db2";
		} else if (HostType.equals("DataDirect Sybase")) {
			this.JDBCDriver = "com.ddtek.jdbc.sybase.SybaseDriver";
			URLType = "datadirect:sybase";
		} else if (HostType.equals("MS SQL Server")) {
			this.JDBCDriver = "net.sourceforge.jtds.jdbc.Driver";
			URLType = "jtds:sqlserver";
		} else if (HostType.equals("Microsoft SQL Server")) {
			this.JDBCDriver = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
			URLType = "Microsoft:sqlserver";
		} else if (HostType.equals("Sybase 10")) {
			this.JDBCDriver = "net.sourceforge.jtds.jdbc.Driver";
			URLType = "jtds:sybase";
		} else if (HostType.equals("ODBC")) {
			this.JDBCDriver = "sun.jdbc.odbc.JdbcOdbcDriver";
			URLType = "odbc:db2";
		} else if (HostType.equals("Axion")) {
			this.JDBCDriver = "org.axiondb.jdbc.AxionDriver";
			URLType = "jdbc:axiondb";
		} else if (HostType.equals("HSQLDB")) {
			this.JDBCDriver = "org.hsqldb.jdbcDriver";
			URLType = "jdbc:hsqldb:hsql:mydb";
		} else if (HostType.equals("Daffodil")) {
			this.JDBCDriver = "in.co.daffodil.db.jdbc.DaffodilDBDriver";
			URLType = "jdbc:daffodilDB_embedded:test;create=true";
		} else if (HostType.equals("QED")) {
			this.JDBCDriver = "com.quadcap.jdbc.JdbcDriver";
			URLType = "jdbc:qed:test;create=true";
		} else if (HostType.equals("OpenBase")) {
			this.JDBCDriver = "com.openbase.jdbc.ObDriver";
			URLType = "openbase";
		} else {
			Interface.error("Unknown:" + HostType);
			ret.setCode(-3);

			return ret;
		}

		String LastSlash = "/";

		if (DBName.equals("")) LastSlash = "";

		// Axion, HSQLDB, Daffodil and QED use fixed URLs that ignore Host, Port and DBName.
		// Microsoft SQL Server names the database with ";DatabaseName=" instead of a path.
		if (HostType.equals("Axion")) {
			String DataFile = "/Users/example/tester";

			url = URLType + ":test:" + DataFile;
		} else if (HostType.equals("HSQLDB")) {
			url = URLType;
		} else if (HostType.equals("Microsoft SQL Server"))
			url = "jdbc:" + URLType + "://" + Host + ":" + Port + ";DatabaseName=" + DBName;
		else if (HostType.equals("Daffodil"))
			url = URLType;
		else if (HostType.equals("QED"))
			url = URLType;
		else {
			if (Port.equals("")) {
				url = "jdbc:" + URLType + "://" + Host + LastSlash + DBName + "?autoReconnect=true";
			} else {
				url = "jdbc:" + URLType + "://" + Host + ":" + Port + LastSlash + DBName + "?autoReconnect=true";
			}
		}
		if (DEBUG) {
			Interface.debug(url);
		}
		try {
			if (DEBUG) Interface.debug("Loading Driver:" + this.JDBCDriver);

			// Loading the class runs the driver's static initialiser, which registers it with
			// DriverManager in the usual JDBC way; newInstance also builds one instance.
			Class.forName(this.JDBCDriver).newInstance();
		} catch (ClassNotFoundException e) {
			Interface.error("Could not find the database driver");

			ret.setCode(-1);
			e.printStackTrace();
			ret.setMessage("Could not find the database driver.");

			return ret;
		} catch (InstantiationException e) {
			Interface.error("InstantiationException");
			e.printStackTrace();

			ret.setCode(-1);

			return ret;
		} catch (IllegalAccessException e) {
			Interface.error("IllegalAccessException");
			e.printStackTrace();

			ret.setCode(-1);

			return ret;
		}

		Interface.debug("URL:" + url);

		Connection con = null;

		try {
			if (DEBUG) Interface.debug("Connecting...");

			// HSQLDB and QED connect without credentials, Daffodil uses fixed credentials, and
			// every other type uses the caller's user name and password.
			if (isHSQLDB()) {
				con = DriverManager.getConnection(url);
			}
			else if (isDaffodil()) {
				con = DriverManager.getConnection(url,"user1","password1");
			} else if (isQED()) {
				con = DriverManager.getConnection(url);
			} else {
				con = DriverManager.getConnection(url, UserName, Password);
			}

			if (DEBUG) Interface.debug("Connecting...Done");
		} catch (SQLException e) {
			e.printStackTrace();

			ret.setMessage(e.getMessage());
			ret.setCode(-2);

			return ret;
		} catch (UnsatisfiedLinkError e) {
			ret.setMessage(e.getMessage());
			ret.setCode(-2);

			e.printStackTrace();

			return ret;
		}
		if (DEBUG) Interface.debug("Connected.");

		// Connection details are stored only after a successful connect, so a failed attempt keeps
		// the previous host, user, password and port.
		this.DBConnection = con;
		this.theHost = Host;

		this.User = UserName;
		this.Pass = Password;
		this.CurrentPort = Port;

		// Both steps need the live connection; for MySQL the transaction check runs a query, which
		// is logged through the controller.
		setupSupportedTypes();
		setupSupportsTransactions();
		
		return ret;
	}

	/**
	 * Default port per host type. Types without an entry, such as HSQLDB, report an error and get
	 * null.
	 */
	protected static String getDefaultPort(String HostType) {
		if (HostType.equals("MySQL")) return "3306";

		if (HostType.equals("AS/400 DB2")) return "446";

		if (HostType.equals("Universal DB2")) return "50000";

		if (HostType.equals("DataDirect DB2")) return "446";

		if (HostType.equals("DataDirect Sybase")) return "4000";

		if (HostType.equals("Sybase 10")) return "4000";

		if (HostType.equals("Oracle")) return "1521";

		if (HostType.equals("PostgreSQL")) return "5432";

		if ((HostType.equals("MS SQL Server")) || (HostType.equals("Microsoft SQL Server"))) return "1433";

		if (HostType.equals("OpenBase")) return "8000";
		Interface.error("NO DEFAULT PORT SETUP");

		return null;
	}

	/**
	 * PostgreSQL and both DB2 variants default to a database named after the user. Types without
	 * an entry report an error and return null.
	 */
	protected String getDefaultDB(String HostType, String UserName) {
		if (HostType.equals("MySQL")) return "mysql";

		if (HostType.equals("Sybase 10")) return "master";

		if (HostType.equals("DataDirect Sybase")) return "master";

		if ((HostType.equals("MS SQL Server")) || (HostType.equals("Microsoft SQL Server"))) return "master";

		if (HostType.equals("AS/400 DB2")) return "QGPL";

		if (HostType.equals("Oracle")) return "DEFAULT";

		if (HostType.equals("PostgreSQL")) return UserName;

		if (HostType.equals("Universal DB2")) return UserName;

		if (HostType.equals("DataDirect DB2")) return UserName;

		Interface.error("NO DEFAULT DB SETUP");

		return null;
	}

	/**
	 * Detail carries the type and its parameter. Column "c" with Detail "VARCHAR(20)" gives "ALTER
	 * TABLE t ADD c VARCHAR(20) NOT NULL", so every added column is NOT NULL.
	 */
	protected MessageHolder alterTable_AddColumn(String TableName, String ColumnName, String Detail) {
		return doUpdate("ALTER TABLE " + TableName + " ADD " + ColumnName + " " + Detail + " NOT NULL");
	}

	/**
	 * Scans the table's column metadata for an exact name match. NULLABLE 1 is JDBC's
	 * columnNullable. "Not nullable", "unknown" and a column that isn't found all give false.
	 */
	protected boolean getColumnAllowsNull(String TableName, String ColName) {
		ResultSet RS = getTableColumns(TableName);
		try {
			RS.first();

			while (!RS.isAfterLast()) {
				String COLUMN_NAME = RS.getString("COLUMN_NAME");

				if (COLUMN_NAME.equals(ColName)) {
					int Nullable = RS.getInt("NULLABLE");

					if (Nullable == 1) {
						return true;
					}

					return false;
				}

				RS.next();
			}
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * True only for a BIT column; OpenBase, Axion and both SQL Server types always get false.
	 */
	protected boolean columnNeedsCheckBox(String TableName, String ColName) {
		if (isOpenBase()) return false;

		if (isAxion()) return false;

		if (isMicrosoftSQL()) return false;

		String Type = getColumnType(TableName, ColName);

		return typeNeedsCheckBox(Type);
	}

	/**
	 * In the end only MySQL ENUM and SET columns qualify, since typeHasFixedOptions accepts
	 * nothing else.
	 */
	protected boolean columnHasFixedOptions(String TableName, String ColName) {
		if (isOpenBase()) return false;

		if (isPostGres()) return false;

		if (isAxion()) return false;

		String Type = getColumnType(TableName, ColName);

		return typeHasFixedOptions(Type);
	}

	protected boolean typeNeedsCheckBox(String Type) {
		if ((isMSSQL()) || (isMicrosoftSQL())) return false;

		if (Type == null) {
			return false;
		}
		Type = Type.toUpperCase();

		if (Type.equals("BIT")) {
			return true;
		}

		return false;
	}

	protected boolean typeHasFixedOptions(String Type) {
		if ((isPostGres()) || (isMSSQL()) || (isMicrosoftSQL())) return false;

		if (Type == null) {
			return false;
		}
		Type = Type.toUpperCase();

		if (isMySQL()) {
			if ((Type.equals("ENUM")) || (Type.equals("SET"))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Each name triggers its own catalog scan through getColumnType; keys are the names as given.
	 */
	protected Hashtable getColumnTypes(String TableName, Vector ColNames) {
		Hashtable H = new Hashtable();

		int CountTo = ColNames.size();

		for (int i = 0; i < CountTo; i++) {
			String ColName = (String) ColNames.elementAt(i);

			String ColType = getColumnType(TableName, ColName);

			H.put(ColName, ColType);
		}

		return H;
	}

	/**
	 * Maps every column of the table to its TYPE_NAME. Keys are upper-cased for MySQL and HSQLDB,
	 * lower-cased for PostgreSQL and left as stored otherwise. PostgreSQL starts with next(),
	 * other types with first().
	 */
	protected Hashtable getAllColumnTypes(String TableName) {
		Hashtable Types = new Hashtable();

		ResultSet RS = getTableColumns(TableName);
		try {
			if (!isPostGres())
				RS.first();
			else
				RS.next();

			while (!RS.isAfterLast()) {
				String COLUMN_NAME = null;

				if (isMySQL())
					COLUMN_NAME = RS.getString("COLUMN_NAME").toUpperCase();
				else if (isHSQLDB())
					COLUMN_NAME = RS.getString("COLUMN_NAME").toUpperCase();
				else if (isPostGres())
					COLUMN_NAME = RS.getString("COLUMN_NAME").toLowerCase();
				else {
					if (isAS400())
						COLUMN_NAME = RS.getString("COLUMN_NAME");
					else
						COLUMN_NAME = RS.getString("COLUMN_NAME");
				}

				Types.put(COLUMN_NAME, RS.getString("TYPE_NAME"));

				RS.next();
			}
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();
		}

		return Types;
	}

	/**
	 * Folds the requested name the same way stored names are folded, so the match is
	 * case-insensitive for MySQL, HSQLDB and PostgreSQL and exact elsewhere. On MySQL a column
	 * stored as "Price" and requested as "price" compares "PRICE" with "PRICE". The result set is
	 * closed on a match and after a full scan; not finding the column reports an error and returns
	 * null.
	 */
	protected String getColumnType(String TableName, String ColName) {
		ResultSet RS = getTableColumns(TableName);

		if (isMySQL()) {
			ColName = ColName.toUpperCase();
		} else if (isPostGres())
			ColName = ColName.toLowerCase();
		else if (isHSQLDB()) {
			ColName = ColName.toUpperCase();
		}

		try {
			if ((isPostGres()) || (isOpenBase()) || (isMSSQL()) || (isMicrosoftSQL()))
				RS.next();
			else {
				RS.first();
			}

			while (!RS.isAfterLast()) {
				String COLUMN_NAME = null;

				if (isMySQL())
					COLUMN_NAME = RS.getString("COLUMN_NAME").toUpperCase();
				else if (isHSQLDB())
					COLUMN_NAME = RS.getString("COLUMN_NAME").toUpperCase();
				else if (isPostGres())
					COLUMN_NAME = RS.getString("COLUMN_NAME").toLowerCase();
				else {
					if (isAS400())
						COLUMN_NAME = RS.getString("COLUMN_NAME");
					else {
						COLUMN_NAME = RS.getString("COLUMN_NAME");
					}
				}

				if (COLUMN_NAME.equals(ColName)) {
					String Type = RS.getString("TYPE_NAME");
					RS.close();
					return Type;
				}

				RS.next();
			}
			RS.close();
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();
		}

		Interface.error("getColumnType(" + TableName + "," + ColName + ")");

		return null;
	}

	/**
	 * Type "VARCHAR" with parameter "40" becomes "ALTER TABLE t MODIFY c VARCHAR(40)" on MySQL or
	 * HSQLDB. AS/400 DB2 uses ALTER COLUMN ... SET DATA TYPE. Any other type reports an error and
	 * returns null.
	 */
	protected MessageHolder alterTable_changeColumnType(String TableName, String ColName, String Type, String Parameter) {
		MessageHolder ret = null;

		String ParaString = createTableParameter(Type, Parameter);

		if (isMySQL()) {
			ret = doUpdate("ALTER TABLE " + TableName + " MODIFY " + ColName + " " + Type + ParaString);
		} else if (isAS400()) {
			ret = doUpdate("ALTER TABLE " + TableName + " ALTER COLUMN " + ColName + " SET DATA TYPE " + Type + ParaString);
		} else if (isHSQLDB()) {
			ret = doUpdate("ALTER TABLE " + TableName + " MODIFY " + ColName + " " + Type + ParaString);
		} else Interface.error("alterTable_changeColumnType");

		return ret;
	}

	/**
	 * Scans every column row without stopping, so the last exact-name match sets the result. ENUM
	 * and SET give their option list, CHAR and VARCHAR give COLUMN_SIZE as text (for example
	 * "20"), and other types give "". Null means the column was not found.
	 */
	protected String getParameterForColumn(String TABLE_NAME, String COLUMN_NAME) {
		ResultSet RS = getTableColumns(TABLE_NAME);

		if (!isPostGres()) {
			resultSet_First(RS);
		} else {
			resultSet_Next(RS);
		}
		String Param = null;

		while (!resultSet_isAfterLast(RS)) {
			String RS_COLUMN_NAME = resultSet_getString(RS, "COLUMN_NAME");
			String TYPE_NAME = resultSet_getString(RS, "TYPE_NAME").toUpperCase();

			if (RS_COLUMN_NAME.equals(COLUMN_NAME)) {
				if (TYPE_NAME.equals("ENUM")) {
					Param = getEnumOptions(TABLE_NAME, COLUMN_NAME);
				} else if (TYPE_NAME.equals("SET")) {
					Param = getSetOptions(TABLE_NAME, COLUMN_NAME);
				} else if ((TYPE_NAME.toUpperCase().equals("CHAR")) || (TYPE_NAME.toUpperCase().equals("VARCHAR"))) {
					Param = resultSet_getString(RS, "COLUMN_SIZE");
				} else {
					Param = "";
				}
			}
			resultSet_Next(RS);
		}

		resultSet_Close(RS);

		if (Param == null) {
			Interface.error("getParameterForColumn() returned NULL");
		}

		return Param;
	}

	/**
	 * CHANGE needs the full column definition, so type, parameter and nullability are read back
	 * first and kept. A VARCHAR(20) NOT NULL column renamed from a to b gives "ALTER TABLE t
	 * CHANGE a b VARCHAR(20) NOT NULL".
	 */
	protected MessageHolder alterTable_renameColumn(String TableName, String OldName, String NewName) {
		String Type = getColumnType(TableName, OldName);

		String Parameter = getParameterForColumn(TableName, OldName);

		String ParaString = createTableParameter(Type, Parameter);

		boolean AllowsNull = getColumnAllowsNull(TableName, OldName);

		String NotNullSTR = "";

		if (!AllowsNull) {
			NotNullSTR = " NOT NULL";
		}
		return doUpdate("ALTER TABLE " + TableName + " CHANGE " + OldName + " " + NewName + " " + Type + ParaString + NotNullSTR);
	}

	/**
	 * PostgreSQL gets a CHECK constraint named "notnullchk_<column>" instead of a changed column
	 * definition. AS/400 DB2 uses SET NOT NULL. MySQL re-declares the full type with NOT NULL;
	 * other types report an error and return null.
	 */
	protected MessageHolder alterTable_makeColumnNotNull(String TableName, String ColName) {
		String Type = getColumnType(TableName, ColName);

		String Parameter = getParameterForColumn(TableName, ColName);

		String ParaString = createTableParameter(Type, Parameter);

		MessageHolder ret = null;

		if (isPostGres())
			ret = doUpdate("ALTER TABLE " + TableName + " ADD CONSTRAINT notnullchk_" + ColName + " CHECK (" + ColName + " IS NOT NULL)");
		else if (isAS400())
			ret = doUpdate("ALTER TABLE " + TableName + " ALTER COLUMN " + ColName + " SET NOT NULL");
		else if (isMySQL())
			ret = doUpdate("ALTER TABLE " + TableName + " MODIFY " + ColName + " " + Type + ParaString + " NOT NULL");
		else {
			Interface.error("alterTable_makeColumnNotNull()");
		}
		return ret;
	}

	/**
	 * Returns only the last column's result, or null for an empty vector.
	 */
	protected MessageHolder alterTable_makeColumnsNotNull(String TableName, Vector ColNames) {
		MessageHolder ret = null;

		String ColName = null;

		for (int i = 0; i < ColNames.size(); i++) {
			ColName = (String) ColNames.elementAt(i);

			ret = alterTable_makeColumnNotNull(TableName, ColName);
		}

		return ret;
	}

	/**
	 * AS/400 DB2 uses its RENAME TABLE statement; every other type uses ALTER TABLE ... RENAME TO.
	 */
	protected MessageHolder alterTable_Rename(String TableName, String NewName) {
		MessageHolder ret = null;

		if (isAS400())
			ret = doUpdate("RENAME TABLE " + TableName + " TO " + NewName);
		else {
			ret = doUpdate("ALTER TABLE " + TableName + " RENAME TO " + NewName);
		}

		return ret;
	}

	/**
	 * Each key column is made NOT NULL first, because primary key columns must be non-null; those
	 * results are ignored. HSQLDB returns code 1 without SQL, because createTable declares its
	 * keys inline. An empty key list returns a fresh holder and runs no SQL.
	 */
	protected MessageHolder alterTable_AddPrimaryKeys(String TableName, Vector Keys) {
		alterTable_makeColumnsNotNull(TableName, Keys);

		String KeyString = Common.joinVector(Keys, ",");

		MessageHolder ret = new MessageHolder();

		if (isHSQLDB()) {
			ret.setCode(1);
		} else if (!KeyString.equals("")) {
			ret = doUpdate("ALTER TABLE " + TableName + " ADD PRIMARY KEY (" + KeyString + ")");
		}

		return ret;
	}

	/**
	 * Applies an edited table definition. Names, Details, Parameters and OriginalItems are
	 * parallel vectors indexed together. The steps run in this order: drop the primary key, drop
	 * ToDelete columns, add new columns (OriginalItems "0"), retype every kept column, restore
	 * keys, apply renames. Dropping the key first frees key columns to be dropped or retyped, and
	 * renaming last lets the earlier steps use old names. The drop, add and key steps return on
	 * the first failure; the retype and rename results are ignored.
	 */
	protected MessageHolder alterTable(String TableName, Vector Names, Vector Details, Vector Keys, Vector Parameters, Vector hasChanged, Vector ToDelete, Vector OriginalItems, Hashtable NameChanges) {
		int NumberOfItems = Names.size();

		MessageHolder ret = new MessageHolder();

		ret = dropPrimaryKey(TableName);

		if (ret.didFail()) {
			return ret;
		}

		ret = dropVectorOfColumns(TableName, ToDelete);

		if (ret.didFail()) {
			return ret;
		}

		for (int i = 0; i < NumberOfItems; i++) {
			String isOrigMember = (String) OriginalItems.elementAt(i);

			String Name = (String) Names.elementAt(i);

			String Detail = (String) Details.elementAt(i);

			if (isOrigMember.equals("0")) {
				String Parameter = createTableParameter(Detail, (String) Parameters.elementAt(i));

				ret = alterTable_AddColumn(TableName, Name, Detail + Parameter);

				if (ret.didFail()) {
					return ret;
				}
			}
		}

		for (int i = 0; i < NumberOfItems; i++) {
			String Name = (String) Names.elementAt(i);

			String Detail = (String) Details.elementAt(i);

			String Parameter = (String) Parameters.elementAt(i);

			// Newly added columns are retyped here too, since only deleted names are skipped.
			if (!ToDelete.contains(Name)) {
				alterTable_changeColumnType(TableName, Name, Detail, Parameter);
			}
		}

		ret = alterTable_AddPrimaryKeys(TableName, Keys);

		if (ret.didFail()) {
			return ret;
		}

		// NameChanges maps old names to new ones; Hashtable order is unspecified, and renames of
		// deleted columns are skipped.
		Enumeration KeysEnum = NameChanges.keys();

		while (KeysEnum.hasMoreElements()) {
			String OldName = (String) KeysEnum.nextElement();
			String NewName = (String) NameChanges.get(OldName);

			if (!ToDelete.contains(OldName)) {
				alterTable_renameColumn(TableName, OldName, NewName);
			}
		}

		return ret;
	}

	/**
	 * A Keys entry equal to Integer 1 marks a primary key column and adds NOT NULL. Names [id,
	 * name], Details [INT, VARCHAR], Parameters ["", "30"] and Keys [1, 0] give "CREATE TABLE t
	 * (id INT NOT NULL,name VARCHAR(30) )". HSQLDB also gets PRIMARY KEY inline; for other types
	 * the key is added after creation.
	 */
	public MessageHolder createTable(String TableName, Vector Names, Vector Details, Vector Keys, Vector Parameters, String TableType, String AutoIncrementField) {
		MessageHolder ret = new MessageHolder();

		Vector PrimaryKeys = new Vector();

		String SQLStatement = "CREATE TABLE " + TableName + " (";

		int i = 0;

		while (i < Names.size()) {
			String OtherInfo = "";

			if (Keys.elementAt(i).equals(new Integer(1))) {
				PrimaryKeys.addElement(Names.elementAt(i));

				OtherInfo = "NOT NULL";

				if (isHSQLDB()) {
					OtherInfo = OtherInfo + " PRIMARY KEY";
				}
			}
			String Detail = (String) Details.elementAt(i);

			String Parameter = createTableParameter(Detail, (String) Parameters.elementAt(i));

			SQLStatement = SQLStatement + Names.elementAt(i) + " " + Detail + Parameter + " " + OtherInfo;

			OtherInfo = "";

			i++;

			if (i < Names.size()) {
				SQLStatement = SQLStatement + ",";
			}
		}

		SQLStatement = SQLStatement + ")";

		// On MySQL a non-null TableType is appended as the TYPE= table option.
		if ((isMySQL()) && (TableType != null)) {
			SQLStatement = SQLStatement + " TYPE=" + TableType;
		}
		ret = doUpdate(SQLStatement);

		if (ret.didFail()) {
			return ret;
		}

		// The key step's result becomes the return value; transaction support is recomputed before
		// the optional AUTO_INCREMENT change.
		ret = alterTable_AddPrimaryKeys(TableName, PrimaryKeys);
		setupSupportsTransactions();

		// Runs after the key is in place and turns the named column into an auto-incrementing int;
		// its result is ignored.
		if ((isMySQL()) && (AutoIncrementField != null)) {
			doUpdate("ALTER TABLE " + TableName + " MODIFY " + AutoIncrementField + " int AUTO_INCREMENT");
		}

		return ret;
	}

	/**
	 * Valid unless createTableParameter returns null; unknown types yield "" and so count as
	 * valid.
	 */
	public boolean isParameterValidForType(String Type, String Parameter) {
		if (createTableParameter(Type, Parameter) == null) {
			return false;
		}
		return true;
	}

	/**
	 * The type is matched case-insensitively. CHAR or VARCHAR with "10" gives "(10)", and with
	 * "ten" gives null. INT returns its parameter unchanged, TEXT and FLOAT give "", and ENUM or
	 * SET wrap an accepted quoted list in parentheses. Any other type reports an error and gives
	 * "".
	 */
	public String createTableParameter(String Type, String Parameter) {
		Type = Type.toUpperCase();

		if (Type.equals("TEXT")) {
			return "";
		}
		if (Type.equals("INT")) {
			return Parameter;
		}
		if (Type.equals("FLOAT")) {
			return "";
		}
		if (Type.equals("ENUM")) {
			return createTableParameter_Enum(Parameter);
		}
		if (Type.equals("SET")) {
			return createTableParameter_Set(Parameter);
		}
		if (Type.equals("CHAR")) {
			return createTableParameter_Char(Parameter);
		}
		if (Type.equals("VARCHAR")) {
			return createTableParameter_Char(Parameter);
		}
		Interface.error("NOT VALIDATED - " + Type);

		return "";
	}

	public String createTableParameter_Set(String Parameter) {
		return createTableParameter_Enum(Parameter);
	}

	public String createTableParameter_Enum(String Parameter) {
		if ((!Common.isQuotedCSV(Parameter)) && (!Common.isSingleQuotedCSV(Parameter))) {
			return null;
		}
		return "(" + Parameter + ")";
	}

	public String createTableParameter_Char(String Parameter) {
		if (Common.isInteger(Parameter)) {
			return "(" + Parameter + ")";
		}

		return null;
	}

	/**
	 * Upper-cases the word and compares it with the fixed list in reservedWords, so "select" is
	 * reserved.
	 */
	public boolean isWordReserved(String word) {
		String[] ReservedWords = reservedWords();

		for (int i = 0; i < ReservedWords.length; i++) {
			if (ReservedWords[i].equals(word.toUpperCase())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Types and Parameters are parallel. Returns the first failing pair as text, such as
	 * "CHAR(x)", or null when every pair is accepted.
	 */
	public String checkParametersAgainstTypes(Vector Types, Vector Parameters) {
		int Num = Types.size();

		for (int i = 0; i < Num; i++) {
			String Type = (String) Types.elementAt(i);

			String Parameter = (String) Parameters.elementAt(i);

			String ParaText = createTableParameter(Type, Parameter);

			if (ParaText == null) {
				return Type + "(" + Parameter + ")";
			}
		}

		return null;
	}

	public Vector getSupportedTypes() {
		return this.SupportedTypes;
	}

	public String getSetOptions(String TABLE_NAME, String COLUMN_NAME) {
		return getEnumOptions(TABLE_NAME, COLUMN_NAME);
	}

	/**
	 * Passes the option text through Common.trim and Common.removeFromStart with quote and
	 * parenthesis markers, then splits it on the ',' separator that sits between quoted options.
	 */
	public String[] getEnumOptionsArray(String TABLE_NAME, String COLUMN_NAME) {
		String S = getEnumOptions(TABLE_NAME, COLUMN_NAME);

		S = Common.trim(S, "')");
		S = Common.trim(S, "'");

		S = Common.removeFromStart(S, "('");
		S = Common.removeFromStart(S, "'");

		return Common.split(S, "','");
	}

	public String getEnumOptions(String TABLE_NAME, String COLUMN_NAME) {
		String Res = null;

		if (isMySQL()) {
			Res = getEnumOptions_MySQL(TABLE_NAME, COLUMN_NAME);
		} else {
			Interface.error("getEnumOptions() unsupported");
		}

		return Res;
	}

	/**
	 * SHOW COLUMNS ... LIKE returns the column's definition in its Type field, for example
	 * enum('a','b'). The trailing parenthesis and a leading "enum(" or "set(" are then removed.
	 * LIKE treats % and _ in COLUMN_NAME as wildcards.
	 */
	public String getEnumOptions_MySQL(String TABLE_NAME, String COLUMN_NAME) {
		ResultSet RS = doQuery("SHOW COLUMNS FROM " + TABLE_NAME + " LIKE \"" + COLUMN_NAME + "\"", false).getResultSet();

		MessageHolder Res = resultSet_First(RS);

		String S = (String) resultSet_getObject(RS, "Type");

		Res = resultSet_Close(RS);

		S = Common.trim(S, ")");

		S = Common.removeFromStart(S, "enum(");
		S = Common.removeFromStart(S, "set(");

		return S;
	}

	/**
	 * Axion and OpenBase get the fixed list INT, FLOAT, TEXT. Every other type collects TYPE_NAME
	 * from the driver's type info, drops "", drops BINARY and VARBINARY on MySQL, filters
	 * PostgreSQL internals, removes duplicates and sorts. On the SQL Server types an SQLException
	 * only prints a note and the names gathered so far are kept.
	 */
	public void setupSupportedTypes() {
		ResultSet RS = getTypeInfo();

		Vector Ret = new Vector();

		if (isAxion()) {
			this.SupportedTypes = new Vector();

			this.SupportedTypes.addElement("INT");
			this.SupportedTypes.addElement("FLOAT");
			this.SupportedTypes.addElement("TEXT");

			return;
		}

		if (isOpenBase()) {
			this.SupportedTypes = new Vector();

			this.SupportedTypes.addElement("INT");
			this.SupportedTypes.addElement("FLOAT");
			this.SupportedTypes.addElement("TEXT");

			return;
		}
		try {
			if ((isPostGres()) || (isOpenBase()) || (isMSSQL()) || (isMicrosoftSQL()))
				RS.next();
			else {
				RS.first();
			}

			while (!RS.isAfterLast()) {
				String Name = RS.getString("TYPE_NAME");

				if (DEBUG) System.out.println("Getting Type:" + Name);

				Ret.addElement(Name);

				RS.next();
			}
		} catch (SQLException e) {
			if ((isMSSQL()) || (isMicrosoftSQL())) {
				System.out.println("Acceptable Error...");
			} else {
				e.printStackTrace();
			}
		}
		Ret.remove("");

		if (isMySQL()) {
			Ret.remove("BINARY");
			Ret.remove("VARBINARY");
		}

		if (isPostGres()) {
			Ret = filterTypes_PostGres(Ret);
		}

		Ret = Common.removeDuplicates(Ret);

		this.SupportedTypes = QuickSort.sort(Ret);
	}

	public Vector filterTypes_PostGres(Vector V) {
		Vector NewV = new Vector();

		int Size = V.size();

		for (int i = 0; i < Size; i++) {
			if (isValidType_PostGres((String) V.elementAt(i))) {
				NewV.addElement(V.elementAt(i));
			}
		}

		return NewV;
	}

	/**
	 * Rejects pseudo-types, names starting "_" (PostgreSQL's array types) or "PG_", and SET.
	 * "_int4" and "void" are rejected; "int4" is accepted.
	 */
	public boolean isValidType_PostGres(String PostGresType) {
		PostGresType = PostGresType.toUpperCase();

		if ((PostGresType.equals("OPAQUE")) || (PostGresType.equals("RECORD")) || (PostGresType.equals("TRIGGER")) || (PostGresType.equals("VOID")) || (PostGresType.equals("LANGUAGE_HANDLER")) || (PostGresType.equals("ANY")) || (PostGresType.equals("ANYARRAY")) || (PostGresType.equals("CSTRING")) || (PostGresType.equals("INTERNAL"))) {
			return false;
		}
		if (PostGresType.startsWith("_")) return false;

		if (PostGresType.startsWith("PG_")) return false;

		if (!PostGresType.toUpperCase().equals("SET")) return true;

		return false;
	}

	/**
	 * Returns null when the driver can't supply its type table.
	 */
	public ResultSet getTypeInfo() {
		DatabaseMetaData dmd = getDatabaseMetaData();

		ResultSet Types = null;
		try {
			Types = dmd.getTypeInfo();
		} catch (SQLException e) {
			return null;
		}
		return Types;
	}

	public String getSQLKeywords() {
		DatabaseMetaData dmd = getDatabaseMetaData();

		String Words = null;
		try {
			Words = dmd.getSQLKeywords();
		} catch (SQLException e) {
			return null;
		}
		return Words;
	}

	/**
	 * A fixed list that does not depend on the host type or on the driver's getSQLKeywords.
	 */
	public String[] reservedWords() {
		String[] reservedWords = { "ACQUIRE", "GRANT", "PCTINDEX", "ADD", "GRAPHIC", "PRIVATE", "ALL", "GROUP", "PRIVILEGES", "ALTER", "HAVING", "PROGRAM", "AND", "IDENTIFIED", "PUBLIC", "AS", "IN", "RESOURCE", "ASC", "INDEX", "REVOKE", "AVG", "INSERT", "ROLLBACK", "AVG", "INTO", "ROW", "BETWEEN", "IS", "RUN", "BY", "LABEL", "SCHEDULE", "CHAR", "LIKE", "SELECT", "CHARACTER", "LOCK", "SET", "COLUMN", "LONG", "SHARE", "COMMENT", "MAX", "STATISTICS", "COMMIT", "MODE", "STORPOOL", "CONNECT", "NAMED", "SUM", "COUNT", "NHEADER", "SYNONYM", "CREATE", "NOT", "TABLE", "CURRENT", "NULL", "TO", "DBA", "OF", "UNION", "DBSPACE", "ON", "UNIQUE", "DELETE", "OPTION", "UPDATE", "DESC", "OR", "USER", "DISTINCT", "ORDER", "VALUES", "DOUBLE", "PACKAGE", "VIEW", "DROP", "PAGE", "WHERE", "EXCLUSIVE", "PAGES", "WITH", "EXECUTE", "PCTFREE", "WORK", "EXISTS", "EXPLAIN", "FIELDPROC", "FOR", "FROM" };

		return reservedWords;
	}

	public MessageHolder dropTable(String theName) {
		return doUpdate("DROP TABLE " + theName);
	}

	/**
	 * Reads the table's CREATE statement with SHOW CREATE TABLE and swaps only the back-quoted
	 * table name, so the copy keeps the same columns and definitions. With copydata, rows are
	 * copied by INSERT ... SELECT, whose result is ignored; the CREATE result is returned.
	 */
	public MessageHolder duplicateTable(String tableToDupe, String newName, boolean copydata) {
		MessageHolder ret = new MessageHolder();
		ResultSetWrapper RSW = doQuery("show create table " + tableToDupe, false);
		String createTable = RSW.getObject("Create Table", 1).toString();
		String newString = createTable.replace("CREATE TABLE `" + tableToDupe + "`", "CREATE TABLE `" + newName + "`");
		
		ret = doUpdate(newString);
		
		if (copydata) {
			System.out.println("copydata");
			doUpdate("INSERT " + newName + " SELECT * FROM " + tableToDupe);
		}
		return ret;
	}

	public MessageHolder dropDatabase(String theName) {
		return doUpdate("DROP DATABASE " + theName);
	}

	/**
	 * A PostgreSQL connection stays bound to one database, so switching means reconnecting. Other
	 * types change the catalog in place. Transaction support is recomputed even when setCatalog
	 * fails.
	 */
	public MessageHolder useDatabase(String theName) {
		if (isPostGres()) {
			return reconnectWithDifferentDatabase(theName);
		}

		MessageHolder ret = new MessageHolder();

		try {
			this.DBConnection.setCatalog(theName);
		} catch (SQLException e) {
			ret.setMessage(e.getMessage());
			ret.setCode(-1);
			e.printStackTrace();
		}
		setupSupportsTransactions();

		return ret;
	}

	public MessageHolder createDatabase(String theName) {
		return doUpdate("CREATE DATABASE " + theName);
	}

	/**
	 * Counts every catalog the driver lists, system databases included.
	 */
	public int howManyDatabases() {
		String[] databases = getDatabases();

		return databases.length;
	}

	/**
	 * With databases [mysql, shop, test] on MySQL and Name "shop", system databases and Name are
	 * removed and "test" is returned. Null means nothing else remains.
	 */
	public String getDatabaseOtherThanThis(String Name) {
		String[] databases = filterSystemDatabases(getDatabases());

		Vector V = Common.stringArrayToVector(databases);

		V.remove(Name);

		if (V.size() < 1) {
			return null;
		}

		return (String) V.elementAt(0);
	}

	/**
	 * The catalog cursor is rewound with beforeFirst except on PostgreSQL, OpenBase and MS SQL
	 * Server, then read with next() to collect TABLE_CAT values.
	 */
	public String[] getDatabases() {
		DatabaseMetaData DMD = getDatabaseMetaData();

		ResultSet TheCatalogs = null;
		Vector MyV = new Vector();
		try {
			TheCatalogs = DMD.getCatalogs();

			if ((!isPostGres()) && (!isOpenBase()) && (!isMSSQL()))
				TheCatalogs.beforeFirst();
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();
		}
		try {
			while (TheCatalogs.next()) {
				String TMP = TheCatalogs.getString("TABLE_CAT");

				MyV.addElement(TMP);
			}

			TheCatalogs.close();
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();
		}
		return Common.objectArrayToStringArray(MyV.toArray());
	}

	public boolean doesTableExist(String name) {
		String[] existingTables = getTables();

		for (int i = 0; i < existingTables.length; i++) {
			if (existingTables[i].equals(name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Lists only type "TABLE" in the current catalog, so views are not included; rewinding follows
	 * the same host-type rule as getDatabases.
	 */
	public String[] getTables() {
		DatabaseMetaData DMD = getDatabaseMetaData();

		ResultSet TheCatalogs = null;
		Vector MyV = new Vector();

		try {
			String[] TypeArray = { "TABLE" };

			TheCatalogs = DMD.getTables(getCurrentDB(), null, null, TypeArray);

			if ((!isPostGres()) && (!isOpenBase()) && (!isMSSQL()))
				TheCatalogs.beforeFirst();
		} catch (SQLException e) {
			Interface.error("getTables() fail");
			Interface.error(e.getMessage());
			e.printStackTrace();
		}
		try {
			while (TheCatalogs.next()) {
				String TMP = TheCatalogs.getString("TABLE_NAME");

				MyV.addElement(TMP);
			}

			TheCatalogs.close();
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();
		}
		return Common.objectArrayToStringArray(MyV.toArray());
	}

	//These are the BASIC DB FUNCTIONS
	public MessageHolder doUpdate(String SQLStatement) {
		MessageHolder Result = new MessageHolder();

		if (DEBUG) Interface.debug("doUpdate:" + SQLStatement);

		getController().appendToLog(SQLStatement);

		Statement stmt = null;

		if (this.DBConnection == null) {
			Interface.error("Null Pointer in doUpdate!");
			
			Result.setCode(-2);

			return Result;
		}
		try {
			stmt = this.DBConnection.createStatement();

			stmt.executeUpdate(SQLStatement);

			Result.setCode(1);
		} catch (SQLException e) {
			Result.setMessage(e.getMessage());
			Result.setCode(-1);

			e.printStackTrace();
			
			Interface.debug(SQLStatement);

			return Result;
		} finally {
			try { if (stmt != null) stmt.close(); } catch (SQLException e) { e.printStackTrace(); }
		}

		Result.setCode(1);

		return Result;
	}

	/**
	 * The count column is named "COUNT(*)" except on PostgreSQL, where it is "count"; the first
	 * row's value is parsed as an int.
	 */
	public int getCountForTable(String TableName) {
		String SQLStatement = "SELECT COUNT(*) FROM " + TableName;

		ResultSetWrapper RSW = doQuery(SQLStatement, false);

		String ColName = "COUNT(*)";

		if (isPostGres()) {
			ColName = "count";
		}

		String Count = (String) RSW.getObject(ColName, 1);

		return Integer.parseInt(Count);
	}

	/**
	 * The prefix check is on the lower-cased start of the statement, so other statements such as
	 * DROP or SHOW go on to executeQuery.
	 */
	public ResultSetWrapper doQuery(String SQLStatement, boolean ForUpdate) {
		// Statements that change data go through doUpdate and return no wrapper
		if ((SQLStatement.toLowerCase().startsWith("alter")) || (SQLStatement.toLowerCase().startsWith("create")) || (SQLStatement.toLowerCase().startsWith("insert")) || (SQLStatement.toLowerCase().startsWith("update")) || (SQLStatement.toLowerCase().startsWith("delete"))) {
			doUpdate(SQLStatement);
			return null;
		}
		
		ResultSetWrapper RSW = new ResultSetWrapper();

		RSW.setSQL(SQLStatement);
		RSW.setForUpdate(ForUpdate);

		// The wrapper keeps the SQL without the AS/400 DB2 FOR UPDATE suffix, because setSQL ran
		// before it was appended; the log gets the suffixed text.
		if ((isAS400()) && (ForUpdate)) {
			SQLStatement = SQLStatement + " FOR UPDATE";
		}

		if (DEBUG) Interface.debug("Engine.doQuery SQL:" + SQLStatement);

		Statement stmt = null;

		ResultSet rs = null;

		getController().appendToLog(SQLStatement);
		try {
			// Scroll-insensitive and updatable, so callers can use first, last and absolute and
			// can update or insert rows in place. The statement stays open because the result set
			// depends on it.
			stmt = this.DBConnection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

			rs = stmt.executeQuery(SQLStatement);
		} catch (SQLException e) {
			e.printStackTrace();

			RSW.setCode(-1);
			RSW.setMessage(e.getMessage());

			return RSW;
		}

		RSW.setCode(1);
		RSW.setResultSet(rs);

		if (DEBUG) {
			Interface.debug("Engine.doQuery OK");
		}

		return RSW;
	}

	/**
	 * Axion and HSQLDB receive SHUTDOWN first so their engines stop. An SQLException on close
	 * returns -1 and leaves the connection field and tunnel as they were. Otherwise the connection
	 * is cleared, the tunnel is disconnected, and 1 is returned.
	 */
	public int closeConnection() {
		if (isAxion()) doUpdate("SHUTDOWN");
		
		if (isHSQLDB()) doUpdate("SHUTDOWN");
		
		try {
			if (this.DBConnection != null)
				this.DBConnection.close();
			else {
				Interface.error("DBConnection is null, s'ok though, it's dealt with");
			}
		} catch (SQLException e) {
			Interface.error("Error when closing connection");
			e.printStackTrace();

			return -1;
		} catch (ConcurrentModificationException e) {
		}

		this.DBConnection = null;
		
		if (sshsession !=null) {
			sshsession.disconnect();
		}

		return 1;
	}

	//Helpe Functions
	public DatabaseMetaData getDatabaseMetaData() {
		DatabaseMetaData MetaData = null;

		try {
			MetaData = this.DBConnection.getMetaData();
		} catch (SQLException e) {
			Interface.error("getDatabaseMetaData() FAIL!!!!");
			e.printStackTrace();
		}

		return MetaData;
	}

	/**
	 * Returns an updatable result set over the query from queryForEmptyResultSet, shaped like the
	 * table for use with insertRow.
	 */
	public ResultSet tokenResultSetForTable(String TableName) {
		String SQLStatement = queryForEmptyResultSet(TableName);

		return doQuery(SQLStatement, true).getResultSet();
	}

	/**
	 * Despite the name, the query can return one row; AS/400 DB2 gets every row. HSQLDB uses its
	 * own "SELECT LIMIT 0 1" form, and other types end with LIMIT 1.
	 */
	public String queryForEmptyResultSet(String TableName) {
		if (isAS400()) {
			return "SELECT * FROM " + TableName;
		}

		if (isHSQLDB()) {
			return "SELECT LIMIT 0 1 * FROM " + TableName;
		}

		return "SELECT * FROM " + TableName + " LIMIT 1";
	}

	/**
	 * Returns null when rs is null or the driver fails, so callers must cope with a null metadata
	 * object.
	 */
	public static ResultSetMetaData getMetaData(ResultSet rs) {
		ResultSetMetaData MetaData = null;
		try {
			MetaData = rs.getMetaData();
		} catch (SQLException e) {
			Interface.error("FAIL!!!!");
			e.printStackTrace();
		} catch (NullPointerException e) {
			Interface.error("FAIL!!!!, will attempt to carry on");
			e.printStackTrace();
		}

		return MetaData;
	}

	/**
	 * Case-sensitive search, so "order by" in lower case is not detected.
	 */
	public static boolean isSQLOrdered(String SQLStatement) {
		boolean res = false;

		if (SQLStatement.indexOf("ORDER BY") > -1) {
			res = true;
		}
		return res;
	}

	/**
	 * Date and Double both end in toString, like every other class. A null TheData throws
	 * NullPointerException at getClass.
	 */
	public static String convertObjectToString(Object TheData) {
		String TheClass = TheData.getClass().getName();

		String Data = null;

		if (TheClass.equals("java.sql.Date")) {
			Date TMP = (Date) TheData;

			Data = TMP.toString();
		} else if (TheClass.equals("java.lang.Double")) {
			Double TMP = (Double) TheData;

			Data = TMP.toString();
		} else {
			Data = TheData.toString();
		}
		return Data;
	}

	/**
	 * Keys follow getColumnNamesWithTableName ("table.column"), and every value is "".
	 */
	public Hashtable getEmptyRowAsHash(ResultSetWrapper RSW) {
		Hashtable H = new Hashtable();

		String[] ColNames = getColumnNamesWithTableName(RSW);

		int Num = ColNames.length;

		for (int i = 0; i < Num; i++) {
			String Name = ColNames[i];

			H.put(Name, "");
		}

		return H;
	}

	/**
	 * Moves to JDBC row Row (1-based) and keys each value by "table.column". On AS/400 DB2 the
	 * value is fetched by the part after the dot. Null values are stored as "", because Hashtable
	 * rejects null.
	 */
	public Hashtable getRowAsHash(ResultSetWrapper RSW, int Row) {
		ResultSet RS = RSW.getResultSet();

		Hashtable H = new Hashtable();

		String[] ColNames = getColumnNamesWithTableName(RSW);

		MessageHolder Res = resultSet_Absolute(RS, Row);

		int Num = ColNames.length;

		for (int i = 0; i < Num; i++) {
			String Name = ColNames[i];

			String HashKey = Name;

			String FetchName = Name;

			if (isAS400()) {
				String[] Bits = Common.split(Name, ".");

				FetchName = Bits[1];
			}
			Object O = resultSet_getObject(RS, FetchName);

			if (O == null) O = "";

			H.put(HashKey, O);
		}

		return H;
	}

	/**
	 * Col is "table.column". An INT column such as "orders.qty" gives "TEXTFIELD-SMALL", ENUM and
	 * SET give "POPUP", BIT gives "CHECKBOX", and unlisted types fall back to "TEXTFIELD-MEDIUM".
	 */
	public String getWidgetStyleForColumn(String Col) {
		String[] Bits = Common.split(Col, ".");

		String Table = Bits[0];

		String Column = Bits[1];

		String Type = getColumnType(Table, Column);

		Type = Type.toUpperCase();

		if ((Type.equals("INT")) || (Type.equals("INTEGER")) || (Type.equals("INT8")) || (Type.equals("FLOAT8")))
			return "TEXTFIELD-SMALL";
		if (Type.equals("DATE"))
			return "TEXTFIELD-SMALL";
		if ((Type.equals("CHAR")) || (Type.equals("VARCHAR")))
			return "TEXTFIELD-MEDIUM";
		if ((Type.equals("TEXT")) || (Type.equals("BLOB")))
			return "TEXTFIELD-LARGE";
		if ((Type.equals("ENUM")) || (Type.equals("SET"))) {
			return "POPUP";
		}
		if (Type.equals("BIT")) {
			return "CHECKBOX";
		}
		return "TEXTFIELD-MEDIUM";
	}

	/**
	 * Runs the one-row query only to read the column names from its metadata.
	 */
	public String[] getColumnNames(String TableName) {
		ResultSet rs = doQuery(queryForEmptyResultSet(TableName), false).getResultSet();

		return getColumnNames(getMetaData(rs));
	}

	public String[] getColumnNames(ResultSet rs) {
		return getColumnNames(getMetaData(rs));
	}

	public String[] getColumnNames(ResultSetWrapper RSW) {
		return getColumnNames(RSW.getResultSet());
	}

	public String[] getColumnNamesWithTableName(ResultSetWrapper RSW) {
		return getColumnNamesWithTableName(getMetaData(RSW.getResultSet()), RSW);
	}

	/**
	 * Names are built as "table.column". For PostgreSQL and AS/400 DB2 the table is taken from the
	 * wrapper's SQL through SQLMaker instead of the metadata. Null is returned if the metadata
	 * can't be read.
	 */
	public String[] getColumnNamesWithTableName(ResultSetMetaData RSM, ResultSetWrapper RSW) {
		try {
			int NumberOfColumns = RSM.getColumnCount();

			String[] Ret = new String[NumberOfColumns];

			for (int i = 1; i <= NumberOfColumns; i++) {
				String CatalogName = RSM.getCatalogName(i);

				String TableName = RSM.getTableName(i);

				String Schema = RSM.getSchemaName(i);

				String ColumnName = RSM.getColumnName(i);

				String ColumnLabel = RSM.getColumnLabel(i);

				if (isPostGres()) {
					TableName = SQLMaker.extractTableFromSQL(RSW.getSQL(), ColumnName);
				}

				if (isAS400()) {
					TableName = SQLMaker.extractTableFromSQL(RSW.getSQL(), ColumnName);
				}

				Ret[(i - 1)] = (TableName + "." + ColumnName);
			}

			return Ret;
		} catch (SQLException e) {
			Interface.error("getColumnNames FAILED");
			e.printStackTrace();
		}

		return null;
	}

	public String[] getColumnNames(ResultSetMetaData RSM) {
		try {
			int NumberOfColumns = RSM.getColumnCount();

			String[] Ret = new String[NumberOfColumns];

			for (int i = 1; i <= NumberOfColumns; i++) {
				Ret[(i - 1)] = RSM.getColumnName(i);
			}

			return Ret;
		} catch (SQLException e) {
			Interface.error("getColumnNames FAILED");

			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Moves to the first row, remembers its number, jumps to the last row to read the count, then
	 * returns to the remembered row. With 5 rows: oldrow is 1, last() gives 5, absolute(1)
	 * restores, and 5 is returned. An empty set gives 0. Null input returns -2 and SQLException
	 * returns -1.
	 */
	public int getNumberOfRowsInResultSet(ResultSet DBResultSet) {
		int NR = 0;

		if (DBResultSet == null) {
			Interface.error("getNumberOfRowsInResultSet() - ResultSet is null!");

			return -2;
		}
		try {
			if ((isPostGres()) || (isOpenBase())) {
				DBResultSet.next();
			} else {
				DBResultSet.first();
			}

			int oldrow = DBResultSet.getRow();

			DBResultSet.last();

			NR = DBResultSet.getRow();

			if (oldrow > 0) {
				DBResultSet.absolute(oldrow);
			}
		} catch (SQLException e) {
			Interface.error("Engine.getNumberOfRowsInResultSet - FAIL!");
			Interface.error(e.getMessage());

			e.printStackTrace();

			return -1;
		} catch (NullPointerException e) {
			Interface.warning("Engine.getNumberOfRowsInResultSet() - NullPointer, Axion seems to do this.");
		}
		return NR;
	}

	/**
	 * Moves to the insert row, sets each value whose text is non-empty (empty ones are left
	 * unset), inserts, and then returns to the current row. Codes: -1 if the insert row can't be
	 * reached, -3 if setting a value fails (a null value included), -2 if the insert fails, 1 on
	 * success.
	 */
	public MessageHolder insertRow(ResultSetWrapper RSW, Hashtable ToInsert) {
		MessageHolder MyMessage = new MessageHolder();
		try {
			RSW.getResultSet().moveToInsertRow();
		} catch (SQLException e) {
			MyMessage.setCode(-1);
			MyMessage.setMessage(e.getMessage());
            e.printStackTrace();
            
			return MyMessage;
		}

		Enumeration TheKeys = ToInsert.keys();

		try {
			while (TheKeys.hasMoreElements()) {
				String TheKey = (String) TheKeys.nextElement();

				Object ToInsertObj = ToInsert.get(TheKey);

				if (!ToInsertObj.toString().equals("")) {
					RSW.cleverUpdateObject(TheKey, -99, ToInsertObj);
				}
			}
		} catch (Exception e) {
			Interface.error(e.getMessage());

			MyMessage.setCode(-3);
			MyMessage.setMessage(e.getMessage());

			e.printStackTrace();

			return MyMessage;
		}
		try {
			RSW.getResultSet().insertRow();

			// updateRow after insertRow is skipped for Microsoft SQL Server and AS/400 DB2; for
			// other types any exception from it is ignored.
			if (isMicrosoftSQL())
				System.out.println("NO updateRow()");
			else if (!isAS400()) {
				try {
					RSW.getResultSet().updateRow();
				} catch (Exception localException1) {
				}
			}
			RSW.getResultSet().moveToCurrentRow();
		} catch (SQLException e) {
			MyMessage.setCode(-2);
			MyMessage.setMessage(e.getMessage());

			e.printStackTrace();

			return MyMessage;
		} catch (NullPointerException localNullPointerException) {
		} catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
		}

		MyMessage.setCode(1);

		return MyMessage;
	}

	/**
	 * Returns the driver's native form of the SQL, or null if the driver fails.
	 */
	public String getNativeSQL(String SQLText) {
		String Ret = null;

		try {
			Ret = this.DBConnection.nativeSQL(SQLText);
		} catch (SQLException e) {
			Interface.error("NATIVE FAIL!!!!");
			Interface.error(e.getMessage());
			e.printStackTrace();

			return null;
		}

		return Ret;
	}

	/**
	 * AS/400 DB2 limits database names to 10 characters; after that the table-name rules apply.
	 */
	public boolean isDatabaseNameValid(String name) {
		if ((isAS400()) && (name.length() > 10)) {
			return false;
		}
		return isTableNameValid(name);
	}

	/**
	 * Unlike table and user names, field names may contain spaces. They must be non-empty, not
	 * reserved, and not a number as judged by Common.isNumber.
	 */
	public boolean isFieldNameValid(String name) {
		if (name.equals("")) return false;

		if (isWordReserved(name)) return false;

		if (Common.isNumber(name)) return false;

		return true;
	}

	public boolean isUserNameValid(String name) {
		if (name.indexOf(" ", 0) != -1) return false;

		if (name.equals("")) return false;

		if (isWordReserved(name)) return false;

		return true;
	}

	/**
	 * HSQLDB and Axion accept any name. Other types check length against getMaxTableNameLength (-1
	 * when metadata can't be read), then reject spaces, empty names and reserved words.
	 */
	public boolean isTableNameValid(String name) {
		if (isHSQLDB()) return true;

		if (isAxion()) return true;

		if (name.length() > getMaxTableNameLength()) return false;

		if (name.indexOf(" ", 0) != -1) return false;

		if (name.equals("")) return false;

		if (isWordReserved(name)) return false;

		return true;
	}

	/**
	 * Type "xml" writes a Results document with one Record per row, "html" writes a table with a
	 * header row, and any other Type writes delimited text. XML and HTML cells go through
	 * Common.escapeXML; delimited cells are raw, optionally double-quoted, with EndOfCell only
	 * between cells. A newline follows every row in all formats.
	 */
	public void exportSimple(String Type, OutputStreamWriter handle, ResultSet DBResultSet, boolean Quoted, String EndOfCell, NSProgressIndicator bar, NSTextField status) {
		float Hundred = 100.0F;

		String TMP = null;

		String EndOfRow = "\n";

		int ColCount = 1;

		bar.setIndeterminate(false);

		String[] ColumnNames = getColumnNames(DBResultSet);

		float Percent = 0.0F;
		float OldPercent = 0.0F;

		if (Type.equals("xml")) {
			Common.writeToFileHandle(handle, "<?xml version=\"1.0\" encoding=\"utf-16\" ?>\n");

			Common.writeToFileHandle(handle, "<Results>\n");
		}
		if (Type.equals("html")) {
			Common.writeToFileHandle(handle, "<html>\n<body>\n<table>\n<tr>");

			for (ColCount = 0; ColCount < ColumnNames.length; ColCount++) {
				Common.writeToFileHandle(handle, "<th>" + ColumnNames[ColCount] + "</th>");
			}
			Common.writeToFileHandle(handle, "</tr>\n");
		}
		try {
			int NumberOfRows = getNumberOfRowsInResultSet(DBResultSet);

			DBResultSet.first();

			bar.setMaxValue(100.0D);

			int i = 0;

			while (!DBResultSet.isAfterLast()) {
				if (Type.equals("xml")) {
					Common.writeToFileHandle(handle, "<Record Number=\"" + String.valueOf(i) + "\">\n");
				}
				if (Type.equals("html")) {
					Common.writeToFileHandle(handle, "<tr>");
				}

				for (ColCount = 0; ColCount < ColumnNames.length; ColCount++) {
					TMP = DBResultSet.getString(ColumnNames[ColCount]);

					if (TMP == null) TMP = "";

					String Markup = Common.escapeXML(TMP);

					if (Type.equals("xml")) {
						Common.writeToFileHandle(handle, "<Item ID=\"" + ColumnNames[ColCount] + "\" Value=\"" + Markup + "\"/>\n");
					}
					if (Type.equals("html")) {
						Common.writeToFileHandle(handle, "<td>" + Markup + "</td>");
					}

					if (!Type.equals("xml") && !Type.equals("html")) {
						if (Quoted) {
							Common.writeToFileHandle(handle, "\"" + TMP + "\"");
						} else {
							Common.writeToFileHandle(handle, TMP);
						}

						if (ColCount < ColumnNames.length - 1) {
							Common.writeToFileHandle(handle, EndOfCell);
						}
					}
				}
				if (Type.equals("xml")) {
					Common.writeToFileHandle(handle, "</Record>\n");
				}
				if (Type.equals("html")) {
					Common.writeToFileHandle(handle, "</tr>");
				}
				DBResultSet.next();

				Common.writeToFileHandle(handle, EndOfRow);

				// Progress is 100 / rows × row index and is shown when it passes the last shown
				// value by more than 1, or is 0. With 200 rows (0.5 per row) updates come at rows
				// 0, 3 and 6, since 3.0 exceeds 1.5 + 1.
				float PercentPerRow = Hundred / NumberOfRows;

				Percent = PercentPerRow * i;

				if ((Percent > OldPercent + 1.0F) || (Percent == 0.0F)) {
					status.setStringValue("Record " + String.valueOf(i) + " of " + String.valueOf(NumberOfRows));

					status.display();

					bar.setDoubleValue(Percent);

					bar.display();

					OldPercent = Percent;
				}

				i++;
			}
		} catch (SQLException e) {
			Interface.error("ERROR");
			e.printStackTrace();
			Interface.error(e.getMessage());
		}

		if (Type.equals("xml")) Common.writeToFileHandle(handle, "</Results>\n");
		if (Type.equals("html")) Common.writeToFileHandle(handle, "</table>\n</body>\n</html>\n");
	}

	/**
	 * Writes one sheet named "Sheet 1" with a text Label per cell and no header row; row 0 holds
	 * the first record. The workbook is written and closed only after the last row. Progress
	 * follows the same rule as exportSimple.
	 */
	public void exportExcel(String ThePath, ResultSet RS, NSProgressIndicator bar, NSTextField status) {
		float Percent = 0.0F;
		float OldPercent = 0.0F;
		float Hundred = 100.0F;

		bar.setIndeterminate(false);

		bar.setMaxValue(100.0D);

		int NumberOfRows = getNumberOfRowsInResultSet(RS);

		String[] ColumnNames = getColumnNames(RS);
		try {
			WritableWorkbook workbook = Workbook.createWorkbook(new File(ThePath));

			WritableSheet sheet = workbook.createSheet("Sheet 1", 0);

			RS.first();

			int RowCounter = 0;

			while (!RS.isAfterLast()) {
				for (int i = 0; i < ColumnNames.length; i++) {
					String ColName = ColumnNames[i];

					Label label = new Label(i, RowCounter, RS.getString(ColName));

					sheet.addCell(label);
				}
				RS.next();

				float PercentPerRow = Hundred / NumberOfRows;

				Percent = PercentPerRow * RowCounter;

				if ((Percent > OldPercent + 1.0F) || (Percent == 0.0F)) {
					status.setStringValue("Record " + String.valueOf(RowCounter) + " of " + String.valueOf(NumberOfRows));

					status.display();

					bar.setDoubleValue(Percent);

					bar.display();

					OldPercent = Percent;
				}
				RowCounter++;
			}

			workbook.write();
			workbook.close();
		} catch (IOException e) {
			Interface.error("IOE");
			e.printStackTrace();
		} catch (SQLException e) {
			Interface.error("SQLE");
			e.printStackTrace();
		} catch (WriteException e) {
			Interface.error("JXL");
			e.printStackTrace();
		}
	}

	/**
	 * The query text is split on ":"; the second part picks the formatter and the third is the
	 * SQL, so "q:PLAINWITHTITLES:SELECT 1" renders with titles. An empty formatter means PLAIN,
	 * and any other formatter returns null.
	 */
	public MessageHolder evaluateInlineQuery(String Query) {
		String[] Parts = Common.split(Query, ":");

		MessageHolder Result = null;

		String Formatter = Parts[1];

		if (Formatter.equals("")) Formatter = "PLAIN";

		String SQLStatement = Parts[2];

		if (Formatter.equals("PLAIN"))
			Result = selectToTabDel(SQLStatement, false);
		else if (Formatter.equals("PLAINWITHTITLES")) {
			Result = selectToTabDel(SQLStatement, true);
		}

		return Result;
	}

	/**
	 * No connection or a driver failure reports false.
	 */
	public boolean isAutoCommit() {
		if (this.DBConnection == null) return false;

		try {
			return this.DBConnection.getAutoCommit();
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * -1 signals that the limit could not be read; JDBC itself uses 0 for "no limit or unknown".
	 */
	public int getMaxTableNameLength() {
		try {
			DatabaseMetaData metaData = getDatabaseMetaData();

			return metaData.getMaxTableNameLength();
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();
		}

		return -1;
	}

	public void setAutoCommit(boolean autoCommit) {
		try {
			this.DBConnection.setAutoCommit(autoCommit);
		} catch (SQLException e) {
			Interface.error(e.getMessage());
			e.printStackTrace();
		}
	}

	// IF (fail)
	// Then return code = -1
	public MessageHolder rollback() {
		MessageHolder Ret = new MessageHolder();

		if (isMySQL()) return rollback_MySQL();
		try {
			this.DBConnection.rollback();
		} catch (SQLException e) {
			Interface.error(e.getMessage());

			Ret.setCode(-1);
			Ret.setMessage(e.getMessage());

			e.printStackTrace();
		}
		return Ret;
	}

	public MessageHolder rollback_MySQL() {
		return doUpdate("ROLLBACK");
	}

	public MessageHolder commit_MySQL() {
		return doUpdate("COMMIT");
	}

	// IF (fail)
	// Then return code = -1
	public MessageHolder commit() {
		MessageHolder Ret = new MessageHolder();

		if (isMySQL()) return commit_MySQL();
		try {
			this.DBConnection.commit();
		} catch (SQLException e) {
			Ret.setCode(-1);
			Ret.setMessage(e.getMessage());

			Interface.error(e.getMessage());
			e.printStackTrace();
		}
		return Ret;
	}

	/**
	 * Returns only 3, when a marker file exists in the user's home directory, or 1.
	 */
	public static int runMode() {
		if (Common.fileExists(Common.userHome() + "/." + "DataWerkz" + "debug"))
			return 3;

		return 1;
	}

	/**
	 * Mode 3 offers the longest list and mode 1 only MySQL and PostgreSQL.
	 */
	public static String[] supportedDatabases() {
		int RunMode = runMode();

		if (RunMode == 3) {
			String[] Ret = { "MySQL", "PostgreSQL", "AS/400 DB2", "Universal DB2", "DataDirect DB2", "DataDirect Sybase", "ODBC", "Axion", "HSQLDB", "Daffodil", "QED" };

			return Ret;
		}
		if (RunMode == 2) {
			String[] Ret = { "MySQL", "PostgreSQL", "AS/400 DB2", "Oracle", "OpenBase" };

			return Ret;
		}
		String[] Ret = { "MySQL", "PostgreSQL" };

		return Ret;
	}

	/**
	 * Without E it visits JDBC rows 1 to NumRows. With E it visits the zero-based indexes E
	 * yields, plus one (so "0" becomes row 1), and stops when E runs out. Each non-null value in
	 * the listed columns is replaced via Common.replace, stored with updateObject, and the row is
	 * written with updateRow. The progress bar is updated only when the integer percentage
	 * changes.
	 */
	public void findAndReplaceInResultSet(ResultSet RS, String ToFind, String ReplaceWith, String[] ToSearch, NSProgressIndicator Progress, NSEnumerator E, boolean CaseSensitive) {
		int NumRows = getNumberOfRowsInResultSet(RS);

		int RowCounter = 1;

		int NumCols = ToSearch.length;

		int ColCounter = 0;

		int OldPercent = -1;
		while (RowCounter < NumRows + 1) {
			ColCounter = 0;

			int GoToRow = 0;

			if (E == null) GoToRow = RowCounter;
			else {
				Object O = E.nextObject();
				if (O == null) break;
				GoToRow = Integer.valueOf(O.toString()).intValue() + 1;
			}

			MessageHolder Res = resultSet_Absolute(RS, GoToRow);

			while (ColCounter < NumCols) {
				String ColName = ToSearch[ColCounter];

				Object OldValue = resultSet_getObject(RS, ColName);

				if (OldValue != null) {
					String NewValue = Common.replace(OldValue.toString(), ToFind, ReplaceWith, CaseSensitive);

					Res = resultSet_UpdateObject(RS, ColName, NewValue);
				}

				ColCounter++;

				System.out.println("FR:LInner Loop:" + String.valueOf(ColCounter));
			}

			Res = resultSet_UpdateRow(RS);

			RowCounter++;

			System.out.println("FR:Outer Loop:" + String.valueOf(RowCounter));

			double PercentTMP = 100.0D / NumRows;

			double PercentF = PercentTMP * RowCounter;

			int Percent = (int) PercentF;

			if (OldPercent != Percent) {
				Progress.setDoubleValue(Percent);

				Progress.display();

				OldPercent = Percent;
			}
		}
	}

	/**
	 * Keeps the input order and drops names that isSystemDatabase matches.
	 */
	public String[] filterSystemDatabases(String[] Databases) {
		Vector V = new Vector();

		for (int i = 0; i < Databases.length; i++) {
			String Database = Databases[i];

			if (!isSystemDatabase(Database)) {
				V.addElement(Database);
			}
		}

		return Common.vectorToStringArray(V);
	}

	public boolean isSystemDatabase(String DBase) {
		Vector V = getSystemDatabaseList(getCurrentDBType());
		if (V.contains(DBase)) {
			return true;
		}
		return false;
	}

	/**
	 * MySQL lists "mysql", and PostgreSQL lists "template0" and "template1"; other types get an
	 * empty list.
	 */
	public Vector getSystemDatabaseList(String DatabaseType) {
		Vector List = new Vector();

		if (DatabaseType.equals("MySQL")) {
			List.addElement("mysql");
		}

		if (isPostGres()) {
			List.addElement("template0");
			List.addElement("template1");
		}
		return List;
	}

	/**
	 * Maps the generic INT, FLOAT and TEXT labels to host-specific names, matched
	 * case-insensitively. On PostgreSQL "INT" gives "int8"; on AS/400 DB2 "TEXT" gives "CHAR".
	 * Anything else is returned unchanged.
	 */
	public String getSimpleType(String Type) {
		if ((isPostGres()) && (Type.toUpperCase().equals("INT"))) {
			return "int8";
		}
		if ((isPostGres()) && (Type.toUpperCase().equals("FLOAT"))) {
			return "float8";
		}
		if ((isAS400()) && (Type.toUpperCase().equals("TEXT"))) {
			return "CHAR";
		}
		if ((isAS400()) && (Type.toUpperCase().equals("INT"))) {
			return "INTEGER";
		}
		return Type;
	}

	public boolean supportsTransactions() {
		return this.SupportsTransactions;
	}

	/**
	 * Reads the have_innodb server variable; true when its Value is "YES" in any case, and false
	 * when no row comes back.
	 */
	public boolean doesDBHaveInnoDB() {
		if (!isMySQL()) {
			return false;
		}
		ResultSetWrapper RSW = doQuery("SHOW VARIABLES LIKE 'have_innodb'", true);
		boolean GotFirst = RSW.first();

		if (!GotFirst) {
			RSW.close();
			return false;
		}

		String HasInnoDB = (String) RSW.getObject("Value");

		RSW.close();

		if (HasInnoDB.toUpperCase().equals("YES")) {
			return true;
		}

		return false;
	}

	/**
	 * Non-MySQL types report an error and get false without querying.
	 */
	public boolean hasInnoDB() {
		if (!isMySQL()) {
			Interface.error("Non-MySQL database has requested if it supports InnoDB, this isn't supported by DataWerkz.");

			return false;
		}

		return doesDBHaveInnoDB();
	}

	/**
	 * Starts from false. MySQL decides by InnoDB availability rather than driver metadata; other
	 * types take the metadata's supportsTransactions answer. The value stays false when metadata
	 * is missing or the driver throws.
	 */
	public void setupSupportsTransactions() {
		this.SupportsTransactions = false;

		if (isMySQL()) {
			this.SupportsTransactions = false;

			if (hasInnoDB()) this.SupportsTransactions = true;

			return;
		}

		DatabaseMetaData DMD = getDatabaseMetaData();

		if (DMD == null) {
			this.SupportsTransactions = false;

			return;
		}
		try {
			this.SupportsTransactions = DMD.supportsTransactions();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Table editing is refused only for PostgreSQL.
	 */
	public boolean supportsTableEditing() {
		if (isPostGres()) {
			return false;
		}
		return true;
	}

	/**
	 * User administration is refused for PostgreSQL and AS/400 DB2.
	 */
	public boolean supportsUserAdmin() {
		if (isPostGres()) {
			return false;
		}
		if (isAS400()) {
			return false;
		}
		return true;
	}

	/**
	 * Callback object JSch queries during connect. getPassword supplies the password set before
	 * connect(), promptPassword returns true so that password is used, promptYesNo answers yes to
	 * any question, and getPassphrase returns null.
	 */
	public static class MyUserInfo implements UserInfo{
		String passwd;
		public void setPassword(String password){
			passwd = password;
		}
		
		public String getPassword(){
			System.out.println("getpasswd");
			return passwd; 
		}
		
		public boolean promptYesNo(String question){
			return true;
		}
		
		public String getPassphrase(){ return null; }
		public boolean promptPassphrase(String message){ return false; }
		public boolean promptPassword(String message){
			return true;
		}
		public void showMessage(String message){
		}   
	  }

}
