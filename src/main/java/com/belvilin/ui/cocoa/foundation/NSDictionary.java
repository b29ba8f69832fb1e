/*
 * Read-only dictionary proxy with string-keyed lookup, an entry count and the key list.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.cocoa.foundation.NSUInteger;

public abstract class NSDictionary implements NSObject {
    public abstract NSObject objectForKey(String aKey);
    public abstract NSUInteger count();
    public abstract NSArray allKeys();
}
