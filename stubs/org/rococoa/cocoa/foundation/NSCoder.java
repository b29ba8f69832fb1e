/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa.cocoa.foundation;

import org.rococoa.NSObject;

public abstract class NSCoder implements NSObject {
}
