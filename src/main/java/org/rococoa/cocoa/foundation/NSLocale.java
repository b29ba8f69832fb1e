/*
 * Binds Objective-C NSLocale through Rococoa; the public class proxy returns the autoupdating
 * current locale.
 */
package org.rococoa.cocoa.foundation;

import org.rococoa.NSClass;
import org.rococoa.NSObject;
import org.rococoa.Rococoa;

public abstract class NSLocale implements NSObject {
    public static final _Class CLASS = Rococoa.createClass("NSLocale", _Class.class);
        
    public interface _Class extends NSClass {
        NSLocale autoupdatingCurrentLocale();
    }
}
