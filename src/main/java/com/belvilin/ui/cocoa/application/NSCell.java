/*
 * Base proxy for Cocoa cells, holding the value, font, size and border setters shared by the
 * button, text field and combo box cell proxies that extend it.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;

public abstract class NSCell implements NSObject {
    public abstract void setStringValue(String aString);
    public abstract int intValue();
    public abstract void setFont(NSFont fontObj);
    public abstract void setControlSize(int size);
    public abstract void setEditable(boolean flag);
    public abstract void setBordered(boolean flag);
    public abstract void setBezeled(boolean flag);
    /**
     * Returns the Objective-C description text of the wrapped cell.
     */
    public abstract String description();
}
