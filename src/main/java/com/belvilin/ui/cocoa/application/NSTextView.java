/*
 * Text view proxy that gives the whole text as a string and exposes its attributed storage for
 * styled edits.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSMutableAttributedString;

public abstract class NSTextView extends NSView {
    public abstract String string();
    public abstract void setString(String aString);
    public abstract NSMutableAttributedString textStorage();
}
