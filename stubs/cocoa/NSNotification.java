/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSNotification extends NSObject {
    private String name;
    private Object object;

    public static NSNotification notificationWithName_object(String name, Object object) {
        NSNotification n = new NSNotification();
        n.name = name;
        n.object = object;
        return n;
    }

    public String name() {
        return name;
    }

    public Object object() {
        return object;
    }

    public NSDictionary userInfo() {
        return null;
    }
}
