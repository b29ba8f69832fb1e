/*
 * Binds a Cocoa window controller through Rococoa, offering class-side alloc and access to its
 * window.
 */
package com.belvilin.ui.cocoa.application;

import org.rococoa.NSClass;

public abstract class NSWindowController implements NSResponder {

	public interface _Class extends NSClass {
		NSWindowController alloc();
	}
	
	public abstract NSWindow window();

}
