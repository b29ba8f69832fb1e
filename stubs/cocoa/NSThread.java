/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSThread extends NSObject {
    public static boolean isMainThread() {
        return NSApplication.isMainThread();
    }
}
