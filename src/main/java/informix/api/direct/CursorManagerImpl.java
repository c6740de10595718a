package informix.api.direct;

import informix.api.CursorManager;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Value;
import informix.api.direct.libmi.MiStatement;

/**
 * A cursor manager.
 * <p>
 *
 * A CursorManager is bound to a named database cursor and is used to
 * open it, fetch its rows, update or delete them and close it.
 * The actual work is delegated to a CursorAPI implementation.
 * <p>
 *
 * CursorManagers are associated with a single
 * <a href="Connection.html">Connection</a>.
 *
 */

class CursorManagerImpl extends QuerySubmitterImpl implements CursorManager {
    CursorAPI capi;
    String name;
    /**
     * -1 means undefined, and flags() throws until bindName() sets a value.
     */
    int flags = -1;
    boolean open = false;
    RowTypeInfo rowtype;

/**
 *
 * Constructs a CursorManager instance that uses a statement based
 * cursor implementation.
 *
 * @param conn The connection the cursor belongs to
 *
 */

    CursorManagerImpl(ConnectionImpl conn)  {
        super(conn);
        // Uses the statement-based implementation by default. The second constructor accepts any
        // CursorAPI.
        capi = new StmtCursor(conn, this);
        tracePrint(TF_CURSOR, 5, "Creating cursor manager");
    }

    CursorManagerImpl(ConnectionImpl conn, CursorAPI capi)  {
        super(conn);
        this.conn = conn;
        this.capi = capi;
        tracePrint(TF_CURSOR, 5, "Creating cursor manager with prebuilt api");
    }

    public Value absolutePosition(int rowPos)
        throws DBException {
        Row rv = null;
        makeActive();
        // Each operation follows the same order: makeActive, a capi call under the shared Libmi
        // lock, then makeInactive, which drains queued callbacks into errors.
        synchronized (conn.getLibmi()) {
            // ABSOLUTE with rowPos as the displacement, fetching one row.
            rv = capi.doFetch(null, MiStatement.ABSOLUTE, rowPos, 1);
        }
        makeInactive();
        tracePrint(TF_CURSOR, 10, "fetching cursor " + name + 
            (rv != null ? " succeeded" : " failed"));
        return rv;
    }

/**
 *
 * Binds a cursor instance to a named database cursor.
 * <p>
 *
 * A cursor cannot be both read only and updateable.
 *
 * @param name The name to bind to
 * @param flags The cursor flags
 *
 */

    public boolean bindName(String name, int flags) throws DBException {
        // Read only and updateable together are invalid
        if ((flags & (READONLY | UPDATEABLE)) == (READONLY | UPDATEABLE)) {
            clientError("A cursor cannot be both read only and updateable");
            return false;
        }

        this.name = name;
        this.flags = flags;
        // Marks the cursor open at bind time, before open() is called.
        this.open = true; 
        tracePrint(TF_CURSOR, 10, "Binding cursor to " + this.name);
        return capi.doBind(this.name);
    }

/** 
 * Closes a cursor.
 *
 */

    public boolean close() throws DBException {
        makeActive();
        boolean success = false;
        synchronized (conn.getLibmi()) {
            success = capi.doClose();
        }
        makeInactive();
        tracePrint(TF_CURSOR, 10, "Closing cursor " + name + 
            (success ? " succeeded" : " failed"));
        return success;
    }

/** 
 * Deletes the current row using the given where clause.
 */

    public boolean delete(String where, Row irow)
         throws DBException {
        tracePrint(TF_CURSOR, 10, "deleting row from cursor " + name);
        boolean ret = false;
        makeActive();
        synchronized (conn.getLibmi()) {
            ret = capi.doDelete(where, irow);
        }
        makeInactive();
        return ret;
    }

/** 
 *
 * Fetches the next row.
 *
 * A null result indicates that no row was fetched.
 *
 */

    public Value fetch ()
         throws DBException {
        Row rv = null;
        makeActive();
        synchronized (conn.getLibmi()) {
            // NEXT with displacement 0 fetches the next single row.
            rv = capi.doFetch(null, MiStatement.NEXT, 0, 1);
        }
        makeInactive();

        tracePrint(TF_CURSOR, 10, "fetching cursor " + name + 
            (rv != null ? " succeeded" : " failed"));
        return rv;
    }

/** 
 *
 * Fetches the next row into the given value.
 *
 * A null result indicates that no row was fetched.
 *
 */

    public Value fetch (Value irow)
         throws DBException {
        Row rv = null;
        makeActive();
        synchronized (conn.getLibmi()) {
            // The supplied value is passed to capi as the seed for an in-place fetch.
            rv = capi.doFetch(irow, MiStatement.NEXT, 0, 1);
        }
        makeInactive();

        tracePrint(TF_CURSOR, 10, "fetching cursor " + name + 
            (rv != null ? " succeeded" : " failed"));
        return rv;
    }

/** 
 *
 * Retrieves the cursor flags.
 *
 * @exception informix.api.DBException If the cursor has not been
 * defined yet.
 *
 */

    public int flags() throws DBException {

        if (flags == -1) {
            throw new DBClientException("Cursor has not been defined yet");
        } else {
            return flags;
        }
    }

/** 
 *
 * Retrieves whether or not the query cursor is read only.
 *
 * @return true if the read only flag is set, false otherwise.
 *
 */

    public boolean isReadOnly() throws DBException {
        if ((flags & READONLY) != READONLY) {
            return false;
        } else {
            return true;
        }
    }

/** 
 *
 * Retrieves whether or not the query cursor is scrollable.
 *
 * @return true if the scroll flag is set, false otherwise.
 *
 */

    public boolean isScrollable() throws DBException {
        if ((flags & SCROLL) != SCROLL) {
            return false;
        } else {
            return true;
        }
    }

/** 
 *
 * Retrieves the current name of the cursor as bound via
 * a call to bindName().
 *
 */

    public String name ()
    {
        return name;
    }

/**
 *
 * Opens a cursor.
 *
 * @return <code>true</code> if the cursor was opened,
 * otherwise <code>false</code>.
 *
 */

    public boolean open ()
        throws DBException {

        makeActive();
        synchronized (conn.getLibmi()) {
            // Each open overwrites rowtype, including with null when it fails.
            rowtype = capi.doOpen();
        }
        makeInactive();

        tracePrint(TF_CURSOR, 10, "Opening cursor " + name);

        if (rowtype == null)
            return false;
        return true;
    }

/**
 *
 * Opens a cursor with the given parameter values.
 *
 * @return <code>true</code> if the cursor was opened,
 * otherwise <code>false</code>.
 *
 */

    public boolean open (Value vals[])
        throws DBException {
        makeActive();
        synchronized (conn.getLibmi()) {
            rowtype = capi.doOpen(vals);
        }
        makeInactive();

        tracePrint(TF_CURSOR, 10, "Opening cursor " + name + 
            (rowtype != null ? " succeeded" : " failed"));
            
        if (rowtype == null)
            return false;
        return true;

    }

/**
 *
 * Opens a cursor with parameter values taken from a Row.
 *
 * @return <code>true</code> if the cursor was opened,
 * otherwise <code>false</code>.
 *
 */

    public boolean open (Row irow)
        throws DBException {
        makeActive();

        synchronized (conn.getLibmi()) {
            rowtype = capi.doOpen(irow);
        }
        makeInactive();

        tracePrint(TF_CURSOR, 10, "Opening cursor " + name + 
            (rowtype != null ? " succeeded" : " failed"));
        if (rowtype == null)
            return false;
        return true;

    }

/** 
 *
 * Fetches a row using the given fetch direction.
 *
 */

    public Value position(int rowPos)
        throws DBException {
        Row rv = null;
        makeActive();
        synchronized (conn.getLibmi()) {
            // rowPos is passed as the fetch direction itself, with displacement 0.
            rv = capi.doFetch(null, rowPos, 0, 1);
        }
        makeInactive();
        tracePrint(TF_CURSOR, 10, 
            "fetching cursor " + name + (rv != null ? " succeeded" : " failed"));
        return rv;
    }

/** 
 *
 * A cursor manager has no query text of its own.
 *
 */

    public String queryText() {
        // CursorImpl overrides this to return its defined query.
        return null;
    }

/** 
 *
 * Fetches a row relative to the current position
 * in the query result set.
 *
 */

    public Value relativePosition(int rowPos)
        throws DBException {
        Row rv = null;
        makeActive();
        synchronized (conn.getLibmi()) {
            // RELATIVE with rowPos as the displacement from the current row.
            rv = capi.doFetch(null, MiStatement.RELATIVE, rowPos, 1);
        }
        makeInactive();
        tracePrint(TF_CURSOR, 10, "fetching cursor " + name + 
            (rv != null ? " succeeded" : " failed"));
        return rv;
    }

/** 
 *
 * Retrieves the RowTypeInfo used to describe cursor result sets.
 * 
 * @return The RowTypeInfo describing the cursor, or null if it has not
 * been opened.
 *
 */

    public RowTypeInfo rowTypeInfo() throws DBException {
        return rowtype;
    }

    public boolean traceSet(int traceType, int traceLevel) {
        // Forwards the setting so the delegate traces at the same level.
        capi.traceSet(traceType,traceLevel);
        return super.traceSet(traceType, traceLevel);
    }

/** 
 * Updates the current row within the cursor.
 *
 */

    public boolean update(String where, Value[] irow)
        throws DBException {
        tracePrint(TF_CURSOR, 10, "updating row of cursor " + name);
        boolean success = false;
        makeActive();
        synchronized (conn.getLibmi()) {
            success = capi.doUpdate(where, irow);
        }
        makeInactive();
        return success;
    }

/** 
 * Updates the current row within the cursor.
 *
 */

    public boolean update(String where, Row irow)
        throws DBException {
        tracePrint(TF_CURSOR, 10, "updating row of cursor " + name);
        boolean success = false;
        makeActive();
        synchronized (conn.getLibmi()) {
            success = capi.doUpdate(where, irow);
        }
        makeInactive();
        return success;
    }
}
