/*
 * Base view proxy that covers adding and removing subviews and redrawing on request.
 */
package com.belvilin.ui.cocoa.application;


public abstract class NSView implements NSResponder {
    public abstract void removeFromSuperview();
    public abstract void removeFromSuperviewWithoutNeedingDisplay();
    public abstract void addSubview(NSView aView);
    public abstract void setNeedsDisplay(boolean flag);
    public abstract void display();
}
