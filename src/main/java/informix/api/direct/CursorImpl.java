package informix.api.direct;

import informix.api.Cursor;
import informix.api.DBException;

/**
 * A reusable cursor representation.
 * <p>
 * Through a Cursor instance, a query is defined once and bound to a
 * generated cursor name; the cursor can then be opened, fetched and
 * closed through the CursorManager methods.
 * <p>
 *
 * A Cursor is created by the factory method Connection.cursor().
 * The flags parameter passed to define() specifies the cursor type.
 * 
 * <p><b>See Also:</b>
 * 
 * Connection.cursor(), CursorManager
 * 
 */

class CursorImpl extends CursorManagerImpl implements Cursor {
    /**
     * Shared by every CursorImpl, so each define() gets a new name: c0, c1, and so on.
     */
    static int CursorNum = 0;
    String queryText;

    CursorImpl(ConnectionImpl conn)  {
        super(conn);
    }

/**
 * Defines a cursor instance.
 * <p>
 *
 * A Cursor must be defined to associate it with a query to be executed
 * on its open() method.  The cursor is bound to a newly generated name.
 * A cursor cannot be both read only and updateable.
 *
 * @param query A String query to be fetched via the Cursor
 * @param flags An integer representing the cursor type
 * @return success
 * @exception informix.api.DBException If setting the query text fails.
 *
 */

    public synchronized boolean define(String query, int flags)
        throws informix.api.DBException {

        // Read only and updateable together are invalid
        if ((flags & (READONLY | UPDATEABLE)) == (READONLY | UPDATEABLE)) {
            clientError("Flags == " + flags + ": invalid flags");
            return false;
        }

        this.flags = flags;

        // Every define() binds a new name, so redefining a cursor never reuses the old one. The
        // result of bindName() is not checked.
        synchronized (CursorImpl.class) { bindName("c" + Integer.toString(CursorNum++), this.flags); }

        makeActive();
        queryText = query;
        boolean success = capi.doDefine(query, name, this.flags);
        makeInactive();

        return success;
    }

/**
 * Obtains the current query associated with the Cursor.
 *
 * @return The user-defined string.
 */

    public String queryText() {
        return queryText;
    }
}
