package com.belvilin.ui.cocoa.foundation;

import org.telvitra.ID;
import org.telvitra.NSClass;
import org.telvitra.Telvitra;

public abstract class NSBundle implements NSObject {
    public static interface _Class extends NSClass {
        NSBundle mainBundle();
        boolean loadNibNamed_owner(String nibName, ID owner);
    }
    private static final _Class CLASS = Telvitra.createClass("NSBundle", _Class.class);
    public static NSBundle mainBundle() {
        return CLASS.mainBundle();
    }
    public static boolean loadNibNamed(String nibName, ID owner) {
        return CLASS.loadNibNamed_owner(nibName, owner);
    }
    public abstract NSObject objectForInfoDictionaryKey(String key);
}
