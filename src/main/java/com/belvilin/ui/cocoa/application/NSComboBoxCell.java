/*
 * Combo box cell proxy made through comboBoxCell, plus a callback interface describing a data
 * source for the cell's items.
 */
package com.belvilin.ui.cocoa.application;

import org.rococoa.NSClass;
import org.rococoa.Rococoa;

public abstract class NSComboBoxCell extends NSTextFieldCell {
    public static interface _Class extends NSClass {
        NSComboBoxCell comboBoxCell();
    }
    private static final _Class CLASS = Rococoa.createClass("NSComboBoxCell", _Class.class);
    public static NSComboBoxCell comboBoxCell() {
        return CLASS.comboBoxCell();
    }
    /**
     * A data source answers four questions about a cell: how many items it has, which value sits
     * at an index, which index a string has, and how a typed prefix completes.
     */
    public static interface DataSource {
        int numberOfItemsInComboBoxCell(NSComboBoxCell aComboBoxCell);
        Object comboBoxCellObjectValueForItemAtIndex(NSComboBoxCell aComboBoxCell, int index);
        int comboBoxCellIndexOfItem(NSComboBoxCell aComboBoxCell, String aString);
        String comboBoxCellCompletedString(NSComboBoxCell aComboBoxCell, String uncompletedString);
    }
}
