/*
 * Starts the Cocoa app: within an autorelease pool it makes an AppController the shared
 * application's delegate by its id and runs the event loop, draining the pool afterwards.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSApplication;
import com.belvilin.ui.cocoa.foundation.NSAutoreleasePool;

public class StorMainApplication {

    public static void main(String[] arguments) {
        NSAutoreleasePool pool = NSAutoreleasePool.push();
        try {
            final NSApplication app = NSApplication.sharedApplication();
            final AppController controller = new AppController();
            app.setDelegate(controller.id());
            app.run();
        } finally {
            pool.drain();
        }
    }
}
