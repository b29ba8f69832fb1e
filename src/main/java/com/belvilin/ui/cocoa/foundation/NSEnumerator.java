/*
 * Wraps a Cocoa enumerator: step through items one at a time with nextObject, or fetch them with
 * allObjects.
 */
package com.belvilin.ui.cocoa.foundation;

public abstract class NSEnumerator implements NSObject {
	
	public abstract NSObject nextObject();
	public abstract NSArray allObjects();

}
