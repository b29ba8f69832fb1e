/*
 * Exposes the Objective-C NSThread isMainThread query through a Rococoa class proxy created once
 * when the class loads.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSThread implements NSObject {
    public interface _Class extends NSClass {
	public boolean isMainThread();
    }

    private static final _Class CLASS = Rococoa.createClass(
	    "NSThread", _Class.class);

    public static boolean isMainThread() {
	return CLASS.isMainThread();
    }
}
