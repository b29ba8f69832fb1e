/*
 * Wraps Cocoa attributed strings, which pair text with a dictionary of display attributes, and
 * builds them with the usual two-step alloc then init.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSAttributedString implements NSObject {
    public static interface _Class extends NSClass {
        NSAttributedString alloc();
    }
    private static final _Class CLASS = Rococoa.createClass("NSAttributedString", _Class.class);
    /**
     * alloc returns an uninitialised object and initWithString_attributes fills it in. The init
     * result is the one returned, because Cocoa may hand back a different object from the one
     * allocated.
     */
    public static NSAttributedString attributedStringWithAttributes(String str, NSDictionary attrs) {
        return CLASS.alloc().initWithString_attributes(str, attrs);
    }
    public abstract String string();
    public abstract NSAttributedString initWithString(String str);
    public abstract NSAttributedString initWithString_attributes(String str, NSDictionary attrs);
}
