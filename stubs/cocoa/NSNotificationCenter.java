/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.telvitra.Selector;
import org.telvitra.internal.Bridge;

/** Keeps the observers added and removed, each with its name and sender (null for any); nothing posts notifications. */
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

    public void removeObserver(NSObject observer) {
        observers.removeIf(o -> o.observer == observer);
    }
}
