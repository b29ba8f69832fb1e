package com.belvilin.ui.cocoa.foundation;

import org.telvitra.NSClass;
import org.telvitra.Telvitra;

public abstract class NSAutoreleasePool implements NSObject {
    public static interface _Class extends NSClass {
        NSAutoreleasePool push();
    }
    private static final _Class CLASS = Telvitra.createClass("NSAutoreleasePool", _Class.class);
    public static NSAutoreleasePool push() {
        return CLASS.push();
    }
    public abstract void drain();
}
