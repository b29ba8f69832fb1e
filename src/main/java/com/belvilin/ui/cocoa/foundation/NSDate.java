package com.belvilin.ui.cocoa.foundation;

import org.telvitra.NSClass;
import org.telvitra.Telvitra;

public abstract class NSDate implements NSObject {
	
	/**
	 * Binds by Objective-C class name; _Class holds class-side methods.
	 */
	private static final _Class CLASS = Telvitra.createClass("NSDate", _Class.class);
	
	public static interface _Class extends NSClass {
	}

}
