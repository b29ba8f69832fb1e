/*
 * Searches the controller's grid table for a text and selects and scrolls to the first matching
 * row, either across all rows or only among rows that were selected when the search began.
 * startFind reads the text, the columns to search and the selection-limit option from the
 * controller's find panel, stores them, and searches from row 0. findAgain reuses the stored text
 * and columns, starting one row below the current selection. find fetches each row's searched
 * columns from the data source as a Hashtable and tests it with Common.doesHashtableContainText.
 * setController must run first, since every table, data source and panel access goes through
 * getController.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSTableView;
import com.belvilin.ui.cocoa.foundation.NSIndexSet;

import java.util.Hashtable;
import java.util.Vector;

import org.rococoa.cocoa.foundation.NSInteger;

public class FindManager {

  protected String CurrentFind = null;
  protected StorController TheController = null;
  protected String [] ColsToSearch;

  protected Vector SelectedRows = null;

  StorController TheC = null;

  public void setController (StorController C) {
    TheController = C;
  }

  public StorController getController () {
    return TheController;
  }

  protected int getCurrentRow () {
    return getTableView().selectedRow().intValue();
  }

   protected boolean findAgain () {
    int StartRow = getCurrentRow();
    // selectedRow is -1 when nothing is selected, so the search starts at the top; otherwise it
    // starts one row past the selection so the current match is not found again.
    if (StartRow == -1) {
      StartRow = 0;
    } else {
      StartRow++;
    }
    int R = find(StartRow, currentFind());
    if (R == -1) {
      Interface.noFindMatchesDialog();
      return false;
    } else {
      hilightRow(R);
      return true;
    }
  }

  protected String currentFind() {
    return CurrentFind;
  }

  protected NSTableView getTableView () {
    return getController().gridview;
  }

  protected MyDataSource getDataSource () {
    return getController().GVC;
  }

  /**
   * Returns -1 when nothing matches; a match gives the grid row it was found in.
   */
  protected int find (int StartRow, String ToFind) {
    boolean CaseSensitive = false;
    // Only a checkbox value of exactly 1 turns on case-sensitive matching.
    if (getController().Find_Case.intValue() == 1) {
      CaseSensitive = true;
    }

    int PosInVector = 0; // if searching selected records only, we need to go from begin to end
    // even if selection was from middle of set ...

    int RowCounter = StartRow;
    int TotalRows = getTableView().numberOfRows().intValue();
    // In selected-rows mode, PosInVector walks the captured selection, and skipped entries do not
    // advance RowCounter. For example, with selection {2,5,9} and StartRow 6, entries 2 and 5 are
    // skipped and row 9 is the first row checked.
    while (RowCounter < TotalRows) {
      int RowToGet = RowCounter;
      if (hasSelectedRows()) {
        if (PosInVector > SelectedRows.size() - 1) {
          return -1;
        }
        // Each element is parsed from its toString form, so the captured selection must hold
        // numeric values.
        RowToGet = Integer.valueOf(SelectedRows.elementAt(PosInVector).toString()).intValue();
        // Find again starts below the current row, so captured rows above it are skipped.
        if (RowToGet < StartRow) {
          PosInVector++;
          continue;
        }
      }
      // Only the columns chosen in the find panel are fetched and tested.
      Hashtable H = getDataSource().getRowWithColumns(columnsToSearch(), RowToGet);

      if (Common.doesHashtableContainText(H, ToFind, CaseSensitive)) {
        return RowToGet;
      }
      RowCounter++;
      PosInVector++;
    }
    return -1;
  }

  protected String [] columnsToSearch() {
    return ColsToSearch;
  }

  protected void setColumnsToSearch (String [] Cols) {
    ColsToSearch = Cols;
  }

  /**
   * A non-null SelectedRows limits the search to the rows that were selected when startFind ran.
   */
  protected boolean hasSelectedRows () {
    if (SelectedRows == null) {
      return false;
    }
    return true;
  }

  protected void startFind () {
    String ToFind = getController().Find_ToFind.stringValue();
    String [] ToSearch = getController().FDS.getColumnsToSearch();
    setCurrentFind(ToFind);
    setColumnsToSearch(ToSearch);
    // A value of 0 in cell (0,0) captures the current selection as the search scope; any other
    // value searches every row.
    int T = getController().Find_SelectedRecords.cellAtRow_column(0,0).intValue();
    if (T == 0) {
      // The selection is captured once here, and findAgain keeps using this snapshot even if the
      // user later changes the selection.
      SelectedRows = Common.NSEnumerator2Vector(getController().gridview.selectedRowEnumerator());
    } else {
      SelectedRows = null;
    }
    int Res = find(0, currentFind());
    // A -1 result is ignored by hilightRow, so the no-match dialog is the only feedback.
    hilightRow(Res);
    if (Res == -1) {
      Interface.noFindMatchesDialog();
    } else {
      getController().Find.orderOut(null);
    }
  }

  protected boolean hilightRow (int Row) {
    if (Row == -1) {
      return false;
    }
    // Replacing the selection (extend is false) makes the match the current row, which is why
    // findAgain moves past it.
    getTableView().selectRowIndexes(NSIndexSet.indexSetWithIndex(new NSInteger(Row)),false);
    getTableView().scrollRowToVisible(new NSInteger(Row));
    return true;
  }

  protected void clear() {
    setCurrentFind(null);
  }

  protected void setCurrentFind(String F) {
    CurrentFind = F;
  }

  /**
   * Find-again needs a stored search text, a valid result set and the grid view in front.
   */
  protected boolean canFindAgain() {
    if (!hasCurrentFind()) {
      return false;
    }
    if (!getController().GVC.hasValidResultSet()) {
      return false;
    }
    if (!getController().isGridViewCurrent()) {
      return false;
    }
    return true;
  }

  protected boolean hasCurrentFind() {
    if (CurrentFind == null) {
      return false;
    }
    return true;
  }


}
