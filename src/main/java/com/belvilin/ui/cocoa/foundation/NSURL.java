package com.belvilin.ui.cocoa.foundation;

import org.telvitra.NSClass;
import org.telvitra.Telvitra;

public abstract class NSURL implements NSObject {

    public interface _Class extends NSClass {
    }

    /**
     * Resolved by name when this class loads; _Class declares no class methods.
     */
    private static final _Class CLASS = Telvitra.createClass("NSURL",
    	    _Class.class);
}
