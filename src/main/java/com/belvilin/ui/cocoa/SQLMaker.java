/*
 * Builds SELECT statements from a table, a column list, filters keyed by column, an optional ORDER
 * BY and an optional limit, and also edits existing SQL text by adding a search group or finding
 * and replacing an ORDER BY. Each filter pairs an operator number with a value, and makeSQLSection
 * turns it into text, quoting the value according to the controller's engine, so a controller must
 * be set before any filter or search text is built. getSaveStructure and loadSaveStructure or
 * setupFromHashtable move the state through a Hashtable, and syncUI pushes it into the
 * controller's query-builder widgets.
 */
package com.belvilin.ui.cocoa;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//Helper Class
//Acts like how a Query Work really does
//but defines all the parts in 1 object
public class SQLMaker
{
	/**
	 * Column names, joined with commas by getSQLFields; setFields swaps in the caller's Vector
	 * itself.
	 */
	protected Vector ToSelect = new Vector();
	protected String Table = null;
	/**
	 * Maps a column name to a Hashtable holding an Integer under OPERATOR and a String under
	 * VALUE; being keyed by column, each column has at most one filter.
	 */
	protected Hashtable Filters = new Hashtable();
	/**
	 * When true, getSQLStatement selects * whatever ToSelect holds.
	 */
	protected boolean SelectAll = false;
	protected String OrderBy = null;
	protected StorController MyController = null;
	/**
	 * -1 means no limit; only LimitFrom decides that, so LimitTo can still be -1 while a limit is
	 * on.
	 */
	protected int LimitFrom = -1;
	protected int LimitTo   = -1;

	
	public SQLMaker()
	{
	}
	
	public StorController getController()
	{
		return MyController;
	}
	
	/**
	 * Needs a controller set first; with none, getController returns null and this throws
	 * NullPointerException.
	 */
	public Engine getEngine()
	{
		return getController().getEngine();
	}
		
	public void setController(StorController controller)
	{
		this.MyController = controller;
	}
	
	
	/**
	 * Returns the text after the first upper-case " FROM " up to the next space or the end, e.g.
	 * "SELECT a FROM t WHERE x" gives "t"; the SQL must contain " FROM " spelled that way.
	 */
	public static String extractTableFromSQL(String SQL, String Col)
	{
		String LookFor = " FROM ";
		int start = SQL.indexOf(LookFor) + LookFor.length();
		int end = SQL.indexOf(" ", start);
		if (end == -1)
		{
			end = SQL.length();
		}
		
		return SQL.substring(start, end);
	}
	
	
	/**
	 * An empty string counts as no ORDER BY, the same as null.
	 */
	protected boolean hasOrderBy()
	{
		if (OrderBy == null)
		{
			return false;
		}
		else if (OrderBy.equals(""))
		{
			return false;
		}
		else
		{
			return true;
		}
		
	}
	
	protected boolean hasLimit()
	{
		if (getLimitFrom() >= 0)
		{
			return true;
		}
		
		return false;
	}
	
	
	protected int getLimitTo()
	{
		return LimitTo;
	}
	
	protected int getLimitFrom()
	{
		return LimitFrom;
	}
	
	
	
	protected String getOrderBy()
	{
		return OrderBy;
	}
	
	/**
	 * Parses with Integer, so a null or non-numeric string throws NumberFormatException; the same
	 * holds for the string form of setLimitFrom.
	 */
	protected void setLimitTo(String value)
	{
		Integer parsed = new Integer(value);
		setLimitTo(parsed.intValue());
	}
	
	protected void setLimitFrom(String value)
	{
		Integer parsed = new Integer(value);
		setLimitFrom(parsed.intValue());
	}
	
	protected void setLimitFrom(int from)
	{
		LimitFrom = from;
	}
	
	protected void setLimitTo(int to)
	{
		LimitTo = to;
	}
	
	
	
	protected void setOrderBy(String orderBy)
	{
		OrderBy = orderBy;
	}
	
	/**
	 * Matches the first "ORDER BY " plus the shortest run of characters up to a whitespace, so
	 * only one word after BY is taken and whitespace must follow it: "... ORDER BY a WHERE x"
	 * gives "ORDER BY a", while "... ORDER BY a" at the very end gives null. The match is trimmed
	 * before it is returned.
	 */
	public static String extractOrderByFromSQL(String SQL)
	{
		Pattern pat = Pattern.compile("(ORDER BY .+?)\\s");
		Matcher mat = pat.matcher(SQL);
		boolean Found = mat.find();
		
		if (Found)
		{
			String OrderBy = mat.group();
			OrderBy = OrderBy.trim();
			Interface.debug("*" + OrderBy + "*");
			return OrderBy;
		}
		return null;
	}
	
	
	/**
	 * Puts the OR group of search conditions in front of any existing conditions, so it is ANDed
	 * with them. If the replace leaves the text unchanged (there is no " WHERE "), the group
	 * becomes a new WHERE clause in front of any ORDER BY, OFFSET or LIMIT, else at the end.
	 */
	public String manipulateSQLForExtraSearch(String OldSQL, String[] Columns, String ToFind, int SearchType)
	{
		String NewSQL = "";
		//DO SEARCH
		//MANIPULATE QUERY
		String ToInsert = makeAdditionalFilters(Columns, ToFind, SearchType);
		
		
		NewSQL = Common.replace(OldSQL, " WHERE ", " WHERE " + ToInsert + " AND ", true);
		
		if (NewSQL.equals(OldSQL))
		{
			Matcher Tail = Pattern.compile(" (ORDER BY|OFFSET|LIMIT) ").matcher(OldSQL);
			int At = Tail.find() ? Tail.start() : OldSQL.length();
			NewSQL = OldSQL.substring(0, At) + " WHERE " + ToInsert + OldSQL.substring(At);
		}
		
		Interface.debug("NewSQL:" + NewSQL);
		
		boolean DoesIt = doesSQLHaveOrderBy(NewSQL);
		if (DoesIt)
		{
			Interface.debug("DOES HAVE ORDERBY");
			// A result of 0 means ORDER BY is not the third and second last words. If it also stands
			// before the WHERE, the ORDER BY fragment is cut out and put back at the end, so the
			// WHERE lands before it. For example, "SELECT * FROM t ORDER BY a WHERE (...)" becomes
			// "SELECT * FROM t  WHERE (...) ORDER BY a".
			int IsAtEnd = isOrderByAtEndOfSQL(NewSQL);
			if (IsAtEnd == 0 && NewSQL.indexOf("ORDER BY") < NewSQL.indexOf(" WHERE "))
			{
				Interface.debug("AT END");
				String TempOrderBy = extractOrderByFromSQL(NewSQL);
				NewSQL = Common.replace(NewSQL, TempOrderBy, "", true);
				NewSQL = NewSQL + " " +	TempOrderBy;
			}
			
		}
		
		return NewSQL;
	}
	
	
	/**
	 * Splits on single spaces and checks the third and second last words, ignoring case: "SELECT *
	 * FROM t ORDER BY a" ends in ORDER, BY, a and gives 1. Fewer than four words gives -1;
	 * anything else gives 0, including "ORDER BY a DESC" or "ORDER BY a, b" at the end.
	 */
	public static int isOrderByAtEndOfSQL(String SQL)
	{
		String[] parts = SQL.split(" ", 0);
		
		if (parts.length < 4) { return -1; } //BAD FORMED SQL
		
		String Part1 = parts[parts.length - 3].toUpperCase();
		String Part2 = parts[parts.length - 2].toUpperCase();

		if (   (Part1.equals("ORDER"))
			&& (Part2.equals("BY"))
			)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
	
	public void addField(String F)
	{
		ToSelect.addElement(F);
	}
	
	/**
	 * Operator must be a numeric string such as "2", since new Integer throws otherwise; a second
	 * filter on the same column replaces the first.
	 */
	public void addFilter(String ColumnName, String Operator, String Value)
	{
		Hashtable filter = new Hashtable();
		filter.put("OPERATOR", new Integer(Operator));
		filter.put("VALUE", Value); 	
		Filters.put(ColumnName, filter);
	}
	
	public void setTable(String table)
	{
		Table = table;
	}
	
	public String getTable()
	{
		return Table;
	}

	
	public int numberOfFilters()
	{
		return getFilters().size();
	}
	
	/**
	 * Joins each filter's section with " AND " in Hashtable enumeration order, which need not
	 * match the order filters were added; with no filters the result is "".
	 */
	public String getSQLFilters()
	{
		String SQL = "";
		Hashtable Filters = getFilters();
		
		
		for (Enumeration ks = Filters.keys(); ks.hasMoreElements() ;)
		{
		
			String ColName = (String)ks.nextElement();
			Hashtable filter = (Hashtable)Filters.get(ColName);
			
			Integer Op = (Integer)filter.get("OPERATOR");
			String Value = (String)filter.get("VALUE");
			
			SQL = SQL + makeSQLSection(ColName, Op, Value);
			
			if (ks.hasMoreElements()) {
				SQL+=" AND ";
			}
		}
		
		return SQL;
		
	}
	
	/**
	 * ORs one section per column and wraps them in parentheses, so the group binds as one term
	 * when ANDed with other conditions; every section uses the same operator and value. An empty
	 * Columns array gives "()".
	 */
	public String makeAdditionalFilters(String[] Columns, String ToFind, int SearchType)
	{
		String ret = "";
		
		for (int i = 0; i < Columns.length; i++)
		{
			String Col = Columns[i];
			ret = ret + makeSQLSection(Col, new Integer(SearchType), ToFind);
			if (i != (Columns.length - 1))
			{
				ret = ret + " OR ";
			}
		}
		
		return "(" + ret + ")";
	}
	
	
	/**
	 * For LIKE (1) the value gets % on both sides unless it already holds a %, so "bob" becomes
	 * "%bob%" but "bo%" stays. A value starting with Resource.columnMagicMarker() names a column
	 * and is used bare after the marker is stripped; any other value is quoted, with
	 * singleQuoteString on AS400 and PostgreSQL engines and quoteString otherwise.
	 */
	public String makeSQLSection(String ColName, Integer Op, String Value)
	{
		int OpNum = Op.intValue();
		
		if (OpNum == 1) //LIKE
		{  
			if (Common.doesStringContainText(Value, "%")) //already has right syntax
			{
			}
			else
			{
				Value = "%" + Value + "%";
			}
		}
		
		
		if (! Value.startsWith(Resource.columnMagicMarker()))
		{
			if (getController().getEngine().isAS400())
			{
				Value = Common.singleQuoteString(Value);
			}
			else if (getController().getEngine().isPostGres())
			{
				Value = Common.singleQuoteString(Value);
			}
			else
			{
				Value = Common.quoteString(Value);
			}
				
		}
		else //value refers to a column: strip the marker, no quoting
		{
			Value = Value.substring(Resource.columnMagicMarker().length());
		}
		
		
		
		return ColName + " " + SQLMaker.operatorForNumber(OpNum) + " " + Value;
	}
	
	
	/**
	 * Maps 1 to LIKE, 2 to =, 3 to > and 4 to <; any other number gives "", which leaves two
	 * spaces between column and value in makeSQLSection.
	 */
	public static String operatorForNumber(int OpNum)
	{
	
		if (OpNum == 1)
		{
			return "LIKE";
		}
		else if (OpNum == 2)
		{
			return "=";
		}
		else if (OpNum == 3)
		{
			return ">";
		}
		else if (OpNum == 4)
		{
			return "<";
		}
		else
		{
			return "";
		}
		
	}
	

	
	
	public void setSelectAll(boolean selectAll)
	{
		SelectAll = selectAll;
	}
	
	public String getSQLFields()
	{
		return Common.joinVector(ToSelect, ",");
	}
	
	public void setFields(Vector fields)
	{
		ToSelect = fields;
	}
	
	public void setFilters(Hashtable filters)
	{
		Filters = filters;
	}
	
	public Hashtable getFilters()
	{
		return Filters;
	}
	
	//Return the columns that should be selected
	public Vector getFields()
	{
		return ToSelect;
	}
	
	
	
	
	/**
	 * Selects the table in SQLBuilder_Tables and passes that popup to SQLBuilder before columns
	 * and filters go to QBDS and QBFDS, then reloads and redraws both tables. The order-by and
	 * limit checkboxes follow hasOrderBy and hasLimit; with a limit, the From and To fields show
	 * the numbers as text, so an unset LimitTo shows -1.
	 */
	public void syncUI()
	{
		getController().SQLBuilder_Tables.selectItemWithTitle(getTable());
		getController().SQLBuilder(getController().SQLBuilder_Tables);
		
		// - Columns
		getController().QBDS.setColumnsAsIncluded(getFields());
			
		// - Filters
		getController().QBFDS.setupFilters(getFilters());
		
		getController().SQLBuilder_Filters.reloadData(); //Filters
		getController().SQLBuilder_Columns.reloadData(); //Columns
		
		getController().SQLBuilder_Columns.setNeedsDisplay(true);
		getController().SQLBuilder_Filters.setNeedsDisplay(true);
		
		
		if (hasOrderBy())
		{
			getController().SQLBuilder_OrderByCheckbox.setIntValue(1);
			getController().SQLBuilder_OrderBy.selectItemWithTitle(getOrderBy());
		}
		else
		{
			getController().SQLBuilder_OrderByCheckbox.setIntValue(0);
		}
		
		
		if (hasLimit())
		{
			getController().SQLBuilder_LimitCheckBox.setIntValue(1);
			getController().SQLBuilder_Limit.setStringValue(String.valueOf(getLimitFrom()));
			getController().SQLBuilder_LimitTo.setStringValue(String.valueOf(getLimitTo()));
		}
		else
		{
			getController().SQLBuilder_LimitCheckBox.setIntValue(0);
		}
		
		
		
		
		
		
	}
	
	
	/**
	 * Reads the same TABLE, COLUMNS and FILTERS keys that getSaveStructure writes; the order by
	 * and limit stay as they were.
	 */
	public void setupFromHashtable(Hashtable values)
	{
		setTable((String)values.get("TABLE"));
		setFields((Vector)values.get("COLUMNS"));
		setFilters((Hashtable)values.get("FILTERS"));
	}
	
	
	/**
	 * Concatenates SELECT, the fields (or * with SelectAll), FROM and the table, WHERE and the
	 * ANDed filters if any exist, then ORDER BY and the limit. For example, fields a,b of t with
	 * one filter, OrderBy "a" and limit 0 to 10 give "SELECT a,b FROM t WHERE ... ORDER BY a
	 * OFFSET 0 LIMIT 10" on PostgreSQL and "... LIMIT 0,10" on other engines.
	 */
	public String getSQLStatement()
	{
		// SQLFields:	massage cols, account for SELECT ALL
		// FilterString: account for blank columns
		// SQLAppend:	=filters? *WHERE*
		// OrderBy
		
		String SQLFields = getSQLFields();
		String FilterString = getSQLFilters();
		String SQLAppend = "";
		
		if (numberOfFilters() > 0)
		{
			SQLAppend = " WHERE ";
		}
		
		if (SelectAll) //override
		{
			SQLFields = "*";
		}
		
		String OrderBySQL = "";
		if (hasOrderBy())
		{
			OrderBySQL = " ORDER BY " + OrderBy;
		}
		
		String LimitSQL = "";
		if (hasLimit())
		{
			if (getEngine().isPostGres())
			{
				LimitSQL = " OFFSET " + getLimitFrom() + " LIMIT " + getLimitTo();
			}
			else
			{
				LimitSQL = " LIMIT " + getLimitFrom() + "," + getLimitTo();
			}
		}
		
		
		return "SELECT " + SQLFields + " FROM " + Table + SQLAppend + FilterString + OrderBySQL + LimitSQL;
	}
	
	/**
	 * Stores the current Vector and Hashtable objects themselves, so later changes to this maker
	 * show in the structure; Hashtable rejects null values, so table, fields and filters must all
	 * be set. ORDER BY and limit are not written.
	 */
	public Hashtable getSaveStructure()
	{
		Hashtable structure = new Hashtable();
		
		structure.put("TABLE", getTable());
		structure.put("COLUMNS", getFields());
		structure.put("FILTERS", getFilters());
		
		return structure;
	}
	
	
	/**
	 * Case-sensitive search for "ORDER BY" anywhere in the text, including inside string literals.
	 */
	public static boolean doesSQLHaveOrderBy(String SQL)
	{
		int index = SQL.indexOf("ORDER BY");
		if (index < 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Replaces the one word after the first ORDER BY: start lands just past "BY", and the end
	 * search begins one further to skip the space after it. For "SELECT * FROM t ORDER BY a LIMIT
	 * 5" and "b", Before is "SELECT * FROM t ORDER BY" and After is " LIMIT 5", giving "SELECT *
	 * FROM t ORDER BY b LIMIT 5". The SQL must contain ORDER BY, which addOrderByToSQL checks
	 * first.
	 */
	public static String replaceOrderByInSQL(String SQL, String OrderBy)
	{
		int SQLLength = SQL.length();
		String LookFor = "ORDER BY";
		int start = SQL.indexOf(LookFor) + LookFor.length();
		int end = SQL.indexOf(" ", start + 1);
		
		if (end == -1)
		{
			end = SQLLength;
		}
		
		String Before = SQL.substring(0, start);
		String After = SQL.substring(end, SQLLength);
		 
		return Before + " " + OrderBy + After;
	}
	
	
	/**
	 * Swaps the ORDER BY column when one exists; otherwise appends " ORDER BY " and the given text
	 * at the very end of the SQL.
	 */
	public static String addOrderByToSQL(String SQL, String OrderBy)
	{
		String NewSQL;
		
		boolean HasOrderBy = doesSQLHaveOrderBy(SQL);
		
		if (HasOrderBy)
		{
			NewSQL = replaceOrderByInSQL(SQL, OrderBy);
		}
		else
		{
			NewSQL = SQL + " ORDER BY " + OrderBy;
		}
		
		return NewSQL;
		
	}
	
	
	
	
	
	/**
	 * LIMITFROM and LIMITTO must be numeric strings; missing ones, as getSaveStructure leaves them,
	 * mean no limit. A missing ORDERBY leaves no ORDER BY.
	 */
	public void loadSaveStructure(Hashtable structure)
	{
		System.out.print(structure);
		String TheTable = ((String)structure.get("TABLE"));
		setTable(TheTable);
		System.out.print(TheTable);
		Vector ToSelect = ((Vector)structure.get("COLUMNS"));
		setFields(ToSelect);
		System.out.print(ToSelect);
		Hashtable Filters = ((Hashtable)structure.get("FILTERS"));
		setFilters(Filters);
		System.out.print(Filters);
		
		String orderBy = (String)structure.get("ORDERBY");
		setOrderBy(orderBy);
		
		String limitFrom = (String)structure.getOrDefault("LIMITFROM", "-1");
		String limitTo = (String)structure.getOrDefault("LIMITTO", "-1");
		setLimitFrom(limitFrom);
		setLimitTo(limitTo);
	}
	
	
	
	
	
	
	
}
