/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A pop-up button; its items and selection are kept by its cell. */
public class NSPopUpButton extends NSButton {
    private final NSPopUpButtonCell cell = new NSPopUpButtonCell();

    public NSPopUpButtonCell cell() {
        return cell;
    }

    public NSMenu menu() {
        return cell.menu();
    }

    public void setMenu(NSMenu menu) {
        cell.setMenu(menu);
    }

    public void addItemWithTitle(String title) {
        cell.addItemWithTitle(title);
    }

    public void removeAllItems() {
        cell.removeAllItems();
    }

    public int numberOfItems() {
        return cell.numberOfItems();
    }

    public NSMenuItem itemAtIndex(int index) {
        return cell.itemAtIndex(index);
    }

    public NSMenuItem lastItem() {
        return cell.lastItem();
    }

    public int indexOfItemWithTitle(String title) {
        return cell.indexOfItemWithTitle(title);
    }

    public void selectItemAtIndex(int index) {
        cell.selectItemAtIndex(index);
    }

    public void selectItemWithTitle(String title) {
        cell.selectItemWithTitle(title);
    }

    public NSMenuItem selectedItem() {
        return cell.selectedItem();
    }

    public int indexOfSelectedItem() {
        return cell.indexOfSelectedItem();
    }

    /** The selected item's title; null when nothing is selected. */
    public String titleOfSelectedItem() {
        return cell.selectedItem() == null ? null : cell.titleOfSelectedItem();
    }

    @Override
    public String title() {
        return cell.title();
    }

    @Override
    public void setTitle(String title) {
        cell.setTitle(title);
    }

    @Override
    public String stringValue() {
        return cell.stringValue();
    }

    @Override
    public void setStringValue(String value) {
        cell.setStringValue(value);
    }

    @Override
    public int intValue() {
        return cell.intValue();
    }

    @Override
    public void setIntValue(int value) {
        cell.setIntValue(value);
    }

    /** As Cocoa: a chosen item with an action of its own sends that; else the pop-up sends its action. */
    @Override
    public void performClick() {
        NSMenuItem item = selectedItem();
        if (enabled && item != null && item.action != null) {
            NSApplication.sharedApplication().sendAction(item.action, item.target, item);
        } else {
            super.performClick();
        }
    }
}
