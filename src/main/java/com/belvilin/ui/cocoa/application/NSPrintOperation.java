package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;

import org.telvitra.NSClass;
import org.telvitra.Telvitra;

public abstract class NSPrintOperation implements NSObject {

	private static final _Class CLASS = Telvitra.createClass("NSPrintOperation", _Class.class);

	public static NSPrintOperation printOperationWithView(NSView view) {
		return CLASS.printOperationWithView(view);
	}

	public abstract void setShowsPrintPanel(boolean flag);

	public abstract boolean runOperation();

	public static interface _Class extends NSClass {
		NSPrintOperation printOperationWithView(NSView view);
	}

}
