/*
 * Mutable dictionary proxy. Its convenience setters turn Java strings into NSString before
 * storing, so string keys and values go in as Cocoa objects.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.cocoa.foundation.NSUInteger;

public abstract class NSMutableDictionary extends NSDictionary {
    public static interface _Class extends NSClass {
        NSMutableDictionary dictionaryWithCapacity(NSUInteger numItems);
    }
    private static final _Class CLASS = Rococoa.createClass("NSMutableDictionary", _Class.class);
    public static NSMutableDictionary dictionaryWithCapacity(NSUInteger numItems) {
        return CLASS.dictionaryWithCapacity(numItems);
    }
    /**
     * Both value and key are wrapped, so setObjectForKey("x", "Host") stores an NSString "x" under
     * an NSString key "Host".
     */
    public void setObjectForKey(String anObject, String aKey) {
        setObject_forKey(NSString.stringWithString(anObject), NSString.stringWithString(aKey));
    }
    /**
     * Only the key is wrapped; the value object is stored as given.
     */
    public void setObjectForKey(NSObject anObject, String aKey) {
        setObject_forKey(anObject, NSString.stringWithString(aKey));
    }
    /**
     * Takes any proxy as the key, for callers that already hold Cocoa objects.
     */
    public abstract void setObject_forKey(NSObject anObject, NSObject aKey);
    public abstract void setDictionary(NSDictionary otherDictionary);
    public abstract void removeObjectForKey(String aKey);
}
