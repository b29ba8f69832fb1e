/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** An outline view; as a table, it keeps columns, data source, delegate and selection. */
public class NSOutlineView extends NSTableView {
}
