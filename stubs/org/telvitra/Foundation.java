/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.telvitra;

public abstract class Foundation {
    public static String toString(ID id) {
        return null;
    }

    public static Selector selector(String selectorName) {
        return new Selector(selectorName);
    }
}
