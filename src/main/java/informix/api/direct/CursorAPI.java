/*
 * Abstract base for the cursor operations that CursorManagerImpl delegates to, holding the
 * connection they share. Subclasses must supply define, bind, open, close, update and delete,
 * while the parameterized opens and the positioned fetch throw DBUnsupportedException unless
 * overridden.
 */
package informix.api.direct;

import informix.api.DBException;
import informix.api.DBUnsupportedException;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Value;
import informix.api.common.TraceableImpl;

/**
 * The common actions between Cursor and CursorManager
 *
 * Does not directly implement a public interface
 *
 */

abstract class CursorAPI extends TraceableImpl {
    ConnectionImpl conn;

    protected CursorAPI(ConnectionImpl conn)  {
        this.conn = conn;
    }

    abstract boolean doClose() throws DBException;
    abstract boolean doDefine(String query, String curname, int flags)
        throws DBException;
    abstract boolean doUpdate(String where, Row irow)
         throws DBException;
    abstract boolean doUpdate(String where, Value[] params)
         throws DBException;
    abstract boolean doBind(String name);
    abstract boolean doDelete(String where, Row irow)
         throws DBException;
    abstract RowTypeInfo doOpen()
         throws DBException;

    /**
     * CursorManagerImpl.open(Value[]) and open(Row) land on these defaults when a subclass lacks
     * its own version.
     */
    RowTypeInfo doOpen(Value[] params)
         throws DBException {
        throw new DBUnsupportedException("Internal error: doOpen not supported");
    }

    RowTypeInfo doOpen(Row params)
         throws DBException {
        throw new DBUnsupportedException("Internal error: doOpen not supported");
    }

    /**
     * CursorManagerImpl always passes nrows 1 and a direction with a displacement, for example
     * ABSOLUTE with rowPos; seed is null except in fetch(Value).
     */
    Row doFetch(Value seed, int whence, int displacement, int nrows)
        throws DBException {
        throw new DBUnsupportedException(
            "inplace fetch not supported by " + this.getClass().getName());
    }
}
