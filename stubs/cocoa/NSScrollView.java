/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A scroll view; the view it scrolls is its subview. */
public class NSScrollView extends NSView {
}
