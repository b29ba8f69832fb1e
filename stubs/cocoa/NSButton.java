/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A button: title, button type and state; its value is its state. */
public class NSButton extends NSControl {
    public String title = "";
    public int state;
    public int buttonType;

    public String title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public int state() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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
        setState(NSCell.leadingInt(value));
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
