package com.belvilin.ui.cocoa.foundation;

import org.telvitra.NSClass;
import org.telvitra.Telvitra;

public abstract class NSData implements NSObject {

	/**
	 * Binds by Objective-C class name; _Class holds class-side methods.
	 */
	private static final _Class CLASS = Telvitra.createClass("NSData", _Class.class);
	
	public abstract String description();
	
	public static interface _Class extends NSClass {
	}

}
