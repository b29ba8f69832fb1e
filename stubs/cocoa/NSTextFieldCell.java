/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSTextFieldCell extends NSCell {
    public NSColor textColor;

    public NSTextFieldCell() {
        editable = true;
    }

    public void setTextColor(NSColor color) {
        textColor = color;
    }
}
