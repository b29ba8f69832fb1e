/*
 * Pop-up cell proxy, made through popUpButtonCell, whose items are added by title and reached by
 * index.
 */
package com.belvilin.ui.cocoa.application;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.cocoa.foundation.NSInteger;

public abstract class NSPopUpButtonCell extends NSButtonCell {
    public static interface _Class extends NSClass {
        NSPopUpButtonCell popUpButtonCell();
    }
    private static final _Class CLASS = Rococoa.createClass("NSPopUpButtonCell", _Class.class);
    public static NSPopUpButtonCell popUpButtonCell() {
        return CLASS.popUpButtonCell();
    }
    public abstract void addItemWithTitle(String title);
    public abstract void removeAllItems();
    public abstract NSMenu menu();
    /**
     * Index arguments and results use NSInteger, so they match Cocoa's native integer width rather
     * than Java's 32-bit int.
     */
    public abstract NSMenuItem itemAtIndex(NSInteger index);
    public abstract NSInteger indexOfItemWithTitle(String title);
}
