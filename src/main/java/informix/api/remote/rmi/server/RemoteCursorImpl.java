/*
 * Adds define to RemoteCursorManagerImpl's remote cursor operations by passing the call to the
 * wrapped Cursor and turning DBException into RemoteDBException. When RMI reports no remaining
 * references, it runs the base class's unreferenced step and then drops its own cursor.
 */
package informix.api.remote.rmi.server;

import informix.api.Cursor;
import informix.api.DBException;

import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;

public class RemoteCursorImpl extends RemoteCursorManagerImpl implements RemoteCursor, Unreferenced {
    Cursor cursor;

    RemoteCursorImpl(Cursor cursor) throws RemoteException {
	super(cursor);
	this.cursor = cursor;
    }

    public boolean define(String cursorText, int flags) throws RemoteException {
	try {
	    return cursor.define(cursorText, flags);
	} catch (DBException e) {
	    throw new RemoteDBException(e);
	}
    }

    public void unreferenced() {
	super.unreferenced();
	cursor = null;
    }
}
