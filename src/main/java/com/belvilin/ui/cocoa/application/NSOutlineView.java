/*
 * Outline view proxy that inherits all its behaviour from the table view proxy.
 */
package com.belvilin.ui.cocoa.application;


public abstract class NSOutlineView extends NSTableView {
}
