/*
 * Loads the nib named by the subclass's getBundleName with this controller's Objective-C id as
 * owner, logging and giving up if the name is null or loading fails. awakeFromNib only sets a
 * flag, and loadBundle calls it itself only while that flag is false, so the call is skipped once
 * awakeFromNib has run.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSView;
import com.belvilin.ui.cocoa.foundation.NSBundle;

public abstract class StorBundleController extends StorFinalController {

    private boolean awaked;

    protected abstract String getBundleName();

    protected void loadBundle() {
        final String bundleName = getBundleName();
        if (null == bundleName) {
            System.out.println("bundleName == NIL! " + toString());
            return;
        }
        loadBundle(bundleName);
    }

    protected void loadBundle(final String bundleName) {
        if (!NSBundle.loadNibNamed(bundleName, this.id())) {
            System.out.println("ERROR! :  " + bundleName + ".nib");
            return;
        }
        if (!awaked) {
            awakeFromNib();
        }
    }

    public void awakeFromNib() {
        awaked = true;
    }

    protected NSView view() {
        return null;
    }
}
