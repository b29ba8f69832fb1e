/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A button cell: title, button type and state; its value is its state. */
public class NSButtonCell extends NSCell {
    public String title = "";
    public int buttonType;

    public static NSButtonCell buttonCell() {
        return new NSButtonCell();
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public void setButtonType(int type) {
        buttonType = type;
    }

    @Override
    public String stringValue() {
        return Integer.toString(state());
    }

    @Override
    public void setStringValue(String value) {
        setState(leadingInt(value));
    }

    @Override
    public int intValue() {
        return state();
    }

    @Override
    public void setIntValue(int value) {
        setState(value);
    }
}
