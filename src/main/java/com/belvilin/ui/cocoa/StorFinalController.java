/*
 * Gives a Java controller a Cocoa face: a Rococoa proxy of this object, made on first use and
 * cached, and its Objective-C id, taken from that proxy and cached too. Only the class passed on
 * the first call counts; later calls return the cached objects. invalidate removes the id from the
 * default notification center only if an id was made, and invoke runs the task at once on the
 * calling thread whatever wait is.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.AbstractController;
import com.belvilin.ui.cocoa.foundation.NSNotificationCenter;
import com.belvilin.ui.cocoa.foundation.NSObject;
import com.belvilin.ui.cocoa.foundation.NSThread;

import org.rococoa.ID;
import org.rococoa.Rococoa;

public class StorFinalController extends AbstractController {

    private NSObject proxy;
    private ID id;

    public NSObject proxy() {
        return proxy(NSObject.class);
    }

    public NSObject proxy(Class<? extends NSObject> clazz) {
        if (null == proxy) {
            proxy = Rococoa.proxy(this, clazz);
        }
        return proxy;
    }

    public ID id() {
        return id(NSObject.class);
    }

    public ID id(Class<? extends NSObject> clazz) {
        if (null == id) {
            id = proxy(clazz).id();
        }
        return id;
    }

    protected void invalidate() {
        if (id != null) {
            			NSNotificationCenter.defaultCenter().removeObserver(id);
        }
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void invoke(Runnable runnable, boolean wait) {
        // runs synchronously on the calling thread
        runnable.run();
    }

    public boolean isMainThread() {
        return NSThread.isMainThread();
    }
}
