/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSAutoreleasePool extends NSObject {
    public static NSAutoreleasePool push() {
        return new NSAutoreleasePool();
    }

    public void drain() {
    }
}
