package com.belvilin.ui.cocoa.foundation;

import org.telvitra.NSClass;

public interface NSObject extends org.telvitra.NSObject {
    public static interface _Class extends NSClass {
    }
}
