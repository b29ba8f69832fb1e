/*
 * Supplies the system font, plain or bold, at a point size by forwarding to the NSFont class
 * proxy. The result is handed to setters such as NSCell.setFont.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSFont implements NSObject {
    public static interface _Class extends NSClass {
        /**
         * The float size crosses to Cocoa as the selector's single argument.
         */
        NSFont systemFontOfSize(float fontSize);
        NSFont boldSystemFontOfSize(float fontSize);
    }
    private static final _Class CLASS = Rococoa.createClass("NSFont", _Class.class);
    public static NSFont systemFontOfSize(float fontSize) {
        return CLASS.systemFontOfSize(fontSize);
    }
    public static NSFont boldSystemFontOfSize(float fontSize) {
        return CLASS.boldSystemFontOfSize(fontSize);
    }
}
