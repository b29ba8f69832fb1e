/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.ArrayList;
import java.util.List;

/** A control made of cells in rows and columns. */
public class NSMatrix extends NSControl {
    private final List<List<NSCell>> rows = new ArrayList<>();

    public synchronized void putCell(int row, int column, NSCell cell) {
        while (rows.size() <= row) {
            rows.add(new ArrayList<>());
        }
        List<NSCell> r = rows.get(row);
        while (r.size() <= column) {
            r.add(null);
        }
        r.set(column, cell);
    }

    /** The cell there, or null outside the matrix. */
    public synchronized NSCell cellAtRow_column(int row, int column) {
        if (row < 0 || column < 0 || row >= rows.size() || column >= rows.get(row).size()) {
            return null;
        }
        return rows.get(row).get(column);
    }

    /** Radio mode: the cell there turns on and every other cell off. */
    public synchronized void selectCellAtRow_column(int row, int column) {
        for (List<NSCell> r : rows) {
            for (NSCell c : r) {
                if (c != null) {
                    c.setState(0);
                }
            }
        }
        cellAtRow_column(row, column).setState(1);
    }
}
