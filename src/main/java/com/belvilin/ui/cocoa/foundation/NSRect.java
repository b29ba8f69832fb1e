package com.belvilin.ui.cocoa.foundation;

import com.sun.jna.Structure;

/**
 * An NSRect structure is used with various methods in the AppKit framework to specify, in floating point coordinates, the size 
 * and location of a rectangle, such as the frame of a view or the cell frame of a control.
 *
 */
@Structure.FieldOrder({"origin", "size"})
public class NSRect extends Structure implements Structure.ByValue {
    
    /**
     * Field order matters: origin comes before size, as in the native layout.
     */
    public final NSPoint origin;
    public final NSSize size;
    
    /**
     * Initializes a zero-filled rect
     */
    public  NSRect() {
        // A zero origin plus a default-constructed size.
        this(new NSPoint(0d, 0d), new NSSize());
    }
    
    public NSRect(final NSPoint origin, final NSSize size) {
        this.origin = origin;
        this.size = size;                
    }
}
