/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A view: its subviews and superview; a window's content view knows its window. */
public class NSView extends NSObject {
    public final List<NSView> subviews = new CopyOnWriteArrayList<>();
    public NSView superview;
    /** Set on a window's content view only. */
    NSWindow contentWindow;

    public void addSubview(NSView view) {
        view.removeFromSuperview();
        subviews.add(view);
        view.superview = this;
    }

    public void removeFromSuperview() {
        if (superview != null) {
            superview.subviews.remove(this);
            superview = null;
        }
    }

    public void removeFromSuperviewWithoutNeedingDisplay() {
        removeFromSuperview();
    }

    /** The window whose content view holds this view, or null. */
    public NSWindow window() {
        for (NSView v = this; v != null; v = v.superview) {
            if (v.contentWindow != null) {
                return v.contentWindow;
            }
        }
        return null;
    }

    /** Nothing is drawn on these machines. */
    public void display() {
    }
}
