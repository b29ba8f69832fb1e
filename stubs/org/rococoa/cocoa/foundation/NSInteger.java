/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa.cocoa.foundation;

import com.sun.jna.NativeLong;

public class NSInteger extends NativeLong {
    public NSInteger() {
    }

    public NSInteger(long v) {
        super(v);
    }

    public NSInteger(NativeLong v) {
        super(v.longValue());
    }
}
