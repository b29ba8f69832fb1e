/*
 * Immutable array proxy. array and arrayWithObjects build one through the class proxy, and count
 * and objectAtIndex read it using NSUInteger sizes and indices.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.cocoa.foundation.NSUInteger;

public abstract class NSArray implements NSObject {
    public static interface _Class extends NSClass {
        NSArray array();
        NSArray arrayWithObjects(String... objects);
    }
    private static final _Class CLASS = Rococoa.createClass("NSArray", _Class.class);
    public static NSArray array() {
        return CLASS.array();
    }
    public static NSArray arrayWithObjects(String... objects) {
        return CLASS.arrayWithObjects(objects);
    }
    public abstract NSUInteger count();
    /**
     * The index must be below count(); otherwise Cocoa raises a range exception.
     */
    public abstract NSObject objectAtIndex(NSUInteger index);
}
