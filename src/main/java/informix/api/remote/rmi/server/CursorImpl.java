/*
 * Cursor that adds a query text and flags to the cursor manager's forwarding; define sends both to
 * the remote cursor.
 */
package informix.api.remote.rmi.server;

import informix.api.Connection;
import informix.api.Cursor;
import informix.api.DBClientException;
import informix.api.DBException;

import java.rmi.RemoteException;

class CursorImpl extends CursorManagerImpl implements Cursor {

    RemoteCursor		remote;
    String			queryText;

    /**
     * Leaves flags at -1, so flags() reports an uninitialized cursor until define runs.
     */
    CursorImpl(RemoteCursor remote, Connection conn) {
	super(remote, conn);
	this.remote = remote;
    }

    CursorImpl(RemoteCursor remote, Connection conn, int flags) {
	super(remote, conn);
	this.remote = remote;
	this.flags = flags;
    }

    public boolean define(String queryText, int flags) throws DBException {
	makeActive();

	// Stored before the remote call, so queryText() returns it even if define fails.
	this.queryText = queryText;
	boolean status = false;
	try {
	    this.flags = flags;
	    status = remote.define(queryText, flags);
	    makeInactive();
	    this.flags = flags;

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return status;
    }

    public String queryText() {
	return queryText;
    }
}
