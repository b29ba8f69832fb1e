/* Stand-in for Cocoa, which does not exist on these machines (see README, stubs/). */
package cocoa;

public class NSComboBoxCell extends NSTextFieldCell {
    public static NSComboBoxCell comboBoxCell() {
        return new NSComboBoxCell();
    }
}
