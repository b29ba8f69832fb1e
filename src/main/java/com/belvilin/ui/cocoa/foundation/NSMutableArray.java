/*
 * Growable array proxy. array or arrayWithCapacity creates an empty array, where the capacity is
 * only a starting size hint, and addObject appends.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.cocoa.foundation.NSUInteger;

public abstract class NSMutableArray extends NSArray {
    public static interface _Class extends NSClass {
        NSMutableArray array();
        NSMutableArray arrayWithCapacity(NSUInteger numItems);
    }
    private static final _Class CLASS = Rococoa.createClass("NSMutableArray", _Class.class);
    public static NSMutableArray array() {
        return CLASS.array();
    }
    public static NSMutableArray arrayWithCapacity(NSUInteger numItems) {
        return CLASS.arrayWithCapacity(numItems);
    }
    public abstract void addObject(NSObject anObject);
}
