/*
 * Server-side object that exposes a local Connection over RMI, wrapping results in remote
 * counterparts and converting DBException into RemoteDBException. It also relays connection errors
 * to the client. It registers itself as the connection's callback, and error hands each
 * DBException through pending to a client thread blocked in getError. A state machine guarded by
 * this object's monitor and timed waits of WaitTime coordinate that handoff. open fails unless a
 * client has called getError first. When RMI reports no remaining client references, unreferenced
 * may close the connection and drops the factory.
 */
package informix.api.remote.rmi.server;

import informix.api.Callback;
import informix.api.Connection;
import informix.api.DBException;
import informix.api.ErrorManaged;
import informix.api.LargeObjectManager;

import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;

public class RemoteConnectionImpl extends RemoteErrorManagedImpl
    implements  RemoteConnection, Unreferenced, Callback {

    Connection conn;
    Connection shadow;
    RemoteFactory rfactory;

    /**
     * Milliseconds each timed handshake wait lasts (5 s); a side not woken in time goes on and
     * rechecks the state.
     */
    static final int WaitTime = 5000;

    /**
     * The error passed from the thread in error to the thread in getError. It is set when stashed
     * and cleared once taken.
     */
    DBException pending;

    /**
     * Action codes, used as column indexes of statemach and as the values it yields; 5 only ever
     * appears as a result.
     */
    static final int WaitForError = 0;
    static final int StashLocalError = 1;
    static final int RetrieveLocalError = 2;
    static final int InternalError = 3;
    static final int Terminate = 4;
    static final int ReturnAndWaitError = 5;

    /**
     * State codes, used as row indexes of statemach and indexes into stateNames.
     */
    static final int Init = 0;
    static final int WaitingForLocalError = 1;
    static final int ReturningError = 2;
    static final int ReturningMethod = 3;
    static final int Terminated = 4;

    /**
     * Read and written only while holding this object's monitor.
     */
    int state = Init;

    String [] stateNames = {
	"Init",
	"WaitingForLocalError",
	"ReturningError",
	"ReturningMethod",
	"Terminated"
    };

    /**
     * Row is the current state, column the requested action, value the action setState performs.
     * For example, the first getError has state Init (0) and action StashLocalError (1), which
     * yields WaitForError.
     */
    int statemach[][] = {
    	{InternalError, WaitForError, InternalError, InternalError, Terminate},
    	{InternalError, InternalError, StashLocalError, InternalError, Terminate},
    	{InternalError, InternalError, InternalError, RetrieveLocalError, Terminate},
	{InternalError, ReturnAndWaitError, InternalError, InternalError, Terminate},
	{InternalError, WaitForError, InternalError, InternalError, InternalError}
    };

    RemoteConnectionImpl (Connection c, Connection shadow) throws RemoteException {
        super(c);
        // Makes the connection deliver its errors to error below.
        c.registerCallback(this, null);
        conn = c;
        rfactory = new RemoteFactoryImpl(shadow, conn.factory());
    }

    void clearError () { ; }

    public boolean close () throws RemoteException {
	boolean result = false;
        try  {
            result = conn.close();
        } catch (DBException ex) {
            throw new RemoteDBException(ex);
        }
        return result;
    }
    
    public RemoteCursor cursor () throws RemoteException {
        RemoteCursor result = null;
        try  {
            result = new RemoteCursorImpl(conn.cursor());
        } catch (DBException ex) {
            throw new RemoteDBException(ex);
        }
        return result;
    }
    
    public RemoteCursor cursor (String queryText, int flags) throws RemoteException {
        RemoteCursor result = null;
        try  {
            result = new RemoteCursorImpl(conn.cursor(queryText, flags));
        } catch (DBException ex) {
            throw new RemoteDBException(ex);
        }
        return result;
    }

    public RemoteCursorManager cursorManager () throws RemoteException {
        RemoteCursorManager result = null;
        try  {
            result = new RemoteCursorManagerImpl(conn.cursorManager());
        } catch (DBException ex) {
            throw new RemoteDBException(ex);
        }
        return result;
    }

    /**
     * Runs on the thread that raised the error. It passes ReturningError (2), which statemach
     * reads as an action: from WaitingForLocalError it selects StashLocalError, which blocks until
     * the client takes the error and calls getError again.
     */
    public boolean error(String methodName, ErrorManaged mgd, Object arg, DBException ex) {
	conn.tracePrint(ErrorManaged.TF_ERRORS, 30, ": dispatch a " + methodName);
	synchronized(this) {
	    try {
		// A previous error is still with the client, so this waits up to WaitTime for the client's
		// next getError.
		if (state == ReturningMethod)
		    wait(WaitTime);
		setState(ReturningError, ex);
	    } catch (InterruptedException iex) {
		state = Terminated;
	    }
	}
	return true;
    }

    public RemoteFactory factory () throws RemoteException {
	return rfactory;
    }

    /**
     * While a handoff is in progress, wakes the thread that raised the error (the client holds it
     * now) and waits up to WaitTime for it to return; then blocks until an error arrives. Returns
     * null once terminated.
     */
    public DBException getError () throws RemoteException {
	DBException error = null;
	synchronized(this) {
	    try {
		// The notifyAll wakes the error thread waiting in StashLocalError, which then returns to
		// the code that raised the error.
		if (state == ReturningError || state == ReturningMethod) {
		    notifyAll();
		    wait(WaitTime);
		}
		// From Init, or after a handoff, this leads to an untimed wait in setState until error
		// stashes a DBException or stopErrorWait terminates. From Init, its notifyAll also
		// releases a waiting open.
		error = setState(StashLocalError, null);
	    } catch (InterruptedException iex) {
		state = Terminated;
	    }
	}
	return error;
    }

    public int getTransactionState () throws RemoteException {
        int result = 0;
        try  {
            result = conn.getTransactionState();
        } catch (DBException ex) {
            throw new RemoteDBException(ex);
        }
        return result;
    }
    
    public LargeObjectManager largeObjectManager () throws RemoteException {
        LargeObjectManager result = null;
	RemoteLargeObjectManager rmgr = null;
        try  {
            // The local manager is wrapped in a remote object, then in the serializable
            // LargeObjectManagerImpl, which calls back through that remote object.
            rmgr = new RemoteLargeObjectManagerImpl(conn.largeObjectManager());
            result = new LargeObjectManagerImpl(rmgr);
        } catch (DBException ex) {
            throw new RemoteDBException(ex);
        }
        return result;
    }
    
    public int open () throws RemoteException {
        try  {
	    synchronized(this) {
		try {
		    // Waits only while getError has not arrived (state Init), until its notifyAll or for
		    // at most 5 s; if the state is still Init then, open fails.
		    if (state == Init)
			wait(WaitTime);
		    if (state == Init)
			throw new RMIServerError("Internal Error, " +
			    "getError not called by remote client");
		} catch (InterruptedException iex) {
		    throw new RMIServerError("Interrupt during open");
		}
	    }
	    conn.open();
        } catch (DBException ex) {
            throw new RemoteDBException(ex);
        }
        // Reached only after conn.open succeeds.
        return conn.getDBTransactionMode();
    }
    
    public RemoteQuery query () throws RemoteException {
        RemoteQuery result = null;
        try {
            result = new RemoteQueryImpl(conn.query());
        } catch (DBException ex) {
            throw new RemoteDBException(ex);
        }
        return result;
    }

    /**
     * Callers must hold this monitor, since it calls wait and notifyAll. It returns the taken
     * error on the WaitForError and ReturnAndWaitError paths, and null on the others.
     */
    DBException setState (int action, DBException ex) {
	int retval = statemach[state][action];
	DBException presult = null;

	switch (retval) {
	case StashLocalError:
	    if (ex == null)
		throw new RMIServerError("Expected an error to stash");
	    pending = ex;
	    state = ReturningError;
	    notifyAll();
	    try {
		wait(WaitTime);
	    } catch (InterruptedException iex) {
	        state = Terminated;
	    }
	    notifyAll();
	    // The waiting getError must take the error within WaitTime, and the client's next getError
	    // wakes this thread; otherwise this thread fails or returns after WaitTime.
	    if (state != ReturningMethod)
		throw new RMIServerError("State change error: expected " +
		    "ReturningMethod, got " + stateNames[state]);
	    break;

	case WaitForError:
	case ReturnAndWaitError:
	    // Signals that a getError is waiting, then waits without timeout for error to stash a
	    // DBException or for stopErrorWait.
	    state = WaitingForLocalError;
	    notifyAll();
	    try {
		wait();
	    } catch (InterruptedException iex) {
		state = Terminated;
	    }
	    // Termination makes getError return null.
	    if (state == Terminated)
	        break;
	    if (state != ReturningError)
		throw new RMIServerError("State change error: expected " +
		    "ReturningError, got " + stateNames[state]);
	    // Records the handoff, so the error thread passes its check once the client's next
	    // getError wakes it.
	    state = ReturningMethod;
	    if (pending == null)
	    	throw new RMIServerError("Expected an error to stash");
	    presult = pending;
	    pending = null;
	    break;

	case InternalError:
	    notifyAll();
	    throw new RMIServerError("State error: illegal transition from " +
		stateNames[state] + " to " + stateNames[action]);

	case Terminate:
	    // Wakes any waiting getError, which then returns null.
	    state = Terminated;
	    notifyAll();
	    break;

	default:
	    throw new RMIServerError("State error: unknown action from " +
		stateNames[state] + " to " + stateNames[action]);
	}
	return presult;
    }

    public boolean setTransaction (int mode) throws RemoteException {
        try  {
            return conn.setTransaction(mode);
        } catch (DBException ex) {
            throw new RemoteDBException(ex);
        }
    }
    
    public RemoteStatement statement (String text) throws RemoteException {
        RemoteStatement result = null;
        try {
            result = new RemoteStatementImpl(conn.statement(text));
        } catch (DBException ex) {
            throw new RemoteDBException(ex);
        }
        return result;
    }

    /**
     * A second call throws RMIServerError, because Terminated maps Terminate to InternalError.
     */
    public void stopErrorWait () {
	synchronized(this) {
	    setState (Terminate, null);
	}
    }

    /**
     * Called by RMI when no client holds a reference. It closes the connection only when
     * getTransactionState returns 0, and otherwise leaves it open.
     */
    public void unreferenced() {
	try {
            if (conn != null && conn.getTransactionState() == 0) {
		System.err.println("Forcing database connection close");
		conn.close();
	        // Cleared so a later call skips the close.
	        conn = null;
	    }
	} catch (DBException ex) {
	    System.err.println("Failure closing database connection: " +
		ex.getMessage());
	}
	shadow = null;
	rfactory = null;
    }
}
