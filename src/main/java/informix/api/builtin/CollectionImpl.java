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

  protected int currPos = 1;
  protected Vector rows = new Vector(20, 20);
  protected String name;

  // Implement the Set interface of the Informix Simple Java API
  public Value absolutePosition(int pos) throws DBException {
    if (pos >= 0)
      currPos = pos;
    else if (rows.size() + pos > 0)
      currPos = rows.size() + pos;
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
    else if (currPos == 0)
      currPos = 1;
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
      case '\u0001'       :
        currPos--;
        break;
      case '\u0002'       :
        currPos = 1;
        break;
      case '\u0003'       :
        currPos = rows.size();
        break;
      default             :
        break;
    }
    return fetch();
  }
  public Value relativePosition(int offset) throws DBException {
    currPos += offset;
    return fetch();
  }
  public String toString() {
    if (isNull())
      return super.toString();
    if (name == null) {
      name = "{";
      for (int i = 0; i < rows.size(); i++) {
        name += rows.elementAt(i).toString();
        if (i < rows.size()-1 )
          name += ", ";
      }
      name += "}";
    }
    return name;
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
