/*
 * Proxies button cells, the cell counterpart of NSButton. buttonCell makes one through the class
 * object, and the instance methods set its title and type and read or write its int state.
 */
package com.belvilin.ui.cocoa.application;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSButtonCell extends NSCell {
    public static interface _Class extends NSClass {
        NSButtonCell buttonCell();
    }
    private static final _Class CLASS = Rococoa.createClass("NSButtonCell", _Class.class);
    public static NSButtonCell buttonCell() {
        return CLASS.buttonCell();
    }
    public abstract void setTitle(String aString);
    public abstract void setButtonType(int aType);
    public abstract int state();
    public abstract void setState(int value);
}
