/*
 * Supplies a combo box cell with the column names set by setColumnNames, returning each one as a
 * small black attributed string prefixed by Resource.columnMagicMarker().
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSComboBoxCell;

public class ColumnsComboBoxDataSource implements NSComboBoxCell.DataSource {
    /**
     * Starts empty, so the cell lists no items until setColumnNames is called; the array passed in
     * is stored without copying.
     */
    String[] ColNames = new String[0];
    
    /**
     * Offers no completion, and the next method reports index 0, whatever the input.
     */
    public String comboBoxCellCompletedString(NSComboBoxCell aComboBoxCell, String uncompletedString) {
        return "";
    }

    public int comboBoxCellIndexOfItem(NSComboBoxCell aComboBoxCell, String aString) {
        return 0;
    }

    public Object comboBoxCellObjectValueForItemAtIndex(NSComboBoxCell aComboBoxCell, int Index) {
        String Text = Resource.columnMagicMarker() + ColNames[Index];
        return Interface.makeAttributedString(Text, "small-black");
    }

    public int numberOfItemsInComboBoxCell(NSComboBoxCell aComboBoxCell) {
        return ColNames.length;
    }
    
    public void setColumnNames(String[] names) {
        ColNames = names;
    }
    
}
