/*
 * Callback for code that must run as a window closes.
 */
package com.belvilin.ui.cocoa;

public interface StorWindowListener
{
	public void windowWillClose() ;
}
