/*
 * Proxy for a grid of cells addressed by row and column.
 */
package com.belvilin.ui.cocoa.application;


public abstract class NSMatrix extends NSControl {
    public abstract NSCell cellAtRow_column(int row, int column);
}
