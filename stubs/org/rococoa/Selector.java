/* Stand-in for the Cocoa bridge: Cocoa does not exist on these machines (see README, stubs/). */
package org.rococoa;

/** A message name such as "tableView:objectValueForTableColumn:row:". */
public class Selector {
    private final String name;

    public Selector() {
        this(null);
    }

    public Selector(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
