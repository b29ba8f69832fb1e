/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa.cocoa.foundation;

import com.sun.jna.NativeLong;

public class NSUInteger extends NativeLong {
    public NSUInteger() {
    }

    public NSUInteger(long v) {
        super(v);
    }

    public NSUInteger(NativeLong v) {
        super(v.longValue());
    }
}
