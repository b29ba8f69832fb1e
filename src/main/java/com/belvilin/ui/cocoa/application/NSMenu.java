/*
 * Menu proxy that appends items and then resizes itself to fit them.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;

public abstract class NSMenu implements NSObject {
    public abstract void addItem(NSMenuItem newItem);
    public abstract void sizeToFit();
}
