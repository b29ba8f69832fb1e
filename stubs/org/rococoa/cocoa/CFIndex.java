/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa.cocoa;

import com.sun.jna.NativeLong;

public class CFIndex extends NativeLong {
    public CFIndex() {
    }

    public CFIndex(long v) {
        super(v);
    }
}
