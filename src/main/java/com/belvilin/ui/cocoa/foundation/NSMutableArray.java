package com.belvilin.ui.cocoa.foundation;

import org.telvitra.NSClass;
import org.telvitra.Telvitra;
import org.telvitra.cocoa.foundation.NSUInteger;

public abstract class NSMutableArray extends NSArray {
    public static interface _Class extends NSClass {
        NSMutableArray array();
        NSMutableArray arrayWithCapacity(NSUInteger numItems);
    }
    private static final _Class CLASS = Telvitra.createClass("NSMutableArray", _Class.class);
    public static NSMutableArray array() {
        return CLASS.array();
    }
    public static NSMutableArray arrayWithCapacity(NSUInteger numItems) {
        return CLASS.arrayWithCapacity(numItems);
    }
    public abstract void addObject(NSObject anObject);
}
