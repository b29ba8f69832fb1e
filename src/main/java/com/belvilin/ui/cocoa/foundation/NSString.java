/*
 * Java proxy for the Objective-C NSString class, built with Rococoa, which forwards each abstract
 * method to the native object as an Objective-C message. A class proxy created once when the class
 * loads serves the static factory. Equality and hashing compare the Java string form of the native
 * object, not object identity.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.Foundation;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.cocoa.foundation.NSInteger;
import org.rococoa.cocoa.foundation.NSUInteger;

public abstract class NSString implements NSObject, NSCopying {
    public interface _Class extends NSClass {
	public NSString alloc();

	public String string();

	public NSString stringWithString(String aString);
    }

    private static final _Class CLASS = Rococoa.createClass(
	    "NSString", _Class.class);

    /**
     * Allocates through the class proxy and then sends initWithString, so the caller gets the
     * initialised instance.
     */
    public static NSString stringWithString(String aString) {
	return CLASS.alloc().initWithString(aString);
    }
    
    /**
     * Hashes the Java string form, so two instances that are equal also hash alike.
     */
    @Override
    public int hashCode() {
        return toString().hashCode();
    }
    
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // Any other type, including a Java String with the same characters, is unequal.
        if (obj instanceof NSString) {
            return this.toString().equals(obj.toString());
        }
        return false;
    }

    /**
     * Converts the native object found by id() into a Java string through Rococoa's Foundation
     * helper; equals and hashCode both rely on it.
     */
    @Override
    public String toString() {
	return Foundation.toString(this.id());
    }

    public abstract NSUInteger length();

    public abstract NSString substringFromIndex(NSUInteger from);

    public abstract boolean isEqualToString(String theOtherString);

    public abstract boolean hasPrefix(NSString prefix);

    public abstract boolean hasSuffix(NSString string);

    public abstract NSString stringByAppendingString(NSString string);

    public abstract double doubleValue();

    public abstract float floatValue();

    public abstract int intValue();

    public abstract NSInteger integerValue();

    public abstract boolean boolValue();

    public abstract NSString uppercaseString();

    public abstract NSString lowercaseString();

    public abstract String description();

    public abstract NSUInteger hash();

    public abstract NSString init();

    public abstract NSString initWithString(String string);

    public abstract NSString pathExtension();

    public abstract NSString stringByDeletingPathExtension();

    public abstract NSString stringByStandardizingPath();
}
