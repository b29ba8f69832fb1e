package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;
import org.telvitra.NSClass;
import org.telvitra.Telvitra;

public abstract class NSImage implements NSObject {
    public static interface _Class extends NSClass {
        NSImage imageNamed(String name);
    }
    private static final _Class CLASS = Telvitra.createClass("NSImage", _Class.class);
    public static NSImage imageNamed(String name) {
        return CLASS.imageNamed(name);
    }
}
