/*
 * Holds one database column's definition and renders it as the type clause of a CREATE statement.
 * Type-dependent questions, such as whether the type accepts a length, decimals, the binary or
 * unsigned flags, or quoting, go to ColTypes by type name. setType keeps the dependent fields
 * consistent whenever the type changes, and getCreateTypeDefinition reads all fields to build the
 * SQL text.
 */
package com.belvilin.ui.cocoa;

public class ColSpec {
	private String ColName="";
	private String type="";
	private String genericType="";
	private boolean binary=false;
	/**
	 * size and decimalsString hold text as entered; an empty string means no value, and getLength
	 * and getDecimals convert it.
	 */
	private String size="";
	private String decimalsString="";
	private boolean unsigned=false;
	private boolean CanBeNull=true;
	/**
	 * Key codes are matched as text: any non-empty value counts as an index, and one containing
	 * "PRI" marks a primary-key column.
	 */
	private String key="";
	/**
	 * A null or empty default is left out of the generated definition.
	 */
	private Object defaultValue=null;
	private boolean autoIncrement=false;
	private boolean fullTextIndex = false;
	
	public String getColumnName() {
		return ColName;
	}
	public void setColumnName(String s) { 	ColName=s; }
	
	public boolean isBinary() { return binary; }
	public void setIsBinary(boolean b) { binary=b; }
	
	public String getSize() { return size; }
	public void setSize(String s) { size=s; }

	public String decimalString() { return decimalsString; }
	public void setDecimalsString(String s) { decimalsString=s; }

	public boolean isUnsigned() { return unsigned;	}

	public boolean isNullable() { return CanBeNull; 	}

	public String getKey() { return key; }
	public void setKey(String s) { key=s; }

	public boolean isFullTextIndexed() {	return fullTextIndex; }
	public void setFullTextIndexed(boolean T) {		fullTextIndex = T; }

	public void setDefaultValue(Object o) {	defaultValue = o; }
	
	public boolean isAutoIncrement() { return autoIncrement; 	}

	/**
	 * setType runs before the nullable and unsigned flags are stored, so its clearing of unsigned
	 * does not undo the value passed in here.
	 */
	public void setDetails(boolean AutoInc, String ColName, String type, boolean Nullable, boolean Unsigned) {
		autoIncrement = AutoInc;
		setColumnName(ColName);
		setType(type);
		CanBeNull=Nullable;
		unsigned=Unsigned;
	}
    public void setIsAutoIncrement(boolean b) {	autoIncrement = b; }

	public boolean acceptsAutoIncrement() { return ColTypes.acceptsAutoIncrement(type); }
	public boolean acceptsDecimals() {	return ColTypes.acceptsDecimals(type); }

	public boolean isIntegerType() { return ColTypes.isIntegerType(type); 	}
	public boolean isNumericalType() {  return ColTypes.isNumericalType(type); 	}
	public boolean isDecimalType() { return ColTypes.isDecimalType(type); }
	public boolean isFloatType() { return ColTypes.isFloatType(type); 	}
	public boolean isTextType() {	return ColTypes.isTextType(type); }
	public boolean isDateType() { return ColTypes.isDateType(type);	}

	public boolean acceptsUnsigned() { return ColTypes.acceptsUnsigned(type); 	}
	public boolean acceptsBinary() { return ColTypes.acceptsBinary(type); 	}
	

	/**
	 * This is a substring match, so any key text that contains "PRI" qualifies.
	 */
	public boolean isPartOfPrimaryKey() {
		return (key.indexOf("PRI") != -1);
	}
	
	/**
	 * Primary-key columns may not be nullable.
	 */
	public boolean acceptsNullable() { return !isPartOfPrimaryKey(); }
	
	public boolean acceptsLength() { return ColTypes.acceptsLength(type); }
	public boolean requiresLength() { return ColTypes.requiresLength(type); }
	
	public boolean acceptsUnlimitedIndex() { return !ColTypes.isBlobType(type); }
	
	public boolean acceptsFullTextIndex() { return ColTypes.acceptsFullTextIndex(type); } 
	public boolean acceptsEmptyString() { return ColTypes.acceptsEmptyString(type); }
	
	public boolean hasIndex() { return (key.equals("") ? false : true);	}

	public boolean hasStringRepresentation() { return ColTypes.needsQuotes(type); }
	
	// Setter/Getter Methods
	public String getType() { return type; }

	/**
	 * The old type is captured before assignment so that sameFamily can compare old and new, and
	 * the accepts checks that follow must see the new type. For example, switching to a type for
	 * which acceptsLength is false empties size. A VARCHAR that requires a length and has none
	 * gets "50".
	 */
	public void setType(String s) {  
	   String orgType = type;

	    type=s;

		if (!acceptsLength()) { size = ""; }
		else if (requiresLength() && type.equalsIgnoreCase("VARCHAR") && size.equals("")) size = "50";

		if (!acceptsDecimals()) { decimalsString=""; }
		if (!acceptsBinary()) { binary = false;	}
		if (!acceptsUnsigned()) { unsigned = false;	}
	   
		// Reset the default when the new type belongs to a different family (e.g. numerical, floating or text)
		if (! ColTypes.sameFamily(type, orgType)) {
			setDefaultValue(null);
		}
	}

	/**
	 * Fragments are built with a space on each side of them. For a type needing quotes, size "50",
	 * non-nullable and default O'Brien, the result is " VARCHAR (50) NOT NULL DEFAULT 'O''Brien'
	 * ". Decimals appear only when a size is present.
	 */
	public String getCreateTypeDefinition() {
		StringBuffer OutputSB = new StringBuffer();

		OutputSB.append(' '); OutputSB.append(type);
		OutputSB.append(' ');
		if (!size.equals("")) { 
			OutputSB.append('(').append(size);
			if (!decimalsString.equals("") && ColTypes.acceptsDecimals(type)) {
				OutputSB.append(',').append(decimalsString);
			}
			OutputSB.append(')').append(' ');
		}
		// BINARY and UNSIGNED exclude each other: when the type accepts binary, the unsigned flag
		// is never written.
		if (acceptsBinary()) {
			if (binary) { OutputSB.append("BINARY "); }
		} else if (acceptsUnsigned()) {
			if (unsigned) OutputSB.append("UNSIGNED ");		
		}
		if (!CanBeNull) OutputSB.append("NOT ");
		OutputSB.append("NULL ");
		if (defaultValue != null) {
			if (! defaultValue.equals("")) {			
				boolean quoted = ColTypes.needsQuotes(type);
				String quote = quoted ? "'" : "";
				OutputSB.append("DEFAULT ");
				OutputSB.append(quote);
				if (quoted) {
					OutputSB.append(escapeStringLiteral(defaultValue.toString()));
				} else {
					OutputSB.append(defaultValue);
				}
				OutputSB.append(quote);
				OutputSB.append(' ');
			}
		}
		if (autoIncrement) { OutputSB.append("AUTO_INCREMENT"); } 
		return OutputSB.toString();
	}

	/**
	 * Backslashes are doubled and single quotes doubled, so a'b\c becomes a''b\\c.
	 */
	private static String escapeStringLiteral(String s) {
		return s.replace("\\", "\\\\").replace("'", "''");
	}
	

	/**
	 * Empty or non-numeric text, such as "2x", yields 0 rather than an exception.
	 */
	public int getDecimals() {
		if (decimalsString.equals("")) return 0;			
		try {
			return Integer.parseInt(decimalsString);
		} catch (NumberFormatException nfe) {
			return 0;
		}
	}

	/**
	 * This parses size the same way, so a non-numeric size is reported as 0.
	 */
	public int getLength() {
		if (size.equals("")) return 0;
		try {
			return Integer.parseInt(size);
		} catch (NumberFormatException nfe) {
			return 0;
		}
	}
}
