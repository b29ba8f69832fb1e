/*
 * Save panel proxy. savePanel makes one, runModalForDirectory_file shows it at a starting
 * directory and file name, and filename gives the chosen path.
 */
package com.belvilin.ui.cocoa.application;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSSavePanel extends NSPanel {
    public static interface _Class extends NSClass {
        NSSavePanel savePanel();
    }
    private static final _Class CLASS = Rococoa.createClass("NSSavePanel", _Class.class);
    public static NSSavePanel savePanel() {
        return CLASS.savePanel();
    }
    public abstract String filename();
    public abstract int runModalForDirectory_file(String path, String name);
}
