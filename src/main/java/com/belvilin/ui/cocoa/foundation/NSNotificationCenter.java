/*
 * Wraps the Cocoa notification center. Callers take the default instance, register an observer ID
 * with a selector for a given name and sender, post notifications, and remove the observer later.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.ID;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.Selector;

public abstract class NSNotificationCenter implements NSObject {

	private static _Class CLASS = Rococoa.createClass("NSNotificationCenter", _Class.class);
	
	public static NSNotificationCenter defaultCenter() {
		return CLASS.defaultCenter();
	}
	
	public static interface _Class extends NSClass {
		NSNotificationCenter defaultCenter();
	}
	
	/**
	 * Readable alias. Rococoa maps the underscores in the abstract method's name to colons, which
	 * gives the selector addObserver:selector:name:object:.
	 */
	public void addObserver(ID notificationObserver, Selector notificationSelector, String notificationName, NSObject notificationSender) {
		addObserver_selector_name_object(notificationObserver, notificationSelector, notificationName, notificationSender);
	}
	
	public abstract void addObserver_selector_name_object(ID observer, Selector selector, String name, NSObject sender);
	
	public abstract void postNotification(NSNotification notification);
	
	/**
	 * Drops every registration made for this observer, whatever name or sender it was registered
	 * with.
	 */
	public abstract void removeObserver(ID observer);

}
