/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.telvitra.cocoa.foundation;

import org.telvitra.NSObject;

public abstract class NSCoder implements NSObject {
}
