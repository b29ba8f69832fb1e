/*
 * Text field proxy that toggles editing, bezel and background, for example to turn a field into a
 * read-only label.
 */
package com.belvilin.ui.cocoa.application;


public abstract class NSTextField extends NSControl {
    public abstract void setEditable(boolean flag);
    public abstract void setBezeled(boolean flag);
    public abstract void setDrawsBackground(boolean flag);
}
