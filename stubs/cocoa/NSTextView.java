/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A text view; its text is its text storage's, so changing either changes both. */
public class NSTextView extends NSView {
    private final NSMutableAttributedString storage = new NSMutableAttributedString();

    public String string() {
        return storage.string();
    }

    public void setString(String s) {
        storage.setString(s);
    }

    public NSMutableAttributedString textStorage() {
        return storage;
    }
}
