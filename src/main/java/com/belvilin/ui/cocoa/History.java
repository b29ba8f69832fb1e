/*
 * Keeps named navigation histories. Each name maps to a Vector of strings in Lists and to an
 * Integer position in Indexes. setupList must run for a name before any other call, because most
 * methods use its list or position without a null check. insertAtCurrent adds an item after the
 * current position, and goBack, addToPosition and the canGo checks move or test that position.
 * clearList empties a list and resets its position to 0.
 */
package com.belvilin.ui.cocoa;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class History {

  public Hashtable Lists = new Hashtable();
  public Hashtable Indexes = new Hashtable();

  public Hashtable getLists () {
    return Lists;
  }

  public void setupList (String Name) {
    Vector V = new Vector();
    Lists.put(Name,V);
    Indexes.put(Name,new Integer(0));
  }

  public Integer getIndex(String Name) {
    return (Integer) Indexes.get(Name);
  }

  public int getIndexInt (String Name) {
    return getIndex(Name).intValue();
  }

  public void setList(String Name, Vector L) {
    Lists.put(Name,L);
  }

  public Vector getList(String Name) {
    return (Vector) Lists.get(Name);
  }

  public int getPositionOf (String Name, String Item) {
    Vector V = getList(Name);
    return V.indexOf(Item);
  }

  /**
   * The new item goes after the current one and becomes current. insert may drop a consecutive
   * duplicate, so the position is kept inside the list.
   */
  public void insertAtCurrent (String Name, String S) {
    // An empty list gets its first item at index 0.
    int At = hasAny(Name) ? getPosition(Name) + 1 : 0;
    insert(Name,S,At);
    // The clamp keeps the position inside the list. For example, with [a,b] at position 1,
    // inserting b gives At=2, and [a,b,b] collapses to [a,b], so the position becomes min(2,1)=1.
    setPosition(Name, Math.min(At, getListSize(Name) - 1));
  }

  public void insert (String Name, String Item, int index) {
    try {
      // insertElementAt throws when index is greater than size, so an index past the end falls
      // back to appending.
      getList(Name).insertElementAt(Item,index);
    } catch (ArrayIndexOutOfBoundsException e) {
      getList(Name).addElement(Item);
    }
    // The de-duplicated result is stored back under the same name.
    Vector V = Common.removeConsecutiveDuplicates(getList(Name));
    setList(Name,V);
  }

  public int getPosition (String Name) {
    return getIndexInt(Name);
  }

  public Hashtable getIndexes () {
    return Indexes;
  }

  public void setPosition (String Name, int i) {
    getIndexes().put(Name,new Integer(i));
  }

  public void goBack (String Name) {
    int i = getPosition(Name) - 1;
    // Going back never moves the position below 0.
    if (i < 0) {
      i = 0;
    }
    setPosition(Name,i);
  }

  public String getCurrent (String Name) {
    Vector V = getList(Name);
    int Pos = getPosition(Name);
    // A position equal to the size is stepped back one. For example, position 3 on a list of three
    // returns element 2.
    if (Pos >= V.size()) {
      Pos--;
    }
    return (String) V.elementAt(Pos);
  }

  public boolean hasAny (String Name) {
    if (getList(Name).size() == 0) {
      return false;
    } else {
      return true;
    }
  }

  public int getListSize (String Name) {
    return getList(Name).size();
  }

  public void debug (String Name) {
    System.out.print(getList(Name));
  }

  public boolean canGoForward (String Name) {
    // Moving forward needs the position to be before the last element and the list to hold at
    // least two items.
    if (getPosition(Name) >= getListSize(Name) - 1) {
      return false;
    }
    if (!canMove(Name)) {
      return false;
    }
    return true;
  }

  public boolean canGoBack (String Name) {
    if (getPosition(Name) == 0) {
      return false;
    }
    if (!canMove(Name)) {
      return false;
    }
    return true;
  }

  public boolean canMove (String Name) {
    if (getListSize(Name) < 2) {
      return false;
    }
    return true;
  }

  /**
   * This method does no range check. Only goBack clamps the position, and getCurrent corrects an
   * overshoot of just one.
   */
  public void addToPosition (String Name, int i) {
    setPosition(Name,getPosition(Name)+i);
  }

  public String addToPositionAndGetCurrent(String Name, int i) {
    addToPosition(Name,i);
    return getCurrent(Name);
  }

  public Vector getListNames () {
    // The names come from Hashtable keys, so their order is not defined.
    Enumeration E = getLists().keys();
    Object [] O = Common.Enumeration2Array(E);
    return Common.objectArrayToVector(O);
  }

  public void clearAllLists() {
    Vector L = getListNames();
    for (int i = 0 ; i < L.size() ; i++) {
      String Name = (String) L.elementAt(i);
      clearList(Name);

    }
  }

  public void clearList (String Name) {
    // The list is emptied in place rather than replaced.
    getList(Name).removeAllElements();
    setPosition(Name,0);
  }



}
