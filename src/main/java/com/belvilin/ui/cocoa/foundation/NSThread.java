package com.belvilin.ui.cocoa.foundation;

import org.telvitra.NSClass;
import org.telvitra.Telvitra;

public abstract class NSThread implements NSObject {
    public interface _Class extends NSClass {
	public boolean isMainThread();
    }

    private static final _Class CLASS = Telvitra.createClass(
	    "NSThread", _Class.class);

    /**
     * Asks the Objective-C runtime whether the calling thread is Cocoa's main thread.
     */
    public static boolean isMainThread() {
	return CLASS.isMainThread();
    }
}
