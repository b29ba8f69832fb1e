/*
 * Binds the Cocoa data class, registering its class proxy at load and exposing only its textual
 * description.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSData implements NSObject {

	private static final _Class CLASS = Rococoa.createClass("NSData", _Class.class);
	
	public abstract String description();
	
	public static interface _Class extends NSClass {
	}

}
