/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSMutableArray extends NSArray {
    public static NSMutableArray array() {
        return new NSMutableArray();
    }

    public static NSMutableArray arrayWithCapacity(long numItems) {
        return new NSMutableArray();
    }

    public void addObject(Object anObject) {
        items.add(anObject);
    }
}
