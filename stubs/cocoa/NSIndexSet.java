/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.TreeSet;

public class NSIndexSet extends NSObject {
    public final TreeSet<Integer> indexes = new TreeSet<>();

    public static NSIndexSet indexSetWithIndex(long value) {
        NSIndexSet s = new NSIndexSet();
        s.indexes.add((int) value);
        return s;
    }
}
