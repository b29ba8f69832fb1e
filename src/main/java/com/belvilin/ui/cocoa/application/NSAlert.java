/*
 * Wraps the Cocoa NSAlert class through Rococoa. One factory call builds an alert, setAlertStyle
 * configures it, and runModal shows it and returns the pressed button as an int.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSAlert implements NSObject {
    public static interface _Class extends NSClass {
        NSAlert alertWithMessageText_defaultButton_alternateButton_otherButton_informativeTextWithFormat(String messageTitle, String defaultButton, String alternateButton, String otherButton, String informativeText);
    }
    private static final _Class CLASS = Rococoa.createClass("NSAlert", _Class.class);
    /**
     * The informativeText parameter comes second here but is passed last, because the selector
     * takes the title, then three buttons, then the informative text.
     */
    public static NSAlert alert(String messageTitle, String informativeText, String defaultButton, String alternateButton, String otherButton) {
        return CLASS.alertWithMessageText_defaultButton_alternateButton_otherButton_informativeTextWithFormat(messageTitle, defaultButton, alternateButton, otherButton, informativeText);
    }
    public abstract int runModal();
    public abstract void setAlertStyle(int style);
}
