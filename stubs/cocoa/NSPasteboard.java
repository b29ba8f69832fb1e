/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A pasteboard: a placeholder; nothing is copied or dragged on these machines. */
public class NSPasteboard extends NSObject {
}
