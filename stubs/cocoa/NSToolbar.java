/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.rococoa.internal.Bridge;

/**
 * A toolbar: when it gets a delegate, or is put on a window, it asks the delegate for its default
 * item identifiers (or takes those of its configuration) and for the item of each
 * (toolbar:itemForItemIdentifier:willBeInsertedIntoToolbar:); AppKit's own identifiers
 * (NSToolbar...Item) get a standard item when the delegate gives none.
 */
public class NSToolbar extends NSObject {
    public String identifier;
    public NSObject delegate;
    public final List<NSToolbarItem> items = new CopyOnWriteArrayList<>();
    public NSDictionary configuration;

    public static NSToolbar toolbarWithIdentifier(String identifier) {
        NSToolbar t = new NSToolbar();
        t.identifier = identifier;
        return t;
    }

    public NSToolbar initWithIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public String identifier() {
        return identifier;
    }

    public void setDelegate(Object delegate) {
        this.delegate = (NSObject) delegate;
        loadItems();
    }

    public NSObject delegate() {
        return delegate;
    }

    /** A configuration names its items under "TB Item Identifiers". */
    public void setConfigurationFromDictionary(NSDictionary configuration) {
        this.configuration = configuration;
        loadItems();
    }

    /** Asks the delegate for the items again (none without a delegate). */
    void loadItems() {
        if (delegate == null) {
            return;
        }
        Object configured = configuration == null ? null : configuration.objectForKey("TB Item Identifiers");
        List<String> ids = configured instanceof NSArray ? strings(configured) : ask("toolbarDefaultItemIdentifiers");
        List<NSToolbarItem> made = new ArrayList<>();
        for (String id : ids) {
            NSToolbarItem item = null;
            if (delegate.respondsTo("toolbar_itemForItemIdentifier_willBeInsertedIntoToolbar", 3)) {
                Object o = Bridge.send(delegate, "toolbar_itemForItemIdentifier_willBeInsertedIntoToolbar", this, id, Boolean.TRUE);
                item = o instanceof NSToolbarItem ? (NSToolbarItem) o : null;
            }
            if (item == null && id.startsWith("NSToolbar")) {
                item = standardItem(id);
            }
            if (item != null) {
                made.add(item);
            }
        }
        items.clear();
        items.addAll(made);
    }

    private static NSToolbarItem standardItem(String id) {
        NSToolbarItem item = NSToolbarItem.itemWithIdentifier(id);
        if (id.equals("NSToolbarPrintItem")) {
            item.action = "printDocument:";
        } else if (id.equals("NSToolbarCustomizeToolbarItem")) {
            item.action = "runToolbarCustomizationPalette:";
        }
        return item;
    }

    /** The identifiers the delegate gives for the message, or none when it does not respond. */
    private List<String> ask(String message) {
        if (delegate == null || !delegate.respondsTo(message, 1)) {
            return new ArrayList<>();
        }
        return strings(Bridge.send(delegate, message, this));
    }

    private static List<String> strings(Object array) {
        List<String> ids = new ArrayList<>();
        if (array instanceof NSArray) {
            for (Object o : ((NSArray) array).items) {
                ids.add(o instanceof NSObject ? ((NSObject) o).description() : String.valueOf(o));
            }
        }
        return ids;
    }

    /** Shows the customization sheet: prints "[window] Customize Toolbar: " and the allowed identifiers. */
    public void runCustomizationPalette(Object sender) {
        System.out.println("[window] Customize Toolbar: " + String.join(", ", ask("toolbarAllowedItemIdentifiers")));
    }

    @Override
    public String description() {
        return "NSToolbar " + identifier;
    }
}
