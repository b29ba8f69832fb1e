package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSPrintOperation;
import com.belvilin.ui.cocoa.application.NSView;

public class Printing {
	
	/**
	 * Prints the view, showing the print panel first when ShowPanels is set. Path is not used.
	 */
	public static void printView(NSView TheView, boolean ShowPanels, String Path) {
		NSPrintOperation Operation = NSPrintOperation.printOperationWithView(TheView);
		Operation.setShowsPrintPanel(ShowPanels);
		Operation.runOperation();
	}
}
