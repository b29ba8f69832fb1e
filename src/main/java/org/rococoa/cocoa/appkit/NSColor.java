/*
 * Wraps Objective-C NSColor through Rococoa: the public class proxy returns the named standard
 * colors, and set() makes an instance the current drawing color.
 */
package org.rococoa.cocoa.appkit;

import org.rococoa.NSClass;
import org.rococoa.NSObject;
import org.rococoa.Rococoa;

public abstract class NSColor implements NSObject {
    
    public static final _Class CLASS = Rococoa.createClass("NSColor", _Class.class);

    public abstract void set();
    
    public interface _Class extends NSClass {
        NSColor clearColor();
        
        NSColor blackColor();

        NSColor grayColor();

        NSColor lightGrayColor();

        NSColor darkGrayColor();

        NSColor redColor();

        NSColor whiteColor();
    }
}
