/*
 * Base proxy for controls, giving each subclass enabling, string and int value access, and the
 * integer tag.
 */
package com.belvilin.ui.cocoa.application;


public abstract class NSControl extends NSView {
    public abstract void setEnabled(boolean flag);
    public abstract String stringValue();
    public abstract void setStringValue(String aString);
    public abstract int intValue();
    public abstract void setIntValue(int anInt);
    public abstract int tag();
}
