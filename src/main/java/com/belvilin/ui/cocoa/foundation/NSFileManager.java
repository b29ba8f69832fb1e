/*
 * Gives access to the process-wide Cocoa file manager through a class proxy created when the class
 * loads.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSFileManager implements NSObject {
	
	private static final _Class CLASS = Rococoa.createClass("NSFileManager", _Class.class);
	
	/**
	 * Forwards to the Objective-C class method, so repeated calls return the same shared manager.
	 */
	public static NSFileManager defaultManager() {
		return CLASS.defaultManager();
	}
	
	public static interface _Class extends NSClass {
		NSFileManager defaultManager(); 
	}

}
