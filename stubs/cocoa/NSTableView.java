/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.rococoa.internal.Bridge;

/**
 * A table: columns by identifier; rows and cell values come from the data source
 * (numberOfRowsInTableView:, tableView:objectValueForTableColumn:row:, and
 * tableView:setObjectValue:forTableColumn:row: for edits); the selection is a sorted set of rows,
 * and each change of it is told to the delegate (tableViewSelectionDidChange:).
 */
public class NSTableView extends NSControl {
    public NSObject dataSource;
    public NSObject delegate;
    public final List<NSTableColumn> columns = new CopyOnWriteArrayList<>();
    public final TreeSet<Integer> selection = new TreeSet<>();
    /** The row last added to the selection, which selectedRow answers while it is selected. */
    private int lastSelected = -1;

    public void setDataSource(Object source) {
        dataSource = (NSObject) source;
    }

    public NSObject dataSource() {
        return dataSource;
    }

    public void setDelegate(Object delegate) {
        this.delegate = (NSObject) delegate;
    }

    public NSObject delegate() {
        return delegate;
    }

    // Columns.

    public void addTableColumn(NSTableColumn column) {
        columns.add(column);
    }

    public void removeTableColumn(NSTableColumn column) {
        columns.remove(column);
    }

    public NSArray tableColumns() {
        return NSArray.of(new ArrayList<>(columns));
    }

    public int numberOfColumns() {
        return columns.size();
    }

    /** The first column with the identifier, or null. */
    public NSTableColumn tableColumnWithIdentifier(String identifier) {
        for (NSTableColumn c : columns) {
            if (identifier == null ? c.identifier == null : identifier.equals(c.identifier)) {
                return c;
            }
        }
        return null;
    }

    // Rows and cells, from the data source.

    public int numberOfRows() {
        if (dataSource == null || !dataSource.respondsTo("numberOfRowsInTableView", 1)) {
            return 0;
        }
        return Bridge.number(Bridge.send(dataSource, "numberOfRowsInTableView", this)).intValue();
    }

    private NSTableColumn column(String identifier) {
        NSTableColumn c = tableColumnWithIdentifier(identifier);
        if (c == null) {
            throw new IllegalArgumentException("no column " + identifier + " in " + description());
        }
        return c;
    }

    /** The cell's value as the data source gives it. */
    public Object cellValue(String identifier, int row) {
        NSTableColumn c = column(identifier);
        if (dataSource == null) {
            return null;
        }
        return Bridge.send(dataSource, "tableView_objectValueForTableColumn_row", this, c, (long) row);
    }

    /** A person's edit of a cell: the data source is sent the new value (text as an NSString). */
    public void editCell(String identifier, int row, Object value) {
        NSTableColumn c = column(identifier);
        if (!c.editable) {
            throw new IllegalStateException("column " + identifier + " of " + description() + " is not editable");
        }
        if (dataSource == null || !dataSource.respondsTo("tableView_setObjectValue_forTableColumn_row", 4)) {
            throw new IllegalStateException(description() + " has no data source that takes edits");
        }
        Object v = value instanceof String ? new NSString((String) value) : value;
        Bridge.send(dataSource, "tableView_setObjectValue_forTableColumn_row", this, v, c, (long) row);
    }

    /** Drops selected rows past the end. */
    public void reloadData() {
        int n = numberOfRows();
        TreeSet<Integer> kept;
        synchronized (this) {
            kept = new TreeSet<>(selection.headSet(n));
        }
        setSelection(kept);
    }

    /** Nothing to lay out or scroll on these machines. */
    public void sizeLastColumnToFit() {
    }

    public void scrollRowToVisible(long row) {
    }

    // Selection.

    public synchronized int selectedRow() {
        if (selection.isEmpty()) {
            return -1;
        }
        return selection.contains(lastSelected) ? lastSelected : selection.last();
    }

    public synchronized int numberOfSelectedRows() {
        return selection.size();
    }

    public synchronized NSEnumerator selectedRowEnumerator() {
        List<Object> rows = new ArrayList<>();
        for (Integer r : selection) {
            rows.add(new NSNumber(r));
        }
        return new NSEnumerator(rows);
    }

    public void deselectAll(Object sender) {
        setSelection(new TreeSet<>());
    }

    public void selectRowIndexes(NSIndexSet indexes, boolean extend) {
        TreeSet<Integer> rows = new TreeSet<>(indexes.indexes);
        if (extend) {
            synchronized (this) {
                rows.addAll(selection);
            }
        }
        selectRows(rows);
    }

    /** Sets the selection to these rows, which must be rows of the table. */
    public void selectRows(Collection<Integer> rows) {
        int n = numberOfRows();
        for (Integer r : rows) {
            if (r == null || r < 0 || r >= n) {
                throw new IndexOutOfBoundsException("row " + r + " of " + description() + ", which has " + n + " rows");
            }
        }
        setSelection(new TreeSet<>(rows));
    }

    /** Changes the selection; a change is told to the delegate when it responds. */
    private void setSelection(TreeSet<Integer> rows) {
        synchronized (this) {
            if (rows.equals(selection)) {
                return;
            }
            TreeSet<Integer> added = new TreeSet<>(rows);
            added.removeAll(selection);
            if (!added.isEmpty()) {
                lastSelected = added.last();
            }
            selection.clear();
            selection.addAll(rows);
        }
        if (delegate != null && delegate.respondsTo("tableViewSelectionDidChange", 1)) {
            Bridge.send(delegate, "tableViewSelectionDidChange",
                    NSNotification.notificationWithName_object("NSTableViewSelectionDidChangeNotification", this));
        }
    }
}
