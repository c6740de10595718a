/*
 * Row value whose column values come from a UDT reader and whose column count and names come from
 * its RowTypeInfo. Columns are found by 0-based position or by name. toString builds a
 * tab-separated text that is cached until the row is reread or a member reports an update.
 */
package informix.api.builtin;

import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.ValueReader;

// The row fetch results object
public class RowImpl extends ContainerImpl implements Row {

  // Implements the Row interface of the Informix Simple Java API
  Value[] values;
  public synchronized Value column(int colpos) throws DBException {
    if (values == null)
      return null;
    else if (colpos >= 0 && colpos < numColumns())
      return values[colpos];
    else
      throw new DBClientException("Invalid column number");
  }
  public Value column(String colname) throws DBException {
    int colpos = ((RowTypeInfo)typeinfo).columnPosition(colname);
    // An unknown name gives -1, which turns into null rather than an exception.
    if (colpos != -1)
      return column(colpos);
    else
      return null;
  }

  // Object duplication
  public Object duplicate() throws CloneNotSupportedException {
    return super.clone();
  }

  // Row data conversion implementation methods
  public void fromUDT(ValueReader reader) {
    strval = null;
    values = reader.mi_row();
  }
  public int numColumns() throws DBException {
    return (typeinfo != null) ?
      ((RowTypeInfo)typeinfo).columnCount() :
      0;
  }
  String strval;
  public String toString() {
    if (strval == null) {
      strval = new String();
      try {
        for (int i = 0; i < numColumns(); i++) {
          // A missing column makes the whole string null, and nothing is cached.
          if (column(i) == null)
            return strval = null;
          // Example: columns "a" and 7 give "a\t7".
          strval += column(i).toString();
          if (i < numColumns() - 1)
            strval += "\t";
        }
      } catch (DBException e) {}
    }
    return strval;
  }

  // Updates
  public void updateNotify(Value value, int index) {
    strval = null;
    super.updateNotify(value, index);
  }

  // Instantiation
  public RowImpl(TypeInfo typeinfo) {
    super(typeinfo);
  }

}
