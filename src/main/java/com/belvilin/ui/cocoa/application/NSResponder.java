/*
 * Shared supertype of the application, view and window proxies.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;

public interface NSResponder extends NSObject {
}
