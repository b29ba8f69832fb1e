/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A menu: its items in order; a pop-up's menu tells the pop-up of added and removed items. */
public class NSMenu extends NSObject {
    public final List<NSMenuItem> items = new CopyOnWriteArrayList<>();
    public String title = "";
    /** The pop-up this menu belongs to, if any. */
    NSPopUpButtonCell popUp;

    public String title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    /** As Cocoa, an item is in one menu at a time. */
    public void addItem(NSMenuItem item) {
        if (item == null) {
            throw new IllegalArgumentException("NSMenu addItem: nil item");
        }
        if (item.menu != null) {
            throw new IllegalStateException("NSMenu addItem: item " + item.title + " is already in menu " + item.menu.title);
        }
        items.add(item);
        item.menu = this;
        if (popUp != null) {
            popUp.itemAdded(item);
        }
    }

    public void removeAllItems() {
        for (NSMenuItem i : items) {
            i.menu = null;
        }
        items.clear();
        if (popUp != null) {
            popUp.allItemsRemoved();
        }
    }

    /** Moves an item of this menu to the end. */
    void moveToEnd(NSMenuItem item) {
        items.remove(item);
        items.add(item);
    }

    /** The first item with the tag, in this menu or its submenus, or null. */
    public NSMenuItem itemWithTag(int tag) {
        for (NSMenuItem i : items) {
            if (i.tag == tag) {
                return i;
            }
        }
        for (NSMenuItem i : items) {
            NSMenuItem found = i.submenu == null ? null : i.submenu.itemWithTag(tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public int numberOfItems() {
        return items.size();
    }

    /** No geometry on these machines: nothing to size. */
    public void sizeToFit() {
    }

    @Override
    public String description() {
        return "NSMenu " + title;
    }
}
