package com.belvilin.ui.cocoa.application;

import org.telvitra.NSClass;
import org.telvitra.Telvitra;

public abstract class NSButtonCell extends NSCell {
    public static interface _Class extends NSClass {
        NSButtonCell buttonCell();
    }
    private static final _Class CLASS = Telvitra.createClass("NSButtonCell", _Class.class);
    public static NSButtonCell buttonCell() {
        return CLASS.buttonCell();
    }
    public abstract void setTitle(String aString);
    public abstract void setButtonType(int aType);
    public abstract int state();
    public abstract void setState(int value);
}
