package com.belvilin.ui.cocoa.foundation;

import org.telvitra.Telvitra;

public abstract class NSValue implements NSObject {

    /**
     * Bound through NSObject's class interface; no NSValue-specific class methods are declared.
     */
    private static final NSObject._Class CLASS = Telvitra.createClass(
	    "NSValue", NSObject._Class.class);
}
