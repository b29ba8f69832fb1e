/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.ArrayList;
import java.util.List;

import org.rococoa.internal.Bridge;

/**
 * A print operation: the print panel, when shown, prints "[window] Print" and is answered Print;
 * the printer is standard output, where a table view's rows (cells as the data source gives them,
 * tab-separated) are written as plain text, one line a row.
 */
public class NSPrintOperation extends NSObject {
    private NSView view;
    private boolean showsPrintPanel = true;

    public static NSPrintOperation printOperationWithView(NSView view) {
        NSPrintOperation p = new NSPrintOperation();
        p.view = view;
        return p;
    }

    public void setShowsPrintPanel(boolean flag) {
        showsPrintPanel = flag;
    }

    public boolean runOperation() {
        if (showsPrintPanel) {
            System.out.println("[window] Print");
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof NSTableView) {
            NSTableView table = (NSTableView) view;
            int rows = table.numberOfRows();
            for (int r = 0; r < rows; r++) {
                List<String> cells = new ArrayList<>();
                for (NSTableColumn c : table.columns) {
                    Object v = table.cellValue(c.identifier(), r);
                    cells.add(v == null ? "" : Bridge.toJava(v, String.class).toString());
                }
                out.append(String.join("\t", cells)).append('\n');
            }
        }
        System.out.print(out);
        System.out.flush();
        return true;
    }
}
