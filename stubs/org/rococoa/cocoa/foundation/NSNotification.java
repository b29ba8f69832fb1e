/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa.cocoa.foundation;

import org.rococoa.NSObject;

public interface NSNotification extends NSObject {
    String name();
}
