/*
 * Table column proxy. tableColumnWithIdentifier makes a column keyed by a string; the table later
 * hands that column back in data source callbacks, so code can tell columns apart. The instance
 * methods set the column's width, cells and editability.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.cocoa.CGFloat;
import org.rococoa.cocoa.foundation.NSInteger;

public abstract class NSTableColumn implements NSObject {
    public static interface _Class extends NSClass {
        NSTableColumn tableColumnWithIdentifier(String identifier);
    }
    private static final _Class CLASS = Rococoa.createClass("NSTableColumn", _Class.class);
    public static NSTableColumn tableColumnWithIdentifier(String identifier) {
        return CLASS.tableColumnWithIdentifier(identifier);
    }
    public abstract String identifier();
    public abstract NSCell headerCell();
    public abstract void setMinWidth(float minWidth);
    public abstract void setWidth(float width);
    /**
     * Width goes in as a float but comes back as a CGFloat, whose size follows the platform.
     */
    public abstract CGFloat width();
    public abstract NSCell dataCell();
    public abstract void setDataCell(NSCell aCell);
    public abstract void setEditable(boolean flag);
    public abstract NSCell dataCellForRow(NSInteger row);
}
