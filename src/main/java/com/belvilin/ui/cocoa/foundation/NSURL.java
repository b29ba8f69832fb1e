/*
 * Rococoa proxy type for Objective-C NSURL; its class proxy is created when the class loads but
 * declares no methods.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSURL implements NSObject {

    public interface _Class extends NSClass {
    }

    private static final _Class CLASS = Rococoa.createClass("NSURL",
    	    _Class.class);
}
