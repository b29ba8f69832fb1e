/*
 * Declares the Cocoa copy message, which takes an allocation zone and returns the copy.
 */
package com.belvilin.ui.cocoa.foundation;

public interface NSCopying {

	NSCopying copyWithZone(NSZone zone);
	
}
