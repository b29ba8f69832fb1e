/*
 * User defaults proxy. standardUserDefaults returns the shared store, values are written and read
 * by string key, and synchronize writes pending changes and returns whether that worked.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSUserDefaults implements NSObject {
    public static interface _Class extends NSClass {
        NSUserDefaults standardUserDefaults();
    }
    private static final _Class CLASS = Rococoa.createClass("NSUserDefaults", _Class.class);
    public static NSUserDefaults standardUserDefaults() {
        return CLASS.standardUserDefaults();
    }
    /**
     * Forwards unchanged, matching the call style of NSMutableDictionary.setObjectForKey.
     */
    public void setObjectForKey(NSObject value, String defaultName) {
        setObject_forKey(value, defaultName);
    }
    public abstract void setObject_forKey(NSObject value, String defaultName);
    public abstract boolean synchronize();
    public abstract NSDictionary dictionaryForKey(String defaultName);
    public abstract NSObject objectForKey(String defaultName);
}
