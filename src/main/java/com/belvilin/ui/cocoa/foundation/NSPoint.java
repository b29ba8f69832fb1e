/*
 * A point passed by value to native calls as two doubles, x then y, defaulting to zero.
 */
package com.belvilin.ui.cocoa.foundation;

import com.sun.jna.Structure;

/**
 * This order fixes the struct's native memory layout, so x must stay before y.
 */
@Structure.FieldOrder({"x", "y"})
public class NSPoint extends Structure implements Structure.ByValue {
    public double x;
    public double y;

    public NSPoint() {
        this(0d, 0d);
    }

    public NSPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
