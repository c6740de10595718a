/*
 * Background thread that repeatedly calls the remote getError and queues each returned error for
 * the connection's thread to poll. A null reply ends the loop, and so does a RemoteException.
 */
package informix.api.remote.rmi.server;

import informix.api.DBException;
import informix.api.ErrorManaged;
import informix.api.Traceable;

import java.rmi.RemoteException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ErrorMonitorThread extends Thread {

    private RemoteConnection		remote;
    private Traceable			traceable;
    /**
     * Shared between this thread, which adds, and the caller, which polls; ConcurrentLinkedQueue
     * needs no extra locking for that.
     */
    private ConcurrentLinkedQueue	remoteErrors = new ConcurrentLinkedQueue();

    public ErrorMonitorThread(Traceable traceableIn, RemoteConnection remoteIn) {

	super("Informix JOI Error monitor thread for "+remoteIn.toString());

	traceable = traceableIn;
	remote = remoteIn;
    }

    /**
     * Returns the oldest queued error, or null at once when the queue is empty; it never waits on
     * the remote side.
     */
    public DBException getError() {

	DBException		ex = (DBException) remoteErrors.poll();

	traceable.tracePrint(ErrorManaged.TF_ERRORS, 20,
	  "local getError() returning "+
	  ((ex != null) ? ex.getMessage() : "null") +
	  " for dispatch");

	return ex;
    }

    public void run() {
	DBException		remoteError;
	try {
	    while(true) {
	        traceable.tracePrint(ErrorManaged.TF_ERRORS, 20,
		  "Calling remote.getError()");

		remoteError = remote.getError();

		// A null reply ends the loop and the thread.
		if(remoteError == null)
		    break;
		remoteErrors.add(remoteError);

	        traceable.tracePrint(ErrorManaged.TF_ERRORS, 20,
		  "remote.getError() returned "+ remoteError.getClass().getName());

	    }
	    traceable.tracePrint(ErrorManaged.TF_ERRORS, 20,
	      "remote.getError() returned NULL, assume server exit");

	} catch(RemoteException ex) {
	    // Ends the thread with an Error; errors already queued can still be polled.
	    throw new Error("Internal error, received RemoteException: "+ex.getMessage());
	}
    }
}
