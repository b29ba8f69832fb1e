/*
 * Window proxy for showing, hiding, closing and centring a window, setting its title, toolbar and
 * edited mark, and reaching its content view.
 */
package com.belvilin.ui.cocoa.application;

import org.rococoa.ID;

public abstract class NSWindow implements NSResponder {
    public abstract void makeKeyAndOrderFront(ID sender);
    public abstract void orderOut(ID sender);
    public abstract void close();
    public abstract void center();
    public abstract void setToolbar(NSToolbar toolbar);
    public abstract void setTitle(String aString);
    public abstract boolean isMainWindow();
    public abstract boolean isVisible();
    public abstract void setDocumentEdited(boolean flag);
    public abstract NSView contentView();
}
