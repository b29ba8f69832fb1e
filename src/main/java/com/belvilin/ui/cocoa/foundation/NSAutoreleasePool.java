/*
 * Autorelease pool proxy. Callers obtain a pool with push and later call drain on that same object
 * to release what it collected.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSAutoreleasePool implements NSObject {
    public static interface _Class extends NSClass {
        NSAutoreleasePool push();
    }
    private static final _Class CLASS = Rococoa.createClass("NSAutoreleasePool", _Class.class);
    public static NSAutoreleasePool push() {
        return CLASS.push();
    }
    public abstract void drain();
}
