/*
 * Panel proxy that adds nothing to the window proxy it extends.
 */
package com.belvilin.ui.cocoa.application;


public abstract class NSPanel extends NSWindow {
}
