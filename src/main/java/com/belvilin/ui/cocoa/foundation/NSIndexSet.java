/*
 * Index set proxy. indexSetWithIndex makes a set holding one index, the form selectRowIndexes
 * takes to select a single table row.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.cocoa.foundation.NSInteger;

public abstract class NSIndexSet implements NSObject {
    public static interface _Class extends NSClass {
        NSIndexSet indexSetWithIndex(NSInteger value);
    }
    private static final _Class CLASS = Rococoa.createClass("NSIndexSet", _Class.class);
    public static NSIndexSet indexSetWithIndex(NSInteger value) {
        return CLASS.indexSetWithIndex(value);
    }
}
