/*
 * Sorts column type names into groups by checking fixed lists with Common.findInStringArray, and
 * uses those groups to decide how a value is written into SQL text. The predicates are independent
 * and keep no state. formatSQLString combines needsQuotes with cleanSQL, so only values whose type
 * is in the string or blob lists get quoted and escaped. getMySqlTypeName goes the other way,
 * turning a java.sql.Types code into a type name.
 */
package com.belvilin.ui.cocoa;

import java.sql.Types;

public class ColTypes {
    /**
     * Every name the predicates below recognise appears here, and isMySQLType checks against this
     * list alone.
     */
    private static final String[] columnTypes = {
        "TINYINT", "BOOL", "SMALLINT", "MEDIUMINT", "INT", "BIGINT", "FLOAT", "DOUBLE",
        "DECIMAL", "DATE", "DATETIME", "TIMESTAMP", "TIME", "YEAR", "CHAR", "NCHAR",
        "VARCHAR", "TINYBLOB", "TINYTEXT", "BLOB", "TEXT", "MEDIUMBLOB", "MEDIUMTEXT",
        "LONGBLOB", "LONGTEXT", "ENUM", "SET"
    };
    private static final String[] textColumns = {
        "VARCHAR", "TINYTEXT", "TEXT", "MEDIUMTEXT", "LONGTEXT"
    };
    /**
     * Besides character types this holds the date and time types, ENUM and SET, since their
     * literals are written in quotes too; needsQuotes adds the blob types separately.
     */
    private static final String[] stringColumns = {
        "DATE", "DATETIME", "TIMESTAMP", "TIME", "YEAR", "CHAR", "NCHAR",
        "VARCHAR", "TINYTEXT", "TEXT", "MEDIUMTEXT", "LONGTEXT", "ENUM", "SET"
    };
    /**
     * TIMESTAMP and YEAR accept a length here while FLOAT and DOUBLE do not; requiredLengthColumns
     * is a subset of this list.
     */
    private static final String[] lengthColumns = {
        "TINYINT", "BOOL", "SMALLINT", "MEDIUMINT", "INT", "BIGINT", "DECIMAL", "TIMESTAMP",
        "YEAR", "CHAR", "NCHAR", "VARCHAR"
    };
    private static final String[] requiredLengthColumns = {
        "CHAR", "NCHAR", "VARCHAR"
    };
    private static final String[] decimalColumns = {
        "DECIMAL"
    };
    private static final String[] floatColumns = {
        "FLOAT", "DOUBLE"
    };
    private static final String[] integerTypes = {
        "BOOL", "TINYINT", "SMALLINT", "MEDIUMINT", "INT", "BIGINT"
    };
    /**
     * Same as integerTypes without BOOL, so acceptsAutoIncrement("BOOL") is false while
     * acceptsUnsigned("BOOL") is true.
     */
    private static final String[] autoIncrementable = {
        "TINYINT", "SMALLINT", "MEDIUMINT", "INT", "BIGINT"
    };
    private static final String[] numTypes = {
        "TINYINT", "BOOL", "SMALLINT", "MEDIUMINT", "INT", "BIGINT", "FLOAT", "DOUBLE",
        "DECIMAL"
    };
    /**
     * Holds only VARCHAR, which puts CHAR and VARCHAR in different families for sameFamily and
     * limits acceptsBinary to VARCHAR.
     */
    private static final String[] charTypes = {
        "VARCHAR"
    };
    private static final String[] dateTypes = {
        "DATE", "DATETIME", "TIMESTAMP", "TIME", "YEAR"
    };
    /**
     * The TEXT types sit here as well as in textColumns, so isBlobType("TEXT") and
     * isTextType("TEXT") are both true.
     */
    private static final String[] blobTypes = {
        "TINYBLOB", "TINYTEXT", "BLOB", "TEXT", "MEDIUMBLOB", "MEDIUMTEXT", "LONGBLOB", "LONGTEXT"
    };
    private static final String[] fullTextIndexable = {
        "VARCHAR", "TINYTEXT", "TEXT", "MEDIUMTEXT", "LONGTEXT"
    };
    
    /**
     * True for string, date, ENUM, SET and blob types; for example DATE and TINYBLOB give true,
     * while INT and DECIMAL give false.
     */
    public static boolean needsQuotes(String sqlType)
    {
        return (Common.findInStringArray(stringColumns, sqlType) != -1) || isBlobType(sqlType);
    }
    
    public static boolean acceptsDecimals(String sqlType)
    {
        return (Common.findInStringArray(decimalColumns, sqlType) != -1);
    }
    
    public static boolean acceptsLength(String sqlType)
    {
        return (Common.findInStringArray(lengthColumns, sqlType) != -1);
    }

    public static boolean requiresLength(String sqlType)
    {
        return (Common.findInStringArray(requiredLengthColumns, sqlType) != -1);
    }

    public static boolean acceptsAutoIncrement(String sqlType)
    {
        return (Common.findInStringArray(autoIncrementable, sqlType) != -1);
    }

    public static boolean acceptsUnsigned(String sqlType)
    {
        return (Common.findInStringArray(integerTypes, sqlType) != -1);
    }

    public static boolean acceptsBinary(String sqlType)
    {
        return (Common.findInStringArray(charTypes, sqlType) != -1);
    }

    public static boolean isIntegerType(String sqlType) {
        return (Common.findInStringArray(integerTypes, sqlType) != -1);
    }

    public static boolean isNumericalType(String sqlType) {
        return (Common.findInStringArray(numTypes, sqlType) != -1);
    }

    public static boolean isDecimalType(String sqlType) {
        return (Common.findInStringArray(decimalColumns, sqlType) != -1);
    }

    public static boolean isFloatType(String sqlType) {
        return (Common.findInStringArray(floatColumns, sqlType) != -1);
    }

    public static boolean isDateType(String sqlType) {
        return (Common.findInStringArray(dateTypes, sqlType) != -1);
    }

    public static boolean isTextType(String sqlType) {
        return (Common.findInStringArray(textColumns, sqlType) != -1);
    }

    public static boolean isBlobType(String sqlType) {
        return (Common.findInStringArray(blobTypes, sqlType) != -1);
    }

    /**
     * Checks the same two lists as needsQuotes, so the two methods always give the same answer.
     */
    public static boolean acceptsEmptyString(String sqlType)
    {
        return (Common.findInStringArray(stringColumns, sqlType) != -1) || (Common.findInStringArray(blobTypes, sqlType) != -1);
    }
    
    public static boolean acceptsFullTextIndex(String sqlType)
    {
        return (Common.findInStringArray(fullTextIndexable, sqlType) != -1);
    }

    /**
     * A type in none of the four lists gives false, even when paired with itself.
     */
    public static boolean sameFamily(String sqlType1, String sqlType2)
    {
        // For example, TINYINT with DOUBLE is true through numTypes, while VARCHAR with TEXT is
        // false because TEXT lies only in blobTypes and VARCHAR only in charTypes.
        return (((Common.findInStringArray(numTypes, sqlType1) != -1) && (Common.findInStringArray(numTypes, sqlType2) != -1)) ||
            ((Common.findInStringArray(charTypes, sqlType1) != -1) && (Common.findInStringArray(charTypes, sqlType2) != -1)) ||
            ((Common.findInStringArray(dateTypes, sqlType1) != -1) && (Common.findInStringArray(dateTypes, sqlType2) != -1)) ||
            ((Common.findInStringArray(blobTypes, sqlType1)) != -1) && (Common.findInStringArray(blobTypes, sqlType2) != -1));
    }
    
    public static boolean isMySQLType(String sqlType)
    {
        return (Common.findInStringArray(columnTypes, sqlType) != -1);
    }
    
    /**
     * Maps a java.sql.Types code to a name; several results, such as BINARY, NUMERIC, REAL and
     * NULL, are not in columnTypes, so isMySQLType rejects them.
     */
    public static String getMySqlTypeName(int type)
    {
        switch (type)
        {
        case Types.BIGINT: return "BIGINT";
        case Types.BINARY: return "BINARY";
        // BIT becomes TINYINT, and the binary codes fold into blob names: VARBINARY gives TINYBLOB
        // and LONGVARBINARY gives BLOB.
        case Types.BIT: return "TINYINT";
        case Types.BLOB: return "BLOB";
        case Types.CHAR: return "CHAR";
        case Types.DATE: return "DATE";
        case Types.DECIMAL: return "DECIMAL";
        case Types.DISTINCT: return "DISTINCT";
        case Types.DOUBLE: return "DOUBLE";
        case Types.FLOAT: return "FLOAT";
        case Types.INTEGER: return "INT";
        case Types.LONGVARBINARY: return "BLOB";
        case Types.LONGVARCHAR: return "TEXT";
        case Types.NULL: return "NULL";
        case Types.NUMERIC: return "NUMERIC";
        case Types.OTHER: return "OTHER";
        case Types.REAL: return "REAL";
        case Types.SMALLINT: return "SMALLINT";
        case Types.TIME: return "TIME";
        case Types.TIMESTAMP: return "TIMESTAMP";
        case Types.TINYINT: return "TINYINT";
        case Types.VARBINARY: return "TINYBLOB";
        case Types.VARCHAR: return "VARCHAR";
        // An unlisted code such as 1234 yields the text "1234 Unknown" rather than an exception.
        default: return "" + type + " Unknown";
        }
    }
    
    /**
     * Example: data O'Neil with type VARCHAR gives 'O''Neil'; with type INT the data comes back
     * unchanged and unescaped.
     */
    public static String formatSQLString(String data, String type)
    {
        boolean needsQuotes = needsQuotes(type);
        if (needsQuotes)
            return "'" + cleanSQL(data) + "'";
        return data;
    }
    
    public static String cleanSQL(String text)
    {
        // Backslashes first, so the escapes added below are not doubled
        text = Common.substituteChar(text, '\\', "\\\\");
        // The single quote is doubled so it cannot end the literal that formatSQLString wraps
        // around the text.
        text = Common.substituteChar(text, '\'', "''");
        // Tab, newline and carriage return become two-character backslash escapes; a line break,
        // for example, turns into a backslash followed by n.
        text = Common.substituteChar(text, '\t', "\\t");
        text = Common.substituteChar(text, '\n', "\\n");
        text = Common.substituteChar(text, '\r', "\\r");
        
        return text;
    }    
}
