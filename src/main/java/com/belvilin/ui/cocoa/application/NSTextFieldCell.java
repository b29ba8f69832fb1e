/*
 * Text cell proxy that sets background drawing and text colour.
 */
package com.belvilin.ui.cocoa.application;


public abstract class NSTextFieldCell extends NSCell {
    public abstract void setDrawsBackground(boolean flag);
    public abstract void setTextColor(NSColor color);
}
