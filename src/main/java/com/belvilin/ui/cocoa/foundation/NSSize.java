/*
 * A size passed by value to native calls as two doubles, width then height, defaulting to zero.
 */
package com.belvilin.ui.cocoa.foundation;

import com.sun.jna.Structure;

/**
 * This order sets the struct's native memory layout, so width must stay first.
 */
@Structure.FieldOrder({"width", "height"})
public class NSSize extends Structure implements Structure.ByValue {
    public double width;
    public double height;

    public NSSize() {
        this(0d, 0d);
    }

    public NSSize(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
