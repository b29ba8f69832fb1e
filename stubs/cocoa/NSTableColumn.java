/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

/** A table column: identifier, header (its title), data cell, width and whether it is editable. */
public class NSTableColumn extends NSObject {
    public String identifier;
    public NSCell headerCell = new NSTableHeaderCell();
    public NSCell dataCell = new NSTextFieldCell();
    public double width = 100;
    public double minWidth = 10;
    public boolean editable = true;

    public static NSTableColumn tableColumnWithIdentifier(String identifier) {
        NSTableColumn c = new NSTableColumn();
        c.identifier = identifier;
        return c;
    }

    public NSTableColumn initWithIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public String identifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /** The title is the header cell's text. */
    public String title() {
        return headerCell.stringValue();
    }

    public void setTitle(String title) {
        headerCell.setStringValue(title);
    }

    public NSCell headerCell() {
        return headerCell;
    }

    public NSCell dataCell() {
        return dataCell;
    }

    public void setDataCell(NSCell cell) {
        dataCell = cell;
    }

    /** Every row uses the column's data cell. */
    public NSCell dataCellForRow(long row) {
        return dataCell();
    }

    public double width() {
        return width;
    }

    /** The width never goes below the minimum width. */
    public void setWidth(double width) {
        this.width = Math.max(width, minWidth);
    }

    public void setMinWidth(double minWidth) {
        this.minWidth = minWidth;
        if (width < minWidth) {
            width = minWidth;
        }
    }

    public void setEditable(boolean flag) {
        editable = flag;
    }

    @Override
    public String description() {
        return "NSTableColumn " + identifier;
    }
}
