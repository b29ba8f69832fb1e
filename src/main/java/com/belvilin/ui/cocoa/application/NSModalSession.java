/*
 * Opaque handle type for a Cocoa modal session.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;

public abstract class NSModalSession implements NSObject {
}
