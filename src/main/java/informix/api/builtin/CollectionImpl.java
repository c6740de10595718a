/*
 * Read-only, scrollable in-memory collection that is filled from a UDT reader and walked with a
 * cursor. fromUDT appends the reader's elements to rows, and toUDT writes them back out in order.
 * Every positioning call adjusts currPos and then goes through fetch, which returns the element
 * and advances, or returns null and clamps the cursor when it falls outside the elements.
 */
package informix.api.builtin;

import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.Set;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.ValueReader;
import informix.api.ValueWriter;

import java.util.Vector;

public class CollectionImpl extends ContainerImpl
  implements Set {

  // One past the element fetched last: 1 before the first, rows.size() + 2 after the last.
  protected int currPos = 1;
  protected Vector rows = new Vector(20, 20);
  protected String name;

  // Implement the Set interface of the Informix Simple Java API
  public Value absolutePosition(int pos) throws DBException {
    // A non-negative pos is a 1-based position, and a negative one counts from the end: with 3
    // rows, -1 gives currPos 3 (the last element), while -4 returns null without moving.
    if (pos >= 0)
      currPos = pos;
    else if (rows.size() + pos >= 0)
      currPos = rows.size() + pos + 1;
    else
      return null;
    return fetch();
  }
  public boolean close() throws DBException {
    return true;
  }
  public Value fetch() throws DBException {
    if ((currPos > 0) && (currPos <= rows.size()))
      return (Value)rows.elementAt(currPos++ - 1);
    else if (currPos <= 0)
      currPos = 1;
    else
      currPos = rows.size() + 2;
    return null;
  }
  public void fromUDT(ValueReader reader) throws DBClientException {
    Value[] values = reader.mi_collection();
    for (int i = 0; i < values.length; i++)
      rows.addElement(values[i]);
  }
  public boolean isReadOnly() throws DBException {
    return true;
  }
  public boolean isScrollable() throws DBException {
    return true;
  }
  public String name() throws DBException {
    return name;
  }
  public boolean open() throws DBException {
    currPos = 1;
    return true;
  }
  // Moves the cursor by mode code, then fetches
  public Value position(char mode) throws DBException {
    switch (mode) {
      case PRIOR          :
        // After position p has been fetched the cursor is at p + 1, so stepping back two fetches
        // position p - 1.
        currPos -= 2;
        break;
      case FIRST          :
        currPos = 1;
        break;
      case LAST           :
        currPos = rows.size();
        break;
      default             :
        break;
    }
    return fetch();
  }
  public Value relativePosition(int offset) throws DBException {
    // Subtracting one undoes fetch's advance: offset 1 gets the next element, 0 gets the one
    // fetched last, and -1 gets the one before it.
    currPos += offset - 1;
    return fetch();
  }
  public String toString() {
    if (isNull())
      return super.toString();
    // Built each time: name is the set's name (a RowSet's query text), not its text.
    String text = "{";
    for (int i = 0; i < rows.size(); i++) {
      text += rows.elementAt(i).toString();
      if (i < rows.size()-1 )
        text += ", ";
    }
    return text + "}";
  }
  public void toUDT(ValueWriter writer) {
    Value[] values = new Value[rows.size()];
    rows.copyInto(values);
    writer.mi_collection(values);
  }

  // Construction
  public CollectionImpl(TypeInfo typeinfo) {
    super(typeinfo);
  }
}
