/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import org.rococoa.Selector;

/** A control: its value, tag, enabled state and target/action. */
public class NSControl extends NSView {
    public NSObject target;
    /** Selector text such as "queryAction:", or null. */
    public String action;
    public int tag;
    public boolean enabled = true;
    protected String stringValue = "";

    public void setTarget(Object target) {
        this.target = (NSObject) target;
    }

    public void setAction(Selector action) {
        this.action = action == null ? null : action.getName();
    }

    public int tag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String stringValue() {
        return stringValue;
    }

    public void setStringValue(String value) {
        stringValue = value == null ? "" : value;
    }

    public int intValue() {
        return NSCell.leadingInt(stringValue());
    }

    public void setIntValue(int value) {
        setStringValue(Integer.toString(value));
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    /** Sends the action to the target (nil target: the responder chain); a disabled control does nothing. */
    public void performClick() {
        if (enabled && action != null) {
            NSApplication.sharedApplication().sendAction(action, target, this);
        }
    }
}
