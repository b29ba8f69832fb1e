/*
 * Base for importing rows from a source into a database table through an Engine. Subclasses supply
 * getValue(row, col), and calculateNumberOfRows and calculateNumberOfColumns probe it until it
 * returns null. insertCurrentRow builds each row from Mappings, which maps a column name to a code
 * that mapperToValue resolves, and inserts the row through the shared result set RS. For this to
 * work, prepareResultSet must run first, and NumCols and Mappings must be set. updateUI relies on
 * Status, Progress and NumRows. cleanup closes RS and drops the engine.
 */
package com.belvilin.ui.cocoa;

import com.belvilin.ui.cocoa.application.NSProgressIndicator;
import com.belvilin.ui.cocoa.application.NSTextField;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Importer extends StorFinalController {

  protected String Source = null;
  protected Engine TheEngine = null;
  protected NSTextField Status = null;
  protected NSProgressIndicator Progress = null;
  protected int NumCols = -1;
  protected int NumRows = -1;
  protected int CurrentRow = 0;
  protected Hashtable Mappings = null;
  protected Hashtable DynamicData = Resource.getDynamicDataDict();
  protected String TheTable = null;
  protected ResultSet RS = null;

  protected int OldPercent = -1;

  public void updateUI() {
    // For example, with NumRows 200 and CurrentRow 94, 0.5 × 94 gives 47.
    double PercentTMP = 100.0 / NumRows; // number are to the percent
    double PercentF = PercentTMP * CurrentRow; // number are to the proper percent (47, for example)
    int Percent = (int) PercentF; // as an integer

    // The cast truncates, and the widgets are only redrawn when the whole percent changes.
    if (Percent != OldPercent) {
      Status.setStringValue("Importing "+String.valueOf(CurrentRow)+" of "+String.valueOf(NumRows));
      Progress.setDoubleValue(Percent);
      OldPercent = Percent;
      // display redraws at once instead of waiting for the next event-loop pass.
      Status.display();
      Progress.display();
    }
  }

  public void prepareResultSet () {
    RS = TheEngine.tokenResultSetForTable(TheTable);
  }

  public void setTable (String T) {
    TheTable = T;
  }

  public MessageHolder prepare () {
    MessageHolder ret = new MessageHolder();
    Progress.setIndeterminate(false);
    Progress.setMaxValue(100.0);
    setCurrentRow(0);
    return ret;
  }

  public int calculateNumberOfRows () {
    Object value;
    int i = 0;
    // Probing stops at the first null in column 0, so i is the count of leading rows. For example,
    // values at rows 0–4 and null at row 5 give 5.
    for (i = 0 ; i < 999999999 ; i++) {
      value = getValue(i, 0);
      if (value == null) {
        break;
      }
    }
    return i;
  }

  public int calculateNumberOfColumns () {
    Object value;
    int i = 0;
    // The column count is capped at 100.
    for (i = 0 ; i < 100 ; i++) {
      value = getValue(0, i);
      if (value == null) {
        break;
      }
    }
    return i;
  }

  protected Hashtable getMappings() {
    return Mappings;
  }

  protected Enumeration getMappingKeys() {
    return Mappings.keys();
  }

  protected String getMappingForKey(String Key) {
    return (String) Mappings.get(Key);
  }

  protected void setMappings(Hashtable M) {
    Mappings = M;
  }

  protected Vector getRowData(int Row) {
    Vector V = new Vector();
    // With NumCols still at -1, this yields an empty row.
    for (int i = 0 ; i < NumCols ; i++) {
      Object O = getValue(Row,i);
      V.addElement(O);
    }
    return V;
  }

  protected void setStatusText(String Text) {
    Status.setStringValue(Text);
    Status.display();
  }

  protected MessageHolder insertCurrentRow() {
    Hashtable ToInsert = new Hashtable();
    MessageHolder ret = new MessageHolder();

    Vector V = getRowData(getCurrentRow());
    Enumeration E = getMappingKeys();

    while (E.hasMoreElements()) {
      String ColName = (String) E.nextElement();
      String Mapper = getMappingForKey(ColName);

      // Each mapper is resolved against the whole imported row, and a null result is stored as "".
      Object Value = mapperToValue(Mapper,V); // V is the whole row
      if (Value == null) {
        Value = "";
      }
      ToInsert.put(ColName,Value);
      // Calling updateUI per column is cheap because it only redraws when the percent changes.
      updateUI();
    }

    // Each insert wraps the same RS opened by prepareResultSet.
    ResultSetWrapper RSW = new ResultSetWrapper();
    RSW.setEngine(getEngine());
    RSW.setResultSet(RS);

    TheEngine.insertRow(RSW,ToInsert);
    return ret;
  }

  protected Object mapperToValue (String Mapper, Vector ImportedRow) {
    if (Mapper.startsWith("%i[")) { // this is an offset
      // The offset is taken from between "%i[" and the closing bracket. For example, "%i[5]" on
      // row 3 gives "8".
      String val = Mapper.substring(3,Mapper.length()-1);
      return String.valueOf( getCurrentRow() + Integer.valueOf(val));
    }

    if (Mapper.equals("%i")) { // always return the incremental
      return String.valueOf(getCurrentRow());
    }
    if (Mapper.equals("%d")) { // a date, to insert
      // The date comes from the dynamic data dictionary loaded when the object is created.
      return (String) DynamicData.get("CurrentUKShortDate");
    }

    // "%2" returns element 2 of the row. A code at or beyond NumCols falls through to "".
    for (int i = 0 ; i < NumCols ; i++) { // for each column
      if (Mapper.equals("%"+String.valueOf(i))) {
          return ImportedRow.elementAt(i);
      }
    }
    return "";
  }

  protected void setStatusWidget(NSTextField S) {
    Status = S;
  }

  protected void setProgressBar (NSProgressIndicator S) {
    Progress = S;
  }

  /**
   * True while CurrentRow is below NumRows.
   */
  protected boolean hasNextRow() {
    // With NumRows left at -1, there is never a next row.
    if (CurrentRow < NumRows) {
      return true;
    } else {
      return false;
    }
  }

  protected void setSource (String S) {
    Source = S;
  }

  protected void incrementRow() {
    CurrentRow++;
  }

  protected int getCurrentRow() {
    return CurrentRow;
  }

  protected void setCurrentRow(int i) {
    CurrentRow = i;
  }

  protected void setEngine (Engine E) {
    TheEngine = E;
  }

  protected Engine getEngine () {
    return TheEngine;
  }

  protected void setNumRows(int N) {
    NumRows = N;
  }

  protected void setNumCols(int N) {
    NumCols = N;
  }

  protected int getNumCols() {
    return NumCols;
  }

  protected String getSource() {
    return Source;
  }

  /**
   * This base version reports an error and returns null, so row and column probing counts nothing
   * unless a subclass overrides it.
   */
  protected Object getValue(int Row, int Col) {
    Interface.error("super.getValue() bollocks!");
    return null;
  }

  protected void cleanup() {
    TheEngine = null;
    // Errors while closing are ignored, and RS is cleared in any case.
    if (RS != null) {
      try {
        RS.close();
      } catch (SQLException e) {

      }
      RS = null;
    }
    Common.gc();
  }
}
