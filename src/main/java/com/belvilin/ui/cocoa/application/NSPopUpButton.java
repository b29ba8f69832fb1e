/*
 * Pop-up button proxy that rebuilds its item list by title and reads the selection as an item, a
 * title or an index.
 */
package com.belvilin.ui.cocoa.application;


public abstract class NSPopUpButton extends NSButton {
    public abstract void removeAllItems();
    public abstract void addItemWithTitle(String title);
    public abstract NSMenuItem selectedItem();
    public abstract String titleOfSelectedItem();
    public abstract int indexOfSelectedItem();
    public abstract void selectItemWithTitle(String title);
    public abstract String title();
    public abstract int numberOfItems();
    public abstract NSMenu menu();
}
