/*
 * Bundle access. mainBundle returns the application's bundle for Info dictionary lookups, and
 * loadNibNamed loads a nib, wires it to the owner ID and returns whether loading worked.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.ID;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSBundle implements NSObject {
    public static interface _Class extends NSClass {
        NSBundle mainBundle();
        boolean loadNibNamed_owner(String nibName, ID owner);
    }
    private static final _Class CLASS = Rococoa.createClass("NSBundle", _Class.class);
    public static NSBundle mainBundle() {
        return CLASS.mainBundle();
    }
    /**
     * The nib's outlets and actions are connected to the owner passed here, so the owner must
     * exist before loading.
     */
    public static boolean loadNibNamed(String nibName, ID owner) {
        return CLASS.loadNibNamed_owner(nibName, owner);
    }
    public abstract NSObject objectForInfoDictionaryKey(String key);
}
