/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A progress indicator: its style, and whether it is animating. */
public class NSProgressIndicator extends NSView {
    public int style;
    public boolean animating;

    public void setStyle(int style) {
        this.style = style;
    }

    public void startAnimation(Object sender) {
        animating = true;
    }

    public void stopAnimation(Object sender) {
        animating = false;
    }
}
