/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import org.rococoa.Selector;

/** A menu item: title, tag, state, target/action, submenu. */
public class NSMenuItem extends NSObject {
    public String title = "";
    public int tag;
    public int state;
    public NSObject target;
    /** Selector text such as "File_Menu:", or null. */
    public String action;
    public NSMenu submenu;
    public boolean separator;
    /** The menu this item is in. */
    NSMenu menu;

    public NSMenuItem() {
    }

    NSMenuItem(String title) {
        setTitle(title);
    }

    public static NSMenuItem separatorItem() {
        NSMenuItem i = new NSMenuItem();
        i.separator = true;
        return i;
    }

    public static NSMenuItem itemWithTitle(String title, Selector action, String key) {
        NSMenuItem i = new NSMenuItem(title);
        i.setAction(action);
        return i;
    }

    public String title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public int tag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int state() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTarget(Object target) {
        this.target = (NSObject) target;
    }

    public void setAction(Selector action) {
        this.action = action == null ? null : action.getName();
    }

    public void setSeparator(boolean flag) {
        separator = flag;
    }

    @Override
    public String description() {
        return "NSMenuItem " + title;
    }
}
