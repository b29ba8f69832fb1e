/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSAttributedString extends NSObject {
    protected final StringBuilder text = new StringBuilder();

    public NSAttributedString initWithString(String s) {
        text.setLength(0);
        text.append(s == null ? "" : s);
        return this;
    }

    /** Attributes (font, colour) only style the text; the stand-in keeps the characters. */
    public NSAttributedString initWithString_attributes(String s, NSDictionary attributes) {
        return initWithString(s);
    }

    public String string() {
        return text.toString();
    }

    @Override
    public String description() {
        return text.toString();
    }
}
