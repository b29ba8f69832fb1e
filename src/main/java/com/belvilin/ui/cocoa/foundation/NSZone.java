/*
 * Proxy type for Objective-C NSZone objects, declaring no members of its own.
 */
package com.belvilin.ui.cocoa.foundation;

public abstract class NSZone implements NSObject {
}
