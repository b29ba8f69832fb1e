/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A table column's header: its text is the column's title. */
public class NSTableHeaderCell extends NSTextFieldCell {
}
