/*
 * Reaches the shared Cocoa workspace and its own notification center through Rococoa. Callers get
 * the single shared object from sharedWorkspace, which forwards to the class proxy.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSNotificationCenter;
import com.belvilin.ui.cocoa.foundation.NSObject;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSWorkspace implements NSObject {
	
	/**
	 * Created once when the class loads, and every sharedWorkspace call goes through it.
	 */
	private static final _Class CLASS = Rococoa.createClass("NSWorkspace", _Class.class);
	
	public static NSWorkspace sharedWorkspace() {
		return CLASS.sharedWorkspace();
	}
	
	public abstract NSNotificationCenter notificationCenter();
	
	public static interface _Class extends NSClass {
		NSWorkspace sharedWorkspace();
	}

}
