/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.ArrayList;
import java.util.List;

/** A list of stand-in values. */
public class NSArray extends NSObject {
    public final List<Object> items = new ArrayList<>();

    public static NSArray array() {
        return new NSArray();
    }

    /** The list ends at the first null, as Cocoa's nil-terminated list does. */
    public static NSArray arrayWithObjects(List<?> objects) {
        NSArray a = new NSArray();
        for (Object o : objects) {
            if (o == null) {
                break;
            }
            a.items.add(o);
        }
        return a;
    }

    public static NSArray of(List<?> objects) {
        NSArray a = new NSMutableArray();
        a.items.addAll(objects);
        return a;
    }

    public long count() {
        return items.size();
    }

    public Object objectAtIndex(long index) {
        return items.get((int) index);
    }

    @Override
    public String description() {
        return items.toString();
    }
}
