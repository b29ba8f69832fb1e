/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa;

import org.rococoa.internal.Bridge;

public abstract class Foundation {
    /** The description of the object with this ID. */
    public static String toString(ID id) {
        cocoa.NSObject object = Bridge.object(id);
        return object == null ? null : object.description();
    }

    public static Selector selector(String selectorName) {
        return new Selector(selectorName);
    }
}
