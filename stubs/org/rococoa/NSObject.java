/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa;

public interface NSObject {
    ID id();
}
