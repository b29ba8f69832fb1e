/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.telvitra.Selector;
import org.telvitra.internal.Bridge;

/** Delivers posted notifications to the observers whose name and sender match (null matches all). */
public class NSNotificationCenter extends NSObject {
    private static final NSNotificationCenter DEFAULT = new NSNotificationCenter();

    private static final class Observer {
        NSObject observer;
        String message;
        String name;
        Object sender;
    }

    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static NSNotificationCenter defaultCenter() {
        return DEFAULT;
    }

    public void addObserver_selector_name_object(NSObject observer, Selector selector, String name, Object sender) {
        Observer o = new Observer();
        o.observer = observer;
        o.message = Bridge.messageName(selector.getName());
        o.name = name;
        o.sender = sender;
        observers.add(o);
    }

    public void postNotification(NSNotification n) {
        for (Observer o : observers) {
            if ((o.name == null || o.name.equals(n.name())) && (o.sender == null || o.sender == n.object())) {
                Bridge.send(o.observer, o.message, n);
            }
        }
    }

    public void removeObserver(NSObject observer) {
        observers.removeIf(o -> o.observer == observer);
    }
}
