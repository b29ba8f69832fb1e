/*
 * Binds the Cocoa formatter class and registers a class proxy whose only class message is alloc.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSFormatter implements NSObject {

	private static final _Class CLASS = Rococoa.createClass("NSFormatter", _Class.class);
	
	public static interface _Class extends NSClass {
		NSFormatter alloc();
	}
	
}
