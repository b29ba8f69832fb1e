/*
 * Prints a view. printOperationWithView builds an operation through the class proxy,
 * setShowsPrintPanel chooses whether the print panel appears, and runOperation runs the operation
 * and reports success as a boolean.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSPrintOperation implements NSObject {

	private static final _Class CLASS = Rococoa.createClass("NSPrintOperation", _Class.class);

	public static NSPrintOperation printOperationWithView(NSView view) {
		return CLASS.printOperationWithView(view);
	}

	public abstract void setShowsPrintPanel(boolean flag);

	public abstract boolean runOperation();

	public static interface _Class extends NSClass {
		NSPrintOperation printOperationWithView(NSView view);
	}

}
