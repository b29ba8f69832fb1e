/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A cell: value, state and tag. */
public class NSCell extends NSObject {
    protected String stringValue = "";
    public int state;
    public int tag;

    public String stringValue() {
        return stringValue;
    }

    public void setStringValue(String value) {
        stringValue = value == null ? "" : value;
    }

    public int intValue() {
        return leadingInt(stringValue());
    }

    public void setIntValue(int value) {
        setStringValue(Integer.toString(value));
    }

    public int state() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** A plain cell's title is its text. */
    public String title() {
        return stringValue();
    }

    public void setTitle(String title) {
        setStringValue(title);
    }

    public int tag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /** The number at the start of the text, as Cocoa's intValue reads it ("12abc" is 12, "abc" is 0). */
    static int leadingInt(String s) {
        if (s == null) {
            return 0;
        }
        int i = 0;
        int n = s.length();
        while (i < n && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        boolean negative = false;
        if (i < n && (s.charAt(i) == '-' || s.charAt(i) == '+')) {
            negative = s.charAt(i) == '-';
            i++;
        }
        long v = 0;
        while (i < n && Character.isDigit(s.charAt(i)) && v <= Integer.MAX_VALUE + 1L) {
            v = v * 10 + (s.charAt(i) - '0');
            i++;
        }
        v = negative ? -v : v;
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, v));
    }
}
