/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSMutableAttributedString extends NSAttributedString {
    public void appendAttributedString(NSAttributedString s) {
        text.append(s.string());
    }

    public void setString(String s) {
        text.setLength(0);
        text.append(s == null ? "" : s);
    }
}
