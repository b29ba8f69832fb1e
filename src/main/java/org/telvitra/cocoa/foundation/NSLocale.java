package org.telvitra.cocoa.foundation;

import org.telvitra.NSClass;
import org.telvitra.NSObject;
import org.telvitra.Telvitra;

public abstract class NSLocale implements NSObject {
    public static final _Class CLASS = Telvitra.createClass("NSLocale", _Class.class);
        
    public interface _Class extends NSClass {
        /**
         * The returned locale tracks later changes to the user's settings.
         */
        NSLocale autoupdatingCurrentLocale();
    }
}
