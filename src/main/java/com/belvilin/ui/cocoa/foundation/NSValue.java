/*
 * Binds Objective-C NSValue through Rococoa, using the generic NSObject class interface.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.Rococoa;

public abstract class NSValue implements NSObject {

    private static final NSObject._Class CLASS = Rococoa.createClass(
	    "NSValue", NSObject._Class.class);
}
