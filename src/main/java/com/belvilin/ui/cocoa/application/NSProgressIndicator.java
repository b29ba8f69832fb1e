/*
 * Progress indicator proxy that either spins in indeterminate mode through start and stop
 * animation, or shows a double value against a maximum.
 */
package com.belvilin.ui.cocoa.application;

import org.rococoa.ID;

public abstract class NSProgressIndicator extends NSView {
    public abstract void setIndeterminate(boolean flag);
    public abstract void setStyle(int style);
    public abstract void startAnimation(ID sender);
    public abstract void stopAnimation(ID sender);
    public abstract void setMaxValue(double newMaximum);
    public abstract void setDoubleValue(double doubleValue);
}
