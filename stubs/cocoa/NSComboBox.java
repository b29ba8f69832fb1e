/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A text field with a list of items to choose from; its value is its text. */
public class NSComboBox extends NSTextField {
    public final List<Object> items = new CopyOnWriteArrayList<>();

    public void addItemWithObjectValue(Object value) {
        items.add(value);
    }

    public void removeAllItems() {
        items.clear();
    }
}
