package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSView;

public class Printing {
	
	/**
	 * Returns without doing anything, whatever view, flag or path is passed.
	 */
	public static void printView(NSView TheView, boolean ShowPanels, String Path) {
	}
}
