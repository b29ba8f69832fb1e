/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/**
 * A pop-up's items (in its menu) and selection. Adding an item selects it when nothing is
 * selected; adding an existing title moves that item to the end; removing all items clears the
 * selection. Selecting an item turns its state on and the old one's off, as Cocoa does.
 */
public class NSPopUpButtonCell extends NSButtonCell {
    private NSMenu menu;
    private NSMenuItem selected;

    public NSPopUpButtonCell() {
        setMenu(new NSMenu());
    }

    public static NSPopUpButtonCell popUpButtonCell() {
        return new NSPopUpButtonCell();
    }

    public NSMenu menu() {
        return menu;
    }

    public void setMenu(NSMenu m) {
        if (menu != null && menu.popUp == this) {
            menu.popUp = null;
        }
        menu = m;
        m.popUp = this;
        select(null);
        for (NSMenuItem i : m.items) {
            itemAdded(i);
        }
    }

    void itemAdded(NSMenuItem item) {
        if (selectedItem() == null && !item.separator) {
            select(item);
        }
    }

    void allItemsRemoved() {
        selected = null;
    }

    private void select(NSMenuItem item) {
        if (selected != null) {
            selected.state = 0;
        }
        selected = item;
        if (item != null) {
            item.state = 1;
        }
    }

    public void addItemWithTitle(String title) {
        int i = indexOfItemWithTitle(title);
        if (i >= 0) {
            menu.moveToEnd(menu.items.get(i));
        } else {
            menu.addItem(new NSMenuItem(title));
        }
    }

    public void removeAllItems() {
        menu.removeAllItems();
    }

    public int numberOfItems() {
        return menu.items.size();
    }

    public NSMenuItem itemAtIndex(int index) {
        return menu.items.get(index);
    }

    public NSMenuItem lastItem() {
        int n = menu.items.size();
        return n == 0 ? null : menu.items.get(n - 1);
    }

    public int indexOfItemWithTitle(String title) {
        for (int i = 0; i < menu.items.size(); i++) {
            if (menu.items.get(i).title.equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /** -1 deselects. */
    public void selectItemAtIndex(int index) {
        select(index < 0 ? null : menu.items.get(index));
    }

    /** No item with the title: nothing is selected. */
    public void selectItemWithTitle(String title) {
        selectItemAtIndex(indexOfItemWithTitle(title));
    }

    public NSMenuItem selectedItem() {
        return selected != null && selected.menu == menu ? selected : null;
    }

    public int indexOfSelectedItem() {
        NSMenuItem s = selectedItem();
        return s == null ? -1 : menu.items.indexOf(s);
    }

    /** The selected item's title; empty when none. */
    public String titleOfSelectedItem() {
        NSMenuItem s = selectedItem();
        return s == null ? "" : s.title;
    }

    @Override
    public String title() {
        return titleOfSelectedItem();
    }

    /** Selects the item with the title, adding it first when there is none. */
    @Override
    public void setTitle(String title) {
        if (indexOfItemWithTitle(title) < 0) {
            addItemWithTitle(title);
        }
        selectItemWithTitle(title);
    }

    @Override
    public String stringValue() {
        return titleOfSelectedItem();
    }

    @Override
    public void setStringValue(String value) {
        selectItemWithTitle(value);
    }

    /** The value of a pop-up is the index of its selected item. */
    @Override
    public int intValue() {
        return indexOfSelectedItem();
    }

    @Override
    public void setIntValue(int value) {
        selectItemAtIndex(value);
    }
}
