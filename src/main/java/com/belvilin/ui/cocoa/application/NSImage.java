/*
 * Looks up images by name through the NSImage class proxy, for use in menu items and toolbar
 * items.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSImage implements NSObject {
    public static interface _Class extends NSClass {
        NSImage imageNamed(String name);
    }
    private static final _Class CLASS = Rococoa.createClass("NSImage", _Class.class);
    /**
     * Cocoa returns nil when no image has the given name.
     */
    public static NSImage imageNamed(String name) {
        return CLASS.imageNamed(name);
    }
}
