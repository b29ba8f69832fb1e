/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa.cocoa;

import com.sun.jna.Structure;

@Structure.FieldOrder({"location", "length"})
public class CFRange extends Structure implements Structure.ByValue {
    public CFIndex location;
    public CFIndex length;

    public CFRange() {
        this(new CFIndex(0), new CFIndex(0));
    }

    public CFRange(CFIndex location, CFIndex length) {
        this.location = location;
        this.length = length;
    }
}
