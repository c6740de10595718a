package informix.api.remote.rmi.server;

import informix.api.DBException;
import informix.api.Traceable;

import java.rmi.RemoteException;

public class ErrorMonitorThread extends Thread {

    private RemoteConnection		remote;
    private Traceable			traceable;
    private DBException			remoteError;

    public ErrorMonitorThread(Traceable traceableIn, RemoteConnection remoteIn) {

	super("Informix JOI Error monitor thread for "+remoteIn.toString());

	traceable = traceableIn;
	remote = remoteIn;
    }

    public DBException getError() {

	DBException		ex = remoteError;

	traceable.tracePrint(0, 20,
	  "local getError() returning "+
	  ((remoteError != null) ? remoteError.getMessage() : "null") +
	  " for dispatch");

	remoteError = null;

	return ex;
    }

    public void run() {
	try {
	    while(true) {
	        traceable.tracePrint(0, 20,
		  "Calling remote.getError()");

		remoteError = remote.getError();

		if(remoteError == null)
		    break;

	        traceable.tracePrint(0, 20,
		  "remote.getError() returned "+ remoteError.getClass().getName());

	    }
	    traceable.tracePrint(0, 20,
	      "remote.getError() returned NULL, assume server exit");

	} catch(RemoteException ex) {
	    throw new Error("Internal error, received RemoteException: "+ex.getMessage());
	}
    }
}
