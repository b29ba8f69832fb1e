/*
 * Writes a MySQL database as a SQL script: a header line, one CREATE TABLE per table taken from
 * SHOW CREATE TABLE, then one INSERT per row. setDatabaseName stores the connection, reads the
 * server's identifier quote string and loads the table list; writeSQLToFile or writeDump then
 * walks that list. Identifier quoting in the output follows dumpQuoteStyle and dumpQuoteRule;
 * under QUOTE_WHEN_NEEDED it depends on quotesNeeded, which writeTableCreateStatements computes
 * from column names, so the CREATE pass has to run before the INSERT pass. Per-table column names
 * and types for the INSERT pass are kept in cols and colData by getTableMetaData.
 */
package com.belvilin.ui.cocoa;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Dumps a database to a SQL file.
 */
public class Dumper {
  
  protected Connection databaseConnection;
  /**
   * Server's identifier quote, empty when the server reports none; used in queries and as the text
   * swapped out of CREATE statements.
   */
  private String StringQuote="";

  List tableNames = new ArrayList();
  Set selectedTables = new HashSet();

  /**
   * cols holds column labels in result order and colData maps each label to its ColSpec; colCount
   * is -1 when no table is loaded.
   */
  Vector cols = new Vector();
  Hashtable colData = new Hashtable();

  int colCount = -1;
  String databaseName = "";

  DBTableDesc DBTD;

  /**
   * Values for createTableType.
   */
  public static final int PLAIN_CREATE_TABLE= 0;
  public static final int CREATE_IF_NOT_EXISTS = 1;
  public static final int DROP_TABLE_CREATE_TABLE = 2;

  /**
   * Values for dumpQuoteStyle.
   */
  public static final int MYSQL_BACKQUOTES = 0;
  public static final int ANSI_SQL_QUOTES = 1;
  public static final int SERVER_SUPPLIED_QUOTES = 2;

  /**
   * Values for dumpQuoteRule.
   */
  public static final int QUOTE_WHEN_NEEDED = 0;
  public static final int QUOTE_ALWAYS = 1;
  public static final int QUOTE_NEVER = 2;

  //create table options
  protected int createTableType = PLAIN_CREATE_TABLE;

  //quote style and rules
  protected int dumpQuoteStyle = MYSQL_BACKQUOTES;
  protected int dumpQuoteRule = QUOTE_WHEN_NEEDED;
  //boolean quotesNeeded is set while the CREATE TABLE statements are written:
  //it indicates whether any column names have non-standard names
  //(ie requiring quoting)
  protected boolean quotesNeeded = true;
  
  public Dumper() {
  }
  
	public void init() {
    DBTD = new DBTableDesc();
  }
	
	/**
	 * Sets the connection used to talk to the server.
	 */
	public void setDatabaseConnection(Connection conn){
		this.databaseConnection=conn;
		try {
			DatabaseMetaData metaData=conn.getMetaData();
			StringQuote=metaData.getIdentifierQuoteString();
			// A single space is the JDBC answer for no identifier quoting, so it becomes empty.
			if (StringQuote.equals(" ")) StringQuote="";
		} catch (SQLException sqle) {
			StringQuote="";
		}
	}

  /**
   * Sets the database name to dump.
   */
  public void setDatabaseName(String dbName, Connection conn) {
  	Connection orgConn = this.databaseConnection;
		String orgDbName = this.databaseName;
		this.databaseName = dbName;
		setDatabaseConnection(conn);
	  this.tableNames = getTableNames();
	  // Selection and CREATE style reset only when the name differs ignoring case or a different
	  // connection object is passed; the first call with a non-empty name also resets, since the
	  // stored name starts empty. The table list is reloaded on every call.
	  if ((orgDbName != null && !orgDbName.equalsIgnoreCase(dbName))||
		(orgConn != conn)) {
			this.selectedTables.clear();
			this.createTableType = PLAIN_CREATE_TABLE;
	  }
	}
	
	public void writeSQLToFile(String Path) {
		File file = new File(Path);
		try{ 
			FileOutputStream fileOS = new FileOutputStream(file);
			// Output is UTF-8; closing the BufferedWriter closes the file stream, and any failure
			// is printed, leaving whatever was already written in the file.
			OutputStreamWriter osWriter = new OutputStreamWriter(fileOS, "UTF-8");
			try (BufferedWriter bufferedWriter = new BufferedWriter(osWriter)) { writeDump(bufferedWriter); }
		 }
		 catch(Exception e) { e.printStackTrace(); }
	} 
	
	public void writeDump(BufferedWriter bw) {
		Common.writeToBufferedWriter(bw, "-- DATABASE:" + this.databaseName + "\n");
		Common.writeToBufferedWriter(bw,"\n");
		
		// All CREATE statements come first, without a USE line, so quotesNeeded is settled before
		// any INSERT quotes an identifier.
		writeTableCreateStatements(bw, this.tableNames, false);
		for (int i=0; i< this.tableNames.size(); i++) {
			String TName = (String) this.tableNames.get(i);
			writeTableData(bw,TName);
		}
		
	}
	
	
  /**
	 * Encloses the given identifier in the server's identifier quote string,
	 * doubling any quote characters inside it.
	 */
	public String quoteData(String TheString){
		String escaped = (TheString == null || StringQuote.equals("")) ? TheString
				: TheString.replace(StringQuote, StringQuote + StringQuote);
		return StringQuote+escaped+StringQuote;
	}

  
  private void getTableMetaData(String tableName) {
  	if (tableName == null) {
  		this.colCount = -1;
      this.cols.removeAllElements();
      this.colData.clear();
    } else {
    	try (Statement stmt = this.databaseConnection.createStatement()) {
      	// Only the result metadata is used, so LIMIT 1 keeps the query to at most one row.
      	ResultSet rs = stmt.executeQuery("SELECT * FROM "+this.quoteData(tableName)+" LIMIT 1");
      	ResultSetMetaData metaData = rs.getMetaData();
      	this.colCount = metaData.getColumnCount();
      	this.cols.removeAllElements();
      	this.colData.clear();
      	for(int col=1; col<=this.colCount; col++) {
      		String label = metaData.getColumnLabel(col);
          int typeCode = metaData.getColumnType(col);
          String type = ColTypes.getMySqlTypeName(typeCode);
          this.cols.addElement(label);
          // Columns the driver reports as not signed count as unsigned, and only a definite
          // columnNullable counts as nullable.
          boolean unsigned=!metaData.isSigned(col);
          boolean autoIncrement=metaData.isAutoIncrement(col);
          boolean nullable=metaData.isNullable(col)==ResultSetMetaData.columnNullable;
          ColSpec colSpec=new ColSpec();
          colSpec.setDetails(autoIncrement,label,type,nullable,unsigned);
          this.colData.put(label, colSpec);
      	}
    		rs.close();
    		stmt.close();
    	}
    	catch(SQLException sqle) {sqle.printStackTrace();}
    }
  }

  
	public List getTableNames() {
	  //Returns null if the query fails
	  List Results= new ArrayList();		
	  try {
      Statement TheST=databaseConnection.createStatement();
      ResultSet TheRS=TheST.executeQuery("SHOW TABLES");
      while(TheRS.next()) {
        Results.add(TheRS.getString(1));
      }
      return Results;
	  }catch(SQLException e){return null;}
	}


	/**
	 * Outputs CREATE TABLE statements for each table in the
	 * "tablesToDump" list
	 * Allows the choice of optionally including a "USE DATABASE" line at the begining
	 */
	public void writeTableCreateStatements(BufferedWriter bw, List tablesToDump, boolean includeUseDatabase) {

		StringBuffer OutputString = new StringBuffer();

		if (includeUseDatabase) {
			OutputString.append("USE ").append(quoteData(this.databaseName)).append(closeStatement());
		}

		int i = 0;

		//need to gather the information about quoting style
		this.quotesNeeded = false;

			// quotesNeeded is ORed over the tables handled so far, so an earlier table's CREATE
			// text is rewritten before later tables' column names are checked.
			for(i=0; i<tablesToDump.size(); i++){

				String tableName = (String) tablesToDump.get(i);

				//need to gather the information about quoting style
				this.quotesNeeded|=this.checkForQuotesNeeded(tableName);
				
				try (Statement stmt = this.databaseConnection.createStatement()) {
				
				String createTableQuery = "SHOW CREATE TABLE " + this.quoteData(tableName);
				ResultSet rs = stmt.executeQuery(createTableQuery);
				
				String createStatement = null;
				
				if (rs.next()) {
					// The second column of SHOW CREATE TABLE holds the statement text.
					createStatement = rs.getString(2);
				} else {
					rs.close();
					stmt.close();
					// Caught at the end of this table's turn, which skips only this table.
					throw new IllegalArgumentException("No CREATE TABLE statement generated");
				}
				
				createStatement=fixQuoteCreateStatement(createStatement);
				
				if (this.createTableType == CREATE_IF_NOT_EXISTS){
					// CREATE TABLE `t` (...) becomes CREATE TABLE IF NOT EXISTS `t` (...); only
					// the first match is changed.
					createStatement = createStatement.replaceFirst("CREATE[\\s]+TABLE[\\s]+","CREATE TABLE IF NOT EXISTS ");
				}else if(this.createTableType == DROP_TABLE_CREATE_TABLE){
					// For table t in backquote style the output starts DROP TABLE `t`; then a
					// blank line, then the CREATE.
					createStatement = "DROP TABLE " + quoteIdentifierForDump(tableName) + ";" + "\n\n" + createStatement;
				}
				
				OutputString.append(createStatement).append(closeStatement());
				
				rs.close();
				stmt.close();

				//Send the SQL statement out for output
				Common.writeToBufferedWriter(bw, OutputString.toString());
				// Each table is written and flushed on its own; when a table fails, its text is
				// not written and the buffer isn't cleared, so a pending USE line goes out with
				// the next table that succeeds.
				Common.flushBufferedWriter(bw);
				
				//Reset the buffer for the next iteration
				OutputString.setLength(0);
				} catch(SQLException e) {e.printStackTrace();}
				catch (IllegalArgumentException iae) {iae.printStackTrace();}
			}
	}
	
	public void writeTableData(BufferedWriter bw, String NameOfTable) {
		
		if ((this.databaseConnection != null) && (NameOfTable != null)) {
			// Loads cols and colData from the same table, so column positions match this SELECT *.
			this.getTableMetaData(NameOfTable);
			try (Statement stmt = this.databaseConnection.createStatement()) {
				ResultSet rs = stmt.executeQuery("SELECT * FROM " + this.quoteData(NameOfTable));
				StringBuffer sqlLineBuffer = new StringBuffer(1024);
				StringBuffer valueBuffer = new StringBuffer(1024);
				while(rs.next()) {
					sqlLineBuffer.setLength(0);
					valueBuffer.setLength(0);
					
					sqlLineBuffer.append("INSERT INTO ");
					sqlLineBuffer.append(quoteIdentifierForDump(NameOfTable)).append(" (");
					valueBuffer.append('(');
					
					int colCounter = 0;
					// colCounter is the 1-based result column matching each label's position in
					// cols.
					for(Enumeration e = this.cols.elements(); e.hasMoreElements();) {
						
						colCounter++;
						String colName = (String) e.nextElement();
						ColSpec colSpec= (ColSpec) this.colData.get(colName);
						
						if(colCounter > 1){
							sqlLineBuffer.append(',');
							valueBuffer.append(',');
						}

						sqlLineBuffer.append(quoteIdentifierForDump(colName));
				
						String val = rs.getString(colCounter);
						// wasNull is checked after getString, so SQL NULL becomes the keyword NULL
						// rather than a formatted value.
						if(rs.wasNull()){
							valueBuffer.append("NULL");
						} else {
				
							String sqlVal = ColTypes.formatSQLString(val,colSpec.getType());
							valueBuffer.append(sqlVal);
						}
					}
					
					valueBuffer.append(')');
					sqlLineBuffer.append(") VALUES ");
					sqlLineBuffer.append(valueBuffer);
					// For columns a and b the line reads INSERT INTO t (a,b) VALUES (v1,v2), with
					// each value as ColTypes formats it, before the terminator is added.
					String sqlLine = sqlLineBuffer.toString();
					
					Common.writeToBufferedWriter(bw, sqlLine);
					Common.writeToBufferedWriter(bw, closeStatement());
					
				}
				rs.close();
				stmt.close();
			} catch(SQLException sqle) {sqle.printStackTrace();}
		}	
		// Flushes even when nothing was written because the connection or name was null.
		Common.flushBufferedWriter(bw);
	}
	
	/**
	 * Terminator written after every statement in the dump.
	 */
	protected String closeStatement() {
	    return ";\n";
  }
  
  //The server we're dumping from may use a different identifier quote
  //string than the one chosen for the dump
  protected String fixQuoteCreateStatement(String quotedString) {
  	String identifierQuoteString = StringQuote;
  	String newQuoteString = null;
  	if (this.dumpQuoteRule == QUOTE_NEVER) {
  		newQuoteString = "";
  	}
  	boolean doQuote = false;
  	// QUOTE_NEVER leaves doQuote false, so the target quote ends up empty.
  	if (this.dumpQuoteRule == QUOTE_WHEN_NEEDED) {
  		doQuote = this.quotesNeeded;
  	}else if (this.dumpQuoteRule == QUOTE_ALWAYS) {
  		doQuote = true;
  	}
  	if (doQuote) {
  		if (this.dumpQuoteStyle == SERVER_SUPPLIED_QUOTES) {
        newQuoteString = identifierQuoteString;
      } else if(this.dumpQuoteStyle == ANSI_SQL_QUOTES) {
        newQuoteString = "\"";
      }else {
        newQuoteString = "`";
      }
  	} else {
  		newQuoteString = "";
  	}
  	
  	// Nothing to replace when the target equals the server quote or the server has none; otherwise
  	// every server quote is swapped, e.g. ` to ANSI turns `t` into "t", with replaceAll reading
  	// the server quote as a regular expression.
  	if (newQuoteString.equals(identifierQuoteString) || identifierQuoteString.equals("")) {
  		return quotedString;
  	}
  	
  	/*The quote string used by the server (maybe " or ` or something else) has to be
  	replaced by the target quote string.
  	*/
  	
  	return quotedString.replaceAll(identifierQuoteString,newQuoteString);
  }

  protected String quoteIdentifierForDump(String token) {
  	// QUOTE_NEVER, and QUOTE_WHEN_NEEDED while quotesNeeded is false, both return the name bare.
  	if (this.dumpQuoteRule == QUOTE_NEVER) {
  		return token;
  	}
  	boolean doQuote = false;
  	if (this.dumpQuoteRule == QUOTE_WHEN_NEEDED) {
  		doQuote = this.quotesNeeded;
  	}else if (this.dumpQuoteRule == QUOTE_ALWAYS) {
  		doQuote=true;
  	}
  	
  	if(doQuote) {
  		// Only the server-supplied style goes through quoteData and doubles inner quotes; the ANSI
  		// and backquote styles wrap the name as it is.
  		if (this.dumpQuoteStyle == SERVER_SUPPLIED_QUOTES) {
  			return quoteData(token);
  		}else if (this.dumpQuoteStyle == ANSI_SQL_QUOTES) {
  			return "\""+token+"\"";
  		}else {
  			return "`"+token+"`";
  		}
  	} else {
  		return token;
  	}
  }
  
  protected boolean checkForQuotesNeeded(String tableName) {
  	// Checks column names only, using the first DESCRIBE column, and stops at the first
  	// nonstandard one; an SQL error counts as no quoting needed.
  	try (Statement TheST = this.databaseConnection.createStatement()) {
	    	String describeTableQuery = "DESCRIBE " + this.quoteData(tableName);
        ResultSet TheRS = TheST.executeQuery(describeTableQuery);
        while(TheRS.next()) {
          String columnName = TheRS.getString(1);
          
          if (!nameIsStandard(columnName)) {
            TheRS.close();TheST.close();
            return true;
          }
        }
        TheRS.close();
        TheST.close();
        return false;
    } catch(SQLException e){ e.printStackTrace(); }
    return false;
  }

/**
 * order_id passes, while 2nd and my col fail, one starting with a digit and the other holding a
 * space.
 */
public static boolean nameIsStandard(String id) {
	//check that the name is a plain identifier that needs no quoting
    return id.matches("[a-zA-Z][a-zA-Z0-9_]*");
}
}
