package com.belvilin.ui.cocoa.foundation;

import org.telvitra.NSClass;
import org.telvitra.Telvitra;

public abstract class NSAttributedString implements NSObject {
    public static interface _Class extends NSClass {
        NSAttributedString alloc();
    }
    private static final _Class CLASS = Telvitra.createClass("NSAttributedString", _Class.class);
    public static NSAttributedString attributedStringWithAttributes(String str, NSDictionary attrs) {
        return CLASS.alloc().initWithString_attributes(str, attrs);
    }
    public abstract String string();
    public abstract NSAttributedString initWithString(String str);
    public abstract NSAttributedString initWithString_attributes(String str, NSDictionary attrs);
}
