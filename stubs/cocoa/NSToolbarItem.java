/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import org.telvitra.Selector;

/** A toolbar item: identifier, label, tag, target/action, image, view. */
public class NSToolbarItem extends NSObject {
    public String identifier;
    public String label = "";
    public int tag;
    public NSObject target;
    /** Selector text such as "addRow:", or null. */
    public String action;
    public Object image;
    public NSView view;
    public boolean enabled = true;

    public static NSToolbarItem itemWithIdentifier(String identifier) {
        NSToolbarItem i = new NSToolbarItem();
        i.identifier = identifier;
        return i;
    }

    public String itemIdentifier() {
        return identifier;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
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

    public void setImage(Object image) {
        this.image = image;
    }

    public void setView(NSView view) {
        this.view = view;
    }

    @Override
    public String description() {
        return "NSToolbarItem " + identifier;
    }
}
