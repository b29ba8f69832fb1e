package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSWindow;

/**
 * A nib owner with a window; the nib fills the window outlet through setWindow.
 */
public abstract class StorWindowController extends StorBundleController {

	protected NSWindow window;

	public void setWindow(NSWindow window) {
		this.window = window;
	}

	public NSWindow window() {
		return window;
	}
}
