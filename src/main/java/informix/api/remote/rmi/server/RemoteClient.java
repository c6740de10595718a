package informix.api.remote.rmi.server;

import informix.api.DBException;

import java.rmi.RemoteException;

public class RemoteClient extends Thread {
    private RemoteConnection remote;
    private DBException remoteError;

    public RemoteClient (RemoteConnection reference) {
	remote = reference;
    }

    public DBException getError () {
        DBException result = null;

	// Hands out the stored error once and clears it.
	result = remoteError;
	remoteError = null;
	return result;
    }

    public void run () {
	// Each fetched error overwrites the previous one. The loop ends by storing null, so getError
	// sees an error only until the next fetch returns.
	try {
	    while ((remoteError = remote.getError()) != null);
	} catch (RemoteException rx) {
	    System.err.println("Received RemoteException: " + rx.getMessage());
	}
    }
}
