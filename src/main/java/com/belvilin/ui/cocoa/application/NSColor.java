/*
 * Hands out Cocoa's named system colours. Each static method forwards to the same-named class
 * method on the NSColor class proxy and returns the colour object, which callers pass to setters
 * such as NSTextFieldCell.setTextColor.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSColor implements NSObject {
    public static interface _Class extends NSClass {
        NSColor blackColor();
        NSColor grayColor();
        NSColor lightGrayColor();
        NSColor whiteColor();
        NSColor greenColor();
        NSColor redColor();
        NSColor blueColor();
    }
    /**
     * Built once when the class loads; every factory below goes through this single proxy.
     */
    private static final _Class CLASS = Rococoa.createClass("NSColor", _Class.class);
    public static NSColor blackColor() {
        return CLASS.blackColor();
    }
    public static NSColor grayColor() {
        return CLASS.grayColor();
    }
    public static NSColor lightGrayColor() {
        return CLASS.lightGrayColor();
    }
    public static NSColor whiteColor() {
        return CLASS.whiteColor();
    }
    public static NSColor greenColor() {
        return CLASS.greenColor();
    }
    public static NSColor redColor() {
        return CLASS.redColor();
    }
    public static NSColor blueColor() {
        return CLASS.blueColor();
    }
}
