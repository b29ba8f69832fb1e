/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSTextField extends NSControl {
    public boolean editable = true;

    public void setEditable(boolean flag) {
        editable = flag;
    }
}
