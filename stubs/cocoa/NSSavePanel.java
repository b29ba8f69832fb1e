/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/**
 * A save panel: shown modally ("[window] Save"); the file is the one the user picks
 * (User.nextPanelFile), none being Cancel. Answers 1 for OK, 0 for Cancel.
 */
public class NSSavePanel extends NSPanel {
    private String filename;

    public NSSavePanel() {
        title = "Save";
    }

    public static NSSavePanel savePanel() {
        return new NSSavePanel();
    }

    protected int runModal() {
        System.out.println("[window] " + title);
        filename = User.nextPanelFile();
        return filename == null ? 0 : 1;
    }

    /** The directory and proposed name only place the panel; the user picks the file. */
    public int runModalForDirectory_file(String directory, String name) {
        return runModal();
    }

    /** The chosen file, or null. */
    public String filename() {
        return filename;
    }
}
