/*
 * Proxies Cocoa buttons. buttonWithFrame asks the NSButton class object for a new button sized to
 * the given rectangle, and the instance methods read and set its state, title and type as plain
 * ints and strings.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSRect;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSButton extends NSControl {
    public static interface _Class extends NSClass {
        NSButton buttonWithFrame(NSRect frameRect);
    }
    private static final _Class CLASS = Rococoa.createClass("NSButton", _Class.class);
    public static NSButton buttonWithFrame(NSRect frameRect) {
        return CLASS.buttonWithFrame(frameRect);
    }
    public abstract int state();
    public abstract void setState(int value);
    public abstract void setTitle(String aString);
    public abstract void setButtonType(int aType);
}
