/*
 * Proxies the shared Cocoa application object. sharedApplication fetches it through the class
 * proxy, and the abstract methods are sent to it as Objective-C messages, covering the run loop,
 * the delegate, modal windows and sheets.
 */
package com.belvilin.ui.cocoa.application;

import org.rococoa.ID;
import org.rococoa.NSClass;
import org.rococoa.Rococoa;
import org.rococoa.Selector;

public abstract class NSApplication implements NSResponder {
    public static interface _Class extends NSClass {
        NSApplication sharedApplication();
    }
    private static final _Class CLASS = Rococoa.createClass("NSApplication", _Class.class);
    public static NSApplication sharedApplication() {
        return CLASS.sharedApplication();
    }
    public abstract void setDelegate(ID delegate);
    public abstract void run();
    public abstract void stopModal();
    public abstract void endSheet(NSWindow sheet);
    /**
     * Short-name wrapper. Rococoa turns each underscore in the long method name into a colon, so
     * the call reaches beginSheet:modalForWindow:modalDelegate:didEndSelector:contextInfo: with
     * the arguments in the same order.
     */
    public void beginSheet(NSWindow sheet, NSWindow docWindow, ID modalDelegate, Selector didEndSelector, ID contextInfo) {
        beginSheet_modalForWindow_modalDelegate_didEndSelector_contextInfo(sheet, docWindow, modalDelegate, didEndSelector, contextInfo);
    }
    public abstract void beginSheet_modalForWindow_modalDelegate_didEndSelector_contextInfo(NSWindow sheet, NSWindow docWindow, ID modalDelegate, Selector didEndSelector, ID contextInfo);
    public abstract int runModalForWindow(NSWindow theWindow);
    public abstract void orderFrontStandardAboutPanel(ID sender);
}
