/*
 * Forwards cursor operations to a remote cursor manager. Each method enters the active state,
 * makes one remote call and leaves through makeInactive, which dispatches queued server errors. A
 * RemoteException becomes a DBClientException, dispatched only if the server reported nothing.
 * When a dispatched error is thrown, the method ends with it; when the error is consumed, the
 * method returns its default, such as null, false or -1.
 */
package informix.api.remote.rmi.server;

import informix.api.Connection;
import informix.api.CursorManager;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Value;
import informix.api.common.Chainable;
import informix.api.common.ErrorChainedImpl;

import java.rmi.RemoteException;

class CursorManagerImpl extends ErrorChainedImpl implements CursorManager {

    /**
     * -1 means no flags are known yet; flags() treats it as an uninitialized cursor.
     */
    int				flags = -1;
    RemoteCursorManager 	remote;

    /**
     * conn must implement Chainable, or the cast throws ClassCastException; ConnectionImpl does.
     */
    public CursorManagerImpl(RemoteCursorManager remote, Connection conn) {
	super((Chainable) conn);
	this.remote = remote;
    }

    /**
     * rowNum is passed through without any local check.
     */
    public Value absolutePosition(int rowNum) throws DBException {
        makeActive();

	Value v = null;
	try {
	    v = remote.absolutePosition(rowNum);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return v;
    }

    public boolean bindName(String name, int index) throws DBException {
	makeActive();

	boolean status = false;
	try {
	    status = remote.bindName(name, index);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return status;
    }

    public boolean close() throws DBException {
	makeActive();

	boolean status = false;
	try {
	    status = remote.close();
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return status;
    }

    public boolean delete(String tableName, Row row) throws DBException {
	makeActive();

	boolean status = false;
	try {
	    status = remote.delete(tableName, row);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return status;
    }

    /**
     * Returns the next value from the remote cursor as a new object; a null from the remote side
     * is returned as is, after queued errors are dispatched.
     */
    public Value fetch() throws DBException {
	makeActive();

	Value v = null;
	try {
	    tracePrint(TF_CURSOR, 10, "Fetch()");
	    v = remote.fetch();
	    tracePrint(TF_CURSOR, 10, "Fetch() result was"+
	      ((v == null) ? "NULL" : v.toString()));
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return v;
    }

    /**
     * With a non-null v, the fetched row's contents are copied into v and v is returned, so the
     * caller keeps its own object; with a null v, the fetched value itself is returned. For the
     * copy, both values must be Rows, or the cast throws ClassCastException.
     */
    public Value fetch(Value v) throws DBException {
	makeActive();

	Value tempV = null;
	try {
	    tempV = remote.fetch();

	    tracePrint(TF_CURSOR, 10, "Fetch inplace: "+
	      ((tempV == null) ? "NULL" : tempV.toString()));

	    // A null fetch returns null and leaves v untouched.
	    if(tempV == null) {
		// Drained here because the early return skips the makeInactive below.
		makeInactive();
		return null;
	    }

	    if(v != null) {
	        // Copy from the new value to the old one
	        ValueCopier.copy((Row) v, (Row) tempV);

	    } else {
	        v = tempV;
	    }
	    makeInactive();

	} catch(RemoteException ex) {
	    ex.printStackTrace();
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return v;
    }

    /**
     * Returns the stored flags; while they are still -1 a client error is dispatched, and -1 is
     * returned only if that error is consumed.
     */
    public int flags() throws DBException {
	makeActive();
	if(flags == -1) {
	    makeInactive(new DBClientException("Cursor in not initialized"));
	} else {
	    makeInactive();
	}
	return flags;
    }

    /**
     * Unlike the other methods, this one skips the active state and error dispatch; a
     * RemoteException is swallowed and -1 is returned.
     */
    public long getRowsAffected() {
        long rowsAffected = -1;
        try {
            rowsAffected = remote.getRowsAffected();
        } catch(RemoteException ex) {
        }
        return rowsAffected;
    }

    public boolean isReadOnly() throws DBException {
	makeActive();

	boolean status = false;
	try {
	    status = remote.isReadOnly();
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return status;
    }

    public boolean isScrollable() throws DBException {
	makeActive();

	boolean status = false;
	try {
	    status = remote.isScrollable();
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return status;
    }

    public String name() throws DBException {
	makeActive();

	String name = null;
	try {
	    name = remote.name();
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return name;
    }

    public boolean open() throws DBException {
	makeActive();

	boolean status = false;
	try {
	    status = remote.open();
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return status;
    }

    public boolean open(Value [] values) throws DBException {
	makeActive();

	boolean status = false;
	try {
            status = remote.open(values);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return status;
    }

    public boolean open(Row row) throws DBException {
	makeActive();

	boolean status = false;
	try {
            status = remote.open(row);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return status;
    }

    public Value position(int relativeRownum) throws DBException {
	makeActive();

	Value v = null;
	try {
	    v = remote.position(relativeRownum);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return v;
    }

    /**
     * No query text is known at this level; CursorImpl overrides this method.
     */
    public String queryText() {
	return null;
    }

    public Value relativePosition(int relativeRownum) throws DBException {
	makeActive();

	Value v = null;
	try {
	    v = remote.relativePosition(relativeRownum);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return v;
    }

    public RowTypeInfo rowTypeInfo() throws DBException {
	makeActive();

	RowTypeInfo rowInfo = null;
	try {
	    rowInfo = remote.rowTypeInfo();
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return rowInfo;
    }

    public boolean update(String tableName, Row row) throws DBException {
	makeActive();

	boolean status = false;
	try {
	    status = remote.update(tableName, row);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return status;
    }
}
