package informix.api.direct;

import informix.api.DBException;
import informix.api.Row;
import informix.api.Set;
import informix.api.builtin.CollectionImpl;

/**
 * A class created to buffer a query result into memory
 * on the client side. This implementation provides a
 * set interface to a query.
 */

class RowSet
extends CollectionImpl
implements Set
{

RowSet(QueryImpl q) throws DBException
{
  super(q.rowTypeInfo());
  name = q.queryText();
  try {
    Row r;
    // Buffers every row in memory; a DBException stops reading and reaches the caller.
    while ( ( r = q.nextRow() ) != null ) {
        rows.addElement(r);
    }
  } catch (DBException e) { throw e; }
  isNull = false;
  return;
} 
}
