/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** An open panel: shown modally ("[window] Open"); the file is the one the user picks. */
public class NSOpenPanel extends NSSavePanel {
    public NSOpenPanel() {
        title = "Open";
    }

    public static NSOpenPanel openPanel() {
        return new NSOpenPanel();
    }

    /** The types only filter what the user may pick. */
    public int runModalForTypes(NSArray types) {
        return runModal();
    }

    /** The chosen files: the one picked, or none. */
    public NSArray filenames() {
        NSArray a = new NSArray();
        if (filename() != null) {
            a.items.add(filename());
        }
        return a;
    }
}
