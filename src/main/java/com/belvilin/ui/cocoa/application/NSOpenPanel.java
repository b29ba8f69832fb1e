/*
 * Open panel proxy. openPanel makes one, runModalForTypes shows it limited to the given file
 * types, and filenames returns the chosen paths as an NSArray.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSArray;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSOpenPanel extends NSSavePanel {
    public static interface _Class extends NSClass {
        NSOpenPanel openPanel();
    }
    private static final _Class CLASS = Rococoa.createClass("NSOpenPanel", _Class.class);
    public static NSOpenPanel openPanel() {
        return CLASS.openPanel();
    }
    public abstract int runModalForTypes(NSArray fileTypes);
    public abstract NSArray filenames();
}
