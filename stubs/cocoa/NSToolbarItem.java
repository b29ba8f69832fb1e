/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import org.rococoa.Selector;

/** A toolbar item: identifier, tag, target/action, view. */
public class NSToolbarItem extends NSObject {
    public String identifier;
    public int tag;
    public NSObject target;
    /** Selector text such as "addRow:", or null. */
    public String action;
    public NSView view;

    public static NSToolbarItem itemWithIdentifier(String identifier) {
        NSToolbarItem i = new NSToolbarItem();
        i.identifier = identifier;
        return i;
    }

    public String itemIdentifier() {
        return identifier;
    }

    public int tag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTarget(Object target) {
        this.target = (NSObject) target;
    }

    public void setAction(Selector action) {
        this.action = action == null ? null : action.getName();
    }

    public void setView(NSView view) {
        this.view = view;
    }

    @Override
    public String description() {
        return "NSToolbarItem " + identifier;
    }
}
