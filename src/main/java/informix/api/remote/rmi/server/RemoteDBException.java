/*
 * Converts a DBException into a RemoteException that carries only its message, and logs that
 * message and its stack trace to standard error when built.
 */
package informix.api.remote.rmi.server;

import informix.api.DBException;

import java.rmi.RemoteException;

public class RemoteDBException extends RemoteException {
    public RemoteDBException(DBException e) {
	super(e.getMessage());
        System.err.println("LOGGING EXCEPTION: " + e.getMessage());
	e.printStackTrace(System.err);
    }
}
