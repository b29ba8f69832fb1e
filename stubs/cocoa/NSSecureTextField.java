/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A text field whose text is hidden on screen; it keeps its value as any text field does. */
public class NSSecureTextField extends NSTextField {
}
