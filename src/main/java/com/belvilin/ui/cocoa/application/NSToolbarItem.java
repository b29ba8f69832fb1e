/*
 * Toolbar item proxy. itemWithIdentifier makes an item, and the setters give it a label, a palette
 * label, an image or a custom view, a tag, and the action selector and target used when it is
 * clicked.
 */
package com.belvilin.ui.cocoa.application;

import com.belvilin.ui.cocoa.foundation.NSObject;
import org.rococoa.ID;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.Selector;

public abstract class NSToolbarItem implements NSObject {
    public static interface _Class extends NSClass {
        NSToolbarItem itemWithIdentifier(String itemIdentifier);
    }
    private static final _Class CLASS = Rococoa.createClass("NSToolbarItem", _Class.class);
    public static NSToolbarItem itemWithIdentifier(String itemIdentifier) {
        return CLASS.itemWithIdentifier(itemIdentifier);
    }
    public abstract void setLabel(String label);
    public abstract void setPaletteLabel(String paletteLabel);
    public abstract void setView(NSView view);
    public abstract void setTag(int tag);
    /**
     * Action and target work as a pair: the selector names the message, and the target ID receives
     * it when the item is clicked.
     */
    public abstract void setAction(Selector action);
    public abstract void setTarget(ID target);
    public abstract void setImage(NSImage image);
    public abstract String itemIdentifier();
}
