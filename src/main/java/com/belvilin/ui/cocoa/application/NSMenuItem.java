/*
 * Builds menu items, plain or separator, through the NSMenuItem class proxy, and lets callers read
 * and set their title, tag, state, target and image. Tag and state are plain ints, so code can
 * mark an item, or find it again by number, after adding it to an NSMenu.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;
import org.rococoa.ID;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.Selector;

public abstract class NSMenuItem implements NSObject {
    public static interface _Class extends NSClass {
        NSMenuItem separatorItem();
        NSMenuItem itemWithTitle(String title, Selector action, String charCode);
    }
    private static final _Class CLASS = Rococoa.createClass("NSMenuItem", _Class.class);
    public static NSMenuItem separatorItem() {
        return CLASS.separatorItem();
    }
    /**
     * The title, the action selector and the key equivalent string are forwarded unchanged, in
     * that order.
     */
    public static NSMenuItem itemWithTitle(String title, Selector action, String charCode) {
        return CLASS.itemWithTitle(title, action, charCode);
    }
    public abstract String title();
    public abstract int tag();
    public abstract void setTag(int anInt);
    public abstract int state();
    public abstract void setState(int state);
    public abstract void setTarget(ID anObject);
    public abstract void setImage(NSImage menuImage);
}
