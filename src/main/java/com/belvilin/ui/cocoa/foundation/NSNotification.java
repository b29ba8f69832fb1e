/*
 * Models a Cocoa notification carrying a name, a sender object and a user-info dictionary. Both
 * static factories build one through the class proxy's notificationWithName:object: message, so a
 * notification can be posted without calling alloc directly.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSNotification implements org.rococoa.cocoa.foundation.NSNotification {
	
	private static final _Class CLASS = Rococoa.createClass("NSNotification", _Class.class);
	
	public static interface _Class extends NSClass {
		NSNotification alloc();
		NSNotification notificationWithName_object(String notificationName, NSObject object);
	}

	/**
	 * name is also declared by the Rococoa notification interface that this class implements.
	 */
	@Override
	public abstract String name();
	public abstract NSObject object();
	public abstract NSDictionary userInfo();
	
	public static NSNotification notificationWithName(final String notificationName, final NSObject object) {
		return CLASS.notificationWithName_object(notificationName, object);
	}

	/**
	 * Wraps the plain Java string in an NSString first, so that both overloads reach the same
	 * native factory.
	 */
	public static NSNotification notificationWithName(final String notificationName, final String object) {
		return CLASS.notificationWithName_object(notificationName, NSString.stringWithString(object));
	}

}
