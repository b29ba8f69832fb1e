/*
 * Combo box proxy whose item list is rebuilt by calling removeAllItems, then
 * addItemWithObjectValue once per item.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;

public abstract class NSComboBox extends NSTextField {
    public abstract void removeAllItems();
    public abstract void addItemWithObjectValue(NSObject object);
}
