/*
 * Exports a Credentials over RMI. On each connection() call it opens a local Connection, wraps it
 * in a RemoteConnectionImpl paired with a ConnectionImpl shadow, and returns the shadow;
 * DBException comes back as RemoteDBException.
 */
package informix.api.remote.rmi.server;

import informix.api.Connection;
import informix.api.Credentials;
import informix.api.DBException;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

/**
 * Server side credential; hands out client-side connection wrappers by value.
 */
public class RemoteCredentialImpl extends UnicastRemoteObject implements RemoteCredential, Unreferenced {
    Credentials credentials;

    public RemoteCredentialImpl(Credentials credentials) throws RemoteException {
	super();
	this.credentials = credentials;
    }

    public Connection connection() throws RemoteException {
	try {
	    Connection connection = credentials.connection();
	    if (connection == null)
		throw new RemoteException("Unable to create a database connection");
	    ConnectionImpl shadow = new ConnectionImpl();
	    RemoteConnectionImpl remote = new RemoteConnectionImpl(connection, shadow);
	    // The shadow gets its remote only after both exist, because the RemoteConnectionImpl
	    // constructor already needs the shadow.
	    shadow.setup(remote);
	    return shadow;
	} catch (DBException e) {
	    throw new RemoteDBException(e);
	}
    }

    public void unreferenced() {
	credentials = null;
    }
}
