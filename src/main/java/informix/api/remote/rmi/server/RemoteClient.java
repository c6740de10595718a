package informix.api.remote.rmi.server;

import informix.api.DBException;

import java.rmi.RemoteException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RemoteClient extends Thread {
    private RemoteConnection remote;
    private ConcurrentLinkedQueue remoteErrors = new ConcurrentLinkedQueue();

    public RemoteClient (RemoteConnection reference) {
	remote = reference;
    }

    public DBException getError () {
        DBException result = null;

	// Hands out the oldest stored error once.
	result = (DBException) remoteErrors.poll();
	return result;
    }

    public void run () {
	// Each fetched error is kept until getError hands it out. The loop ends when the fetch returns
	// null.
	DBException remoteError;
	try {
	    while ((remoteError = remote.getError()) != null)
		remoteErrors.add(remoteError);
	} catch (RemoteException rx) {
	    System.err.println("Received RemoteException: " + rx.getMessage());
	}
    }
}
