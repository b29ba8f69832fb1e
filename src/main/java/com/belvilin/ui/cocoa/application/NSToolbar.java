/*
 * Toolbar proxy. toolbarWithIdentifier makes a toolbar named by a string, and setDelegate attaches
 * the object that supplies its items. The other methods control user customisation and saving or
 * restoring the layout from a dictionary.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSDictionary;
import com.belvilin.ui.cocoa.foundation.NSObject;
import org.rococoa.ID;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSToolbar implements NSObject {
    public static interface _Class extends NSClass {
        NSToolbar toolbarWithIdentifier(String identifier);
    }
    private static final _Class CLASS = Rococoa.createClass("NSToolbar", _Class.class);
    public static NSToolbar toolbarWithIdentifier(String identifier) {
        return CLASS.toolbarWithIdentifier(identifier);
    }
    /**
     * The delegate is passed as a raw Objective-C ID.
     */
    public abstract void setDelegate(ID delegate);
    public abstract void setAllowsUserCustomization(boolean allowCustomization);
    public abstract void setAutosavesConfiguration(boolean flag);
    public abstract void setConfigurationFromDictionary(NSDictionary configDict);
    public abstract void runCustomizationPalette(ID sender);
}
