/*
 * Wraps one JDBC result set, together with its SQL text, a status code and message, an updatable
 * flag and the Engine that describes its columns. Cell writes go through cleverUpdateObject, which
 * asks the Engine for the column's type and routes the value to a boolean, string, long or generic
 * update. Each update first moves the cursor with absolute, unless Row is -99. On failure it
 * returns a MessageHolder with a negative code and marks the wrapper not updatable. Column types
 * are cached per result set in TypeCache, and setResultSet empties that cache. setEngine must be
 * called before any type lookup or numberOfRows.
 */
package com.belvilin.ui.cocoa;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class ResultSetWrapper {

	protected ResultSet TheResultSet = null;
	/**
	 * Starts at 1, and didFail treats only a negative value as failure.
	 */
	protected int Code = 1;
	protected String SQL = null;
	protected boolean ForUpdate = false;
	protected String TheMessage = "";
	protected boolean UseCache = false;
	/**
	 * Stays null until setUseCache or flushCache replaces it with an empty table.
	 */
	protected Hashtable Cache = null;
	/**
	 * Any failing update clears this flag; only setResultSet or setUpdatable sets it back to true.
	 */
	protected boolean IsUpdatable = true;
	protected Engine TheEngine = null;
	/**
	 * Column types keyed by column ID, for the current result set; setResultSet empties it.
	 */
	protected Hashtable TypeCache = new Hashtable();
	
	
	protected void addTypeToCache(String ColID,String Type) {
		TypeCache.put(ColID, Type);
	}
	
	protected boolean typeExistsInCache(String ColID) {
		return TypeCache.containsKey(ColID);
	}
	
	protected void setUpdatable(boolean value) {
		IsUpdatable = value;
	}
	
	protected boolean isUpdatable() {
		return IsUpdatable;
	}
	
	protected String getMessage() {
		return TheMessage;
	}
	
	protected boolean didFail() {
		if (Code < 0) {
			return true;
		}
		return false;
	}
	
	protected void setMessage(String message) {
		TheMessage = message;
	}
	
	protected void flushCache() {
		Cache = new Hashtable();
	}
	
	protected void setUseCache(boolean value) {
		UseCache = value;
		Cache = new Hashtable();
	}
	
	protected boolean usesCache() {
		return UseCache;
	}
	
	public boolean hasResultSet() {
		if (TheResultSet == null) {
			return false;
		}
		return true;
	}
	
	public boolean getForUpdate() {
		return ForUpdate;
	}
	
	public void setForUpdate(boolean value) {
		ForUpdate = value;
	}
	
	public int numberOfRows() {
		// Delegates to the Engine, so setEngine must have been called first.
		return getEngine().getNumberOfRowsInResultSet(getResultSet());
	}
	
	public boolean hasSQL() {
		if (getSQL() == null) {
			return false;
		}
		return true;
	}
	
	public String getSQL() {
		return SQL;
	}
	
	public void setSQL(String sql) {
		SQL = sql;
	}
	
	public ResultSet getResultSet() {
		return TheResultSet;
	}
	
	public void setResultSet(ResultSet resultSet) {
		TheResultSet = resultSet;
		// A new table is made so that types looked up for the previous result set are not reused
		// for columns of the same name.
		TypeCache = new Hashtable();
		this.setUpdatable(true);
	}
	
	public void setCode(int code) {
		Code = code;
	}
	
	public int getCode() {
		return Code;
	}
	public void nullResultSet() {
		// Goes through setResultSet, so it also empties the type cache and marks the wrapper
		// updatable.
		setResultSet(null);
	}
	
	/**
	 * The checks run in order bit, cidr, bigint, and the first match wins. For bit, only the text
	 * "1" gives true. Bigint text is parsed as Long; text that is no number throws
	 * NumberFormatException, which is not caught here.
	 */
	public MessageHolder cleverUpdateObject(String ColID,int Row,Object Value) {
		MessageHolder Res = new MessageHolder();
		System.out.println(ColID);
		System.out.println(String.valueOf(Value));
		if (needsBitFix(ColID)) { System.out.println("needsBitFix");
			boolean SetTo = false;
			// String.valueOf turns a null Value into "null", so null gives false. Integer 1 gives
			// true, but the text "true" gives false here.
			if (String.valueOf(Value).equals("1")) { SetTo = true; }
			Res = updateBoolean(ColID,Row,SetTo);
		}
		else if (needsCidrFix(ColID)) { System.out.println("needsCidrFix");
			Res = updateString(ColID,Row,String.valueOf(Value));
		}
		else if (needsBigIntFix(ColID)) {System.out.println("needsBigIntFix");
			// For example, "42" becomes 42L, while a null Value becomes the text "null" and
			// throws.
			Res = updateInteger(ColID,Row,Long.valueOf(String.valueOf(Value)));
		}
		else { System.out.println("updateObject"); Res = updateObject(ColID,Row,Value); }
		return Res;
	}
	
	/**
	 * A failure to move the cursor returns -1 without clearing IsUpdatable. A null result set or
	 * an SQLException also gives -1, and a NullPointerException, such as from a null Value, gives
	 * -2.
	 */
	public MessageHolder updateInteger(String Col,int Row,Long Value) {
		MessageHolder Res = new MessageHolder();
		// a Row of -99 keeps the cursor where it is
		if (Row != -99 && !this.absolute(Row)) { Res.setCode(-1); return Res; }
		try {
			if (getResultSet() == null) { Interface.error("ResultSet is null"); this.setUpdatable(false); Res.setCode(-1); return Res; }
			// longValue on a null Value throws NullPointerException, which the second catch turns
			// into code -2.
			getResultSet().updateLong(Col,Value.longValue());
		} catch (SQLException e) { 
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
			this.setUpdatable(false);

		} catch (java.lang.NullPointerException e) {
			Interface.error("ResultSetWrapper updateBoolean() - null pointer");
			e.printStackTrace();
			Res.setCode(-2);
			Res.setMessage(e.getMessage());
			this.setUpdatable(false);
		}
		return Res;
	}
	
	/**
	 * Follows the same cursor, null and error-code rules as updateInteger, but writes a JDBC
	 * boolean.
	 */
	public MessageHolder updateBoolean(String Col,int Row,boolean Value) {
		MessageHolder Res = new MessageHolder();
		if (Row != -99 && !this.absolute(Row)) { Res.setCode(-1); return Res; }
		try {
			if (getResultSet() == null) { Interface.error("ResultSet is null"); this.setUpdatable(false); Res.setCode(-1); return Res; }
			getResultSet().updateBoolean(Col,Value);
		} catch (SQLException e) { 
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
			this.setUpdatable(false);

		} catch (java.lang.NullPointerException e) {
			Interface.error("ResultSetWrapper updateBoolean() - null pointer");
			e.printStackTrace();
			Res.setCode(-2);
			Res.setMessage(e.getMessage());
			this.setUpdatable(false);
		}
		return Res;
	}
	
	/**
	 * Follows the same cursor, null and error-code rules as updateInteger, but writes the value as
	 * text.
	 */
	public MessageHolder updateString(String Col,int Row,String Value) {
		MessageHolder Res = new MessageHolder();
		if (Row != -99 && !this.absolute(Row)) { Res.setCode(-1); return Res; }
		try {
			if (getResultSet() == null) { Interface.error("ResultSet is null"); this.setUpdatable(false); Res.setCode(-1); return Res; }
			getResultSet().updateString(Col,Value);
		} catch (SQLException e) { 
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
			this.setUpdatable(false);

		} catch (java.lang.NullPointerException e) {
			Interface.error("ResultSetWrapper updateString() - null pointer");
			e.printStackTrace();
			Res.setCode(-2);
			Res.setMessage(e.getMessage());
			this.setUpdatable(false);
		}
		return Res;
	}
	
	public MessageHolder updateObject(String Col,int Row,Object Value) {
		// Only the type lookup uses the name without its table prefix, for example "users.id"
		// gives "id"; the update itself still uses Col. A name with no dot is kept whole, because
		// lastIndexOf returns -1.
		String ColNameNoTablePrefix = Col.substring(Col.lastIndexOf(".")+1);
		MessageHolder Res = new MessageHolder();
		if (Row != -99 && !this.absolute(Row)) { Res.setCode(-1); return Res; }
		try {
			if (getResultSet() == null) { Interface.error("ResultSet is null"); this.setUpdatable(false); Res.setCode(-1); return Res; }
			// The text "null" becomes SQL NULL.
			if (String.valueOf(Value).equals("null")) { Value = null; }
			
			String ColType = getEngine().getColumnType(getResultSet(),ColNameNoTablePrefix);
			// This compares against upper-case "BIT", while needsBitFix compares lower-case "bit".
			// Here "1" or "true" gives true, and anything else but SQL NULL gives false.
			if ("BIT".equals(ColType) && Value != null) {
				boolean boolval = false;
				if (String.valueOf(Value).equals("1") || String.valueOf(Value).equals("true")) {
					boolval = true;
				}
				getResultSet().updateBoolean(Col,boolval);
			}
			else { 
				// Every non-bit value is sent as its toString text, so Integer 5 is written as
				// "5", and null is written as SQL NULL.
				getResultSet().updateObject(Col,Value == null ? null : Value.toString());  
			}
		} catch (SQLException e) { 
			Interface.error("ResultSetWrapper updateObject() - SQLException");
			e.printStackTrace();
			Res.setCode(-1);
			Res.setMessage(e.getMessage());
			this.setUpdatable(false);
		} catch (java.lang.NullPointerException e) {
			// Here only an error is reported: Res keeps its initial code and the updatable flag is
			// left as it was.
			Interface.error("ResultSetWrapper updateObject() - null pointer");
		}
		return Res;
	}
	
	public void setEngine(Engine engine) {
		TheEngine = engine;
	}
	
	public Engine getEngine() {
		return TheEngine;
	}
	
	/**
	 * Only a PostgreSQL engine is asked. The first check of a column fetches its type from the
	 * Engine and caches it until setResultSet, and the comparison is case-sensitive.
	 */
	public boolean needsCidrFix(String ColID) {
		if (this.getEngine().isPostGres()) {
			String Type = null;
			if (typeExistsInCache(ColID)) {
				Type = (String)TypeCache.get(ColID);
			}
			else {
				Type = getEngine().getColumnType(getResultSet(),ColID);
				this.addTypeToCache(ColID,Type);
			}
			if (Type.equals("cidr")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same cache as needsCidrFix, and treats both "bigint" and its alias "int8" as a
	 * match.
	 */
	public boolean needsBigIntFix(String ColID) {
		if (this.getEngine().isPostGres()) {
			String Type = null;
			if (typeExistsInCache(ColID)) {
				Type = (String)TypeCache.get(ColID);
			}
			else {
				Type = getEngine().getColumnType(getResultSet(),ColID);
				this.addTypeToCache(ColID,Type);
			}
			System.out.println(Type);
			if (Type.equals("bigint") || Type.equals("int8")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same cache, so the three checks in cleverUpdateObject ask the Engine at most once
	 * per column.
	 */
	public boolean needsBitFix(String ColID) {
		if (this.getEngine().isPostGres()) {
			String Type = null;
			if (typeExistsInCache(ColID)) {
				Type = (String)TypeCache.get(ColID);
			}
			else {
				Type = getEngine().getColumnType(getResultSet(),ColID);
				this.addTypeToCache(ColID,Type);
			}
			if (Type.equals("bit")) {
				return true;
			}
		}
		return false;
	}
	
	public String getString(String Col,int Row) {
		// Depends on getObject returning text, which it does for NULL, byte-array and error
		// results.
		return (String)this.getObject(Col, Row);
	}
	
	public Object getObject(String Col,int Row) {
		// The result of absolute is ignored, so if the move fails the value is read from wherever
		// the cursor already is.
		this.absolute(Row);
		Object Data = null;
		try {
			Data =  TheResultSet.getObject(Col);
			// SQL NULL becomes an empty string, so a caller cannot tell NULL apart from "".
			if (Data == null) { return ""; }
			
			// byte array values are read back as BLOB text
			if (Data.getClass().getName().equals("[B")) {
				System.out.println("ResultSetWrapper.getObject - BLOB!");
				Blob blob = TheResultSet.getBlob(Col);
				// JDBC Blob positions start at 1, so this reads the whole blob; its length is cast
				// to int.
				byte[] bytes = blob.getBytes(1,(int) blob.length());
				if (blob.length()==0) { return ""; }
				return new String(bytes);
			}
			
			// Every other value becomes text with trailing whitespace trimmed, for example "abc  "
			// gives "abc".
			Data = Common.trimWhitespaceFromEnd(String.valueOf(Data));
			return Data;
		} catch (java.sql.SQLException e) { 
			System.out.println("ResultSetWrapper.getObject");
			Interface.error(e.getMessage());
			// If the read itself threw, Data is still null and the caller gets the text "null".
			return String.valueOf(Data);
		}
	}
	
	public void killCacheForCell(String ColID,int Row) {
		// Keys take the form column plus ":" plus row, for example "name:3".
		String Key = ColID + ":" + String.valueOf(Row);
		Cache.remove(Key);
	}
	public Object getObject(String Col) {
		// Does not move the cursor, and returns null, not "", on an SQLException.
		try { return TheResultSet.getObject(Col); } catch (SQLException e) { return null; }
	}
	
	public MessageHolder deleteRow(int Row) {
		MessageHolder Res = new MessageHolder();
		try {
			// The result of absolute is not checked, so deleteRow acts on wherever the cursor ends
			// up.
			getResultSet().absolute(Row);
			getResultSet().deleteRow();
		} catch (SQLException e) { 
			Interface.error(e.getMessage()); 
			e.printStackTrace(); 
			Res.setCode(-1);
		}
		// The cache is flushed even when the delete failed.
		this.flushCache();
		return Res;
	}

	/**
	 * Errors are reported, not rethrown; false means the cursor is not on Row.
	 */
	public boolean absolute(int Row) { 				
		try { return TheResultSet.absolute(Row);  } catch (SQLException e) { 
			Interface.error("RSW - absolute exception"); 
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean first() {
		try { return TheResultSet.first(); } catch (SQLException e) { 
			Interface.error("first failed failed."); return false; 
		}
	}
	
	public boolean close() {
		// Returns false on an SQLException and also on any other exception, such as when no result
		// set is held.
		try { TheResultSet.close(); return true; } catch (SQLException e) { 
			Interface.error("close failed."); return false; 
		} catch (Exception e) { e.printStackTrace(); return false;}
	}
	
}
