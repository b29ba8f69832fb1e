/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.rococoa.internal.Bridge;

/**
 * A window: title, visible, key (the application's keyWindow), delegate, content view, toolbar,
 * and the window it is a sheet on. Coming to the front prints "[window] title".
 */
public class NSWindow extends NSObject {
    /** The visible windows, front first. */
    private static final List<NSWindow> ORDER = new CopyOnWriteArrayList<>();
    public NSObject delegate;
    public NSWindow sheetParent;
    public String title = "";
    public boolean visible;
    public NSView contentView;
    public NSToolbar toolbar;

    public NSWindow() {
        setContentView(new NSView());
    }

    public void setDelegate(NSObject delegate) {
        this.delegate = delegate;
    }

    public NSObject delegate() {
        return delegate;
    }

    public NSView contentView() {
        return contentView;
    }

    public void setContentView(NSView view) {
        if (contentView != null) {
            contentView.contentWindow = null;
        }
        contentView = view;
        view.removeFromSuperview();
        view.contentWindow = this;
    }

    public String title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public void makeKeyAndOrderFront(Object sender) {
        visible = true;
        ORDER.remove(this);
        ORDER.add(0, this);
        NSApplication.sharedApplication().keyWindow = this;
        if (!(this instanceof NSPanel)) {
            NSApplication.sharedApplication().mainWindow = this;
        }
        System.out.println("[window] " + title);
    }

    /** Hides the window; the key window passes to its sheet parent, else the front visible window. */
    public void orderOut(Object sender) {
        visible = false;
        ORDER.remove(this);
        NSApplication app = NSApplication.sharedApplication();
        if (app.keyWindow == this) {
            NSWindow next = sheetParent != null && sheetParent.visible ? sheetParent : null;
            if (next == null && !ORDER.isEmpty()) {
                next = ORDER.get(0);
            }
            app.keyWindow = next;
        }
    }

    /** Tells the delegate (windowWillClose:) and hides the window. */
    public void close() {
        if (delegate != null && delegate.respondsTo("windowWillClose", 1)) {
            Bridge.send(delegate, "windowWillClose",
                    NSNotification.notificationWithName_object("NSWindowWillCloseNotification", this));
        }
        orderOut(null);
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isMainWindow() {
        return visible && !(this instanceof NSPanel);
    }

    /** No screen on these machines: nothing to centre on. */
    public void center() {
    }

    /** A toolbar put on the window gets its items from its delegate. */
    public void setToolbar(NSToolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar != null) {
            toolbar.loadItems();
        }
    }

    public NSToolbar toolbar() {
        return toolbar;
    }

    @Override
    public String description() {
        return getClass().getSimpleName() + " " + title;
    }
}
