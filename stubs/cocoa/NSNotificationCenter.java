/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import org.rococoa.Selector;

/** Nothing posts notifications on these machines, so the observers added are not kept. */
public class NSNotificationCenter extends NSObject {
    private static final NSNotificationCenter DEFAULT = new NSNotificationCenter();

    public static NSNotificationCenter defaultCenter() {
        return DEFAULT;
    }

    public void addObserver_selector_name_object(NSObject observer, Selector selector, String name, Object sender) {
    }

    public void removeObserver(NSObject observer) {
    }
}
