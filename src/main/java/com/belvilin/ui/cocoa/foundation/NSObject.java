/*
 * Root proxy interface extending Rococoa's NSObject, with an empty class-side interface.
 */
package com.belvilin.ui.cocoa.foundation;

import org.rococoa.NSClass;

public interface NSObject extends org.rococoa.NSObject {
    public static interface _Class extends NSClass {
    }
}
