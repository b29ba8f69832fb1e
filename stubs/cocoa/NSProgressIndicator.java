/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A progress indicator: indeterminate or a value between 0 and its maximum; style; animating. */
public class NSProgressIndicator extends NSView {
    public boolean indeterminate = true;
    public int style;
    public boolean animating;
    public double minValue;
    public double maxValue = 100;
    public double doubleValue;

    public void setIndeterminate(boolean flag) {
        indeterminate = flag;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void startAnimation(Object sender) {
        animating = true;
    }

    public void stopAnimation(Object sender) {
        animating = false;
    }

    public void setMaxValue(double max) {
        maxValue = max;
    }

    public void setDoubleValue(double value) {
        doubleValue = value;
    }
}
