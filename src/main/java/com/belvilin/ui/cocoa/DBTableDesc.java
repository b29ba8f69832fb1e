/*
 * Reads a table's structure from a MySQL-style server and keeps it as a list of ColSpec objects
 * plus a map from column name to index name. setTableName stores the connection and the server's
 * identifier quote string, then calls getTableDesc, which runs DESCRIBE to build one ColSpec per
 * column and SHOW INDEX to fill the index map and flag FULLTEXT columns. The connection must be
 * set before getTableDesc runs, because both queries use it and quote the table name with the
 * stored quote string. Callers then read a copy of the column list and the primary-key and
 * auto-increment summaries.
 */
package com.belvilin.ui.cocoa;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Describes and stores information about a database table. Takes a connection and a table name to construct a
 * representation of a table. 
 */
public class DBTableDesc {
  /**
   * Identifier quote reported by the server; empty means names are sent unquoted.
   */
  private String StringQuote="";
  public String tableName = null;
  protected ArrayList columns = new ArrayList();
  /**
   * Maps column name to index name; a column that is in several indexes keeps the last one SHOW
   * INDEX lists.
   */
  protected Map indices = new HashMap();
  protected Connection DBConnection;
  /**
   * True when any column's Extra mentions auto_increment; reset on every reload.
   */
  protected boolean hasAutoIncrement = false;

  /**
   * Sets the database connection used to talk to the database server.
   */
  public void setDatabaseConnection(Connection conn) {
    DBConnection=conn;
    try {
    	DatabaseMetaData metaData=conn.getMetaData();
    	StringQuote=metaData.getIdentifierQuoteString();
    	// JDBC reports a single space when the server doesn't support identifier quoting, so that
    	// case is treated as no quoting.
    	if (StringQuote.equals(" ")) StringQuote="";
    } catch (SQLException sqle) {
    	StringQuote="";
    }
  }

  /**
   * Sets the name of the table to describe.
   */
  public void setTableName(String Name, Connection conn) {
    setDatabaseConnection(conn);
    tableName = Name;
    getTableDesc();
  }

  /**
   * Encloses the given identifier in the server's identifier quote string,
   * doubling any quote characters inside it.
   */
  public String quoteData(String TheString) {
    // With quote ` the name my`tab becomes `my``tab`; with no quote string the name comes back
    // unchanged.
    String escaped = (TheString == null || StringQuote.equals("")) ? TheString
        : TheString.replace(StringQuote, StringQuote + StringQuote);
    return StringQuote + escaped + StringQuote;
  }

  /**
   * Clears and rebuilds all state from the server; on an SQLException the trace is printed and the
   * lists keep whatever rows were read before the failure.
   */
  public void getTableDesc() {
    //Not thread safe. Could get a call to get columns/keys while repopulating.
    columns.clear();
    indices.clear();
    hasAutoIncrement = false;
    
    if (tableName != null) {
      String tn = quoteData(tableName);
      String descQuery = "DESCRIBE " + tn;
      try {
        Statement stmt = DBConnection.createStatement();
        ResultSet rs = stmt.executeQuery(descQuery);
       
        while(rs.next()) {
          String field;
          field = rs.getString("Field");
          String rawtype = rs.getString("Type").trim();
          
          // Break apart the type string
          StringTokenizer st = new StringTokenizer(rawtype," (,)",true);
          // Delimiters come back as tokens, so int(11) unsigned splits into int, (, 11, ), a
          // blank, and unsigned.
          String type=st.hasMoreTokens()? st.nextToken() : null;
          String typeDelimTk=st.hasMoreTokens()?st.nextToken().trim() : null;
          String size="", decimals="";
          boolean unsigned=false;
          boolean binary=false;
          // ENUM and SET keep their whole definition, value list included, as the type, with no
          // size.
          if (type.equalsIgnoreCase("ENUM")||type.equalsIgnoreCase("SET")) {
          	type=rawtype;
          } else {
          	String extraSpec=null;
	          // Following int(11) unsigned: size becomes 11, the closing ) sends control to the
	          // loop below, which skips the blank token and stops at unsigned.
	          if (typeDelimTk!=null && typeDelimTk.equals("(")) {
	          	String sizeTk= st.hasMoreTokens() ?st.nextToken().trim() :null;
	          	if (sizeTk!=null && !sizeTk.equals("")) {
	          		size=sizeTk;
	          		String delimTk=st.hasMoreTokens() ?st.nextToken().trim() :null;
	          		if (delimTk!=null) {
	          			if (delimTk.equals(",")) {
	          				String decimalsTk =st.hasMoreTokens()?st.nextToken().trim():null;
		          			decimals=decimalsTk;
		          			delimTk=st.hasMoreTokens()?st.nextToken().trim():null;
		          			if (delimTk!=null && delimTk.equals(")")) {
		          				extraSpec=st.hasMoreTokens()?st.nextToken().trim():null;
		          				// "decimal(10,2) unsigned": the blank token after ")" comes first
		          				if ("".equals(extraSpec)) extraSpec=st.hasMoreTokens()?st.nextToken().trim():null;
		          			}
	          			} else if (delimTk.equals(")")) {
	          				while (st.hasMoreTokens()) {
	          					extraSpec=st.nextToken().trim();
	          					if (!extraSpec.equals("")) break;
	          				}
	          			} else {
	          				// Any other delimiter after the size is followed directly by the extra
	          				// spec token.
	          				extraSpec=st.hasMoreTokens() ?st.nextToken().trim() :null;
	          			}
	          		}
	          	}
	          } else {
	          	// No parenthesis: for int unsigned the second token is a blank that trims to
	          	// empty, so the next token, unsigned, becomes the spec; for text there is none.
	          	extraSpec=st.hasMoreTokens() ?st.nextToken().trim() :null;
	          }
	          
	          // Only the first word after the type is checked, so a column is marked binary or
	          // unsigned but never both.
	          binary=extraSpec!=null && extraSpec.equalsIgnoreCase("BINARY");
         	unsigned=extraSpec!=null && extraSpec.equalsIgnoreCase("UNSIGNED");
          }
         
          String nullable = rs.getString("Null");
          String tkey = rs.getString("Key");
          String defaultValueStr = rs.getString("Default");
          
          // The default stays in the server's text form for every type.
          Object defaultValueObj=null;
          String TT = type.toUpperCase();
          if (TT.equals("BINARY")||TT.equals("VARBINARY")) {
            defaultValueObj=defaultValueStr;
          } else {
            defaultValueObj=defaultValueStr;
          }
          
          
          ColSpec row = new ColSpec();
          row.setSize(size);
          row.setDecimalsString(decimals);
          row.setIsBinary(binary);
          row.setKey(tkey);
          row.setDefaultValue(defaultValueObj);
	        
          String extra = rs.getString("Extra");
           
          // locale-independent lower-casing for the keyword search
          String extraString = extra.toLowerCase(java.util.Locale.US);
          // Matches the keyword anywhere in Extra, so an Extra listing more than one attribute
          // still counts.
          boolean autoIncrement = extraString.indexOf("auto_increment") != -1;
          row.setDetails(autoIncrement, field, type, nullable.equalsIgnoreCase("YES"),unsigned);
          hasAutoIncrement |= autoIncrement;
          columns.add(row);
        } //while rs.next()
        rs.close();
      	stmt.close();
      	
      	stmt =DBConnection.createStatement();
          rs = stmt.executeQuery("SHOW INDEX FROM "+quoteData(tableName));
          while (rs.next()) {
      	String colName = rs.getString("Column_name");
      	String keyName = rs.getString("Key_name");
      	// Each SHOW INDEX row is one column of one index.
      	indices.put(colName,keyName);
      	String indexComment=null;
      	try {
      		// When Index_type can't be read, the Comment column is used to spot FULLTEXT instead.
      		indexComment = rs.getString("Index_type").trim();
      	} catch (SQLException sqle) {
      		indexComment = rs.getString("Comment");
      	}
      	if (indexComment!=null && indexComment.equalsIgnoreCase("FULLTEXT")) {
      	
      		// Marks only the first column whose name matches case-insensitively.
      		Iterator i=columns.listIterator();
      		while (i.hasNext()) {
      			ColSpec colSpec=(ColSpec)i.next();
      			String runColName=colSpec.getColumnName();
      			if (runColName.equalsIgnoreCase(colName)) {
      				 colSpec.setFullTextIndexed(true);
      				 break;
      			}
      		}
      		
      	}
          }
          rs.close();
          stmt.close();
        
      }
	    catch (SQLException sqle) {sqle.printStackTrace();}
		
    }


  }
  
  public List getDBTableColumns() {
  	// ArrayList.clone copies the list but not the ColSpec objects, so callers may reorder the copy
  	// freely, but changes made to a ColSpec show up here too.
  	return (List)columns.clone();
  }
  

  
  /**
   * False when no columns are loaded, e.g. before setTableName or after a failed DESCRIBE.
   */
  public boolean hasPrimaryKey() {
  	Iterator i=columns.iterator();
  	while (i.hasNext()) {
  		if (((ColSpec)i.next()).isPartOfPrimaryKey()) return true;
  	}
  	return false;
  }
  
  public boolean hasAutoIncrement() {
  	return hasAutoIncrement;
  }
}
