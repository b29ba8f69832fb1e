/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NSEnumerator extends NSObject {
    private final List<Object> items;
    private final Iterator<Object> it;

    public NSEnumerator(List<?> items) {
        this.items = new ArrayList<>(items);
        this.it = this.items.iterator();
    }

    /** Null once every object has been returned. */
    public Object nextObject() {
        return it.hasNext() ? it.next() : null;
    }
}
