/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa;

import com.sun.jna.NativeLong;

/** The handle of a Cocoa object; the stand-in keeps each object under its number. */
public class ID extends NativeLong {
    public ID() {
    }

    public ID(long v) {
        super(v);
    }
}
