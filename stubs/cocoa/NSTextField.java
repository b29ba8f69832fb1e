/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSTextField extends NSControl {
    public boolean editable = true;
    public boolean bezeled = true;
    public boolean drawsBackground = true;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean flag) {
        editable = flag;
    }

    public void setBezeled(boolean flag) {
        bezeled = flag;
    }

    public void setDrawsBackground(boolean flag) {
        drawsBackground = flag;
    }
}
