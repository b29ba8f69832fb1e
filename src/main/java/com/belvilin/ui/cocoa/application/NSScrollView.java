/*
 * Scroll view proxy with nothing beyond the base view operations.
 */
package com.belvilin.ui.cocoa.application;


public abstract class NSScrollView extends NSView {
}
