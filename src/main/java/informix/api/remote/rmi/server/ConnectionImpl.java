/*
 * Forwards connection calls to a remote connection over RMI and turns remote results and failures
 * into local objects and exceptions. Each forwarding call runs between makeActive and
 * makeInactive. makeInactive drains server errors queued by an ErrorMonitorThread and dispatches
 * them to managers registered through chainErrorManaged, newest first, then to the inherited
 * handler. A RemoteException becomes a DBClientException, which is dispatched only if the server
 * reported nothing for that call.
 */
package informix.api.remote.rmi.server;

import informix.api.Connection;
import informix.api.Cursor;
import informix.api.CursorManager;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.DBServerWarning;
import informix.api.Factory;
import informix.api.LargeObjectManager;
import informix.api.Query;
import informix.api.Statement;
import informix.api.common.Chainable;
import informix.api.common.ErrorChained;
import informix.api.common.ErrorChainedImpl;
import informix.api.common.ErrorManagedImpl;

import java.rmi.RemoteException;
import java.util.Stack;

public class ConnectionImpl extends ErrorManagedImpl
                            implements Connection, Chainable {

    RemoteConnection		rconn;
    /**
     * Local wrapper of the remote factory; it stays null if setup could not fetch it.
     */
    FactoryImpl			factory;
    ErrorMonitorThread		rmtcl;
    boolean			ErrorThreadStarted = false;
    /**
     * Registered managers held as a stack, so they must be unchained in reverse order of chaining.
     */
    Stack			errorManaged = new Stack();
    /**
     * Transaction mode from the remote open; it is 0 until open succeeds, and open reports false
     * while it is 0.
     */
    int				xactMode = 0;

    ConnectionImpl() { }

    public synchronized boolean chainErrorManaged(ErrorChained chained) {
	errorManaged.push(chained);
	return true;
    }

    public void clearError() {
	super.clearError();
    }

    /**
     * Closes the remote connection and, in every case, shuts down the error monitor so a later
     * open starts a fresh one.
     */
    public boolean close() throws DBException {

	boolean			status = false;

	makeActive();

	try {
	    status = rconn.close();
	    makeInactive();
	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	} finally {
	    if(ErrorThreadStarted != false) {
		try {
		    rconn.stopErrorWait();
		} catch(RemoteException ex) {
		    System.err.println(
		      "Received RemoteException: "+ex.getMessage());
		}
		// The released getError ends the monitor; stopping it while it reads that reply would leave
		// the reply's rest on a pooled connection, where the next call would read it.
		try {
		    rmtcl.join(RemoteConnectionImpl.WaitTime);
		} catch(InterruptedException ex) {
		}
		// Reached after the bounded join, so a monitor still running after WaitTime is stopped
		// rather than left behind.
		rmtcl.stop();
		rmtcl = null;
		ErrorThreadStarted = false;
	    }
	}

	return status;
    }

    public Cursor cursor() throws DBException {

	makeActive();

	RemoteCursor		rcursor;
	CursorImpl		cursor = null;

	try {
	    rcursor = rconn.cursor();
	    // A null remote cursor is returned as null, with no client error raised.
	    if(rcursor != null)
		cursor = new CursorImpl(rcursor, this);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}

	return cursor;
    }

    public Cursor cursor(String queryText, int flags) throws DBException {

	makeActive();

	RemoteCursor		rcursor;
	CursorImpl		cursor = null;

	try {
	    rcursor = rconn.cursor(queryText, flags);
	    if(rcursor != null)
		cursor = new CursorImpl(rcursor, this, flags);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}

	return cursor;
    }

    public CursorManager cursorManager() throws DBException {

	makeActive();

	RemoteCursorManager	rcursorman;
	CursorManagerImpl	cursorman = null;

	try {
	    rcursorman = rconn.cursorManager();
	    if(rcursorman != null)
		cursorman = new CursorManagerImpl(rcursorman, this);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}

	return cursorman;
    }

    /**
     * Marks ex as an error or a warning, then offers it to the chained managers; the first one
     * that returns null consumes it, and nothing later sees it.
     */
    public DBException dispatchError(DBException ex) throws DBException {
	boolean			ManagedHandledError = false;

        if(!(ex instanceof DBServerWarning)) {
            this.errorOccurred = true;
            this.warningOccurred = false;

        } else {
            this.errorOccurred = false;
            this.warningOccurred = true;
	}

	if(!errorManaged.empty()) {
	    // Walks from the top of the stack: with A chained and then B, B is asked first, and the
	    // original ex, not what B returned, goes on to A.
	    for(int count = errorManaged.size(); count >0; --count) {
		ErrorChainedImpl manager =
		  (ErrorChainedImpl) errorManaged.elementAt(count -1);

	        if(manager.dispatchError(ex) != null) {
		    continue;
	        } else {
		    ManagedHandledError = true;
		    ex = null;
		    break;
	        }
	    }
	}

	if(!ManagedHandledError) {
	    ex = super.dispatchError(ex);
	}

	if(ex != null) {
	    // Signal this error
	    if(this.errorOccurred) {
		// Only errors are thrown; a warning that survives is returned instead.
		throw ex;
	    }
	}

	return ex;
    }

    public Factory factory() {
	return factory;
    }

    public int getDBTransactionMode() {
	return xactMode;
    }

    /**
     * Polls the monitor's queue without waiting; returns null when the queue is empty or no
     * monitor is running.
     */
    protected DBException getError() {
	DBException		ex;

        if(rmtcl != null) {
	    tracePrint(TF_ERRORS, 30, "calling rmtcl.getError()");
	    ex = rmtcl.getError();
	    tracePrint(TF_ERRORS, 30, "remote returned "+ex);
	    return ex;
	}

	return null;
    }

    public int getTransactionState() throws DBException {

	makeActive();

	int state = -1;
	try {
	    state = rconn.getTransactionState();
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return(state);
    }

    public LargeObjectManager largeObjectManager() throws DBException {

	makeActive();

	LargeObjectManager	manager = null;

	try {
	    manager = rconn.largeObjectManager();
	    if(manager == null) {
		 makeInactive(
		   new DBClientException("Could not extract large object"));
	    } else {
		makeInactive();
	    }

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return manager;
    }

    /**
     * Dispatches queued server errors until the queue is empty and returns true if any was
     * dispatched. Only errors the monitor has queued by then are seen, and an error that no
     * handler consumes is thrown out of the loop.
     */
    public boolean makeInactive()
    throws DBException {

	DBException		ex;
	boolean			errorDispatched = false;

	tracePrint(TF_ERRORS, 30, "makeInactive()");

	while((ex = getError()) != null) {
	    errorDispatched = true;
            dispatchError(ex);
	}

	super.makeInactive();

	return errorDispatched;
    }

    /**
     * Reports ex only if no server error was dispatched, so the server's own error takes
     * precedence over the generic client failure.
     */
    public void makeInactive(DBClientException ex)
    throws DBException {

	if(!makeInactive())
	    dispatchError(ex);
    }

    public boolean open() throws DBException {

	if(!ErrorThreadStarted) {
	    // start the error monitor thread
	    rmtcl = new ErrorMonitorThread(this, rconn);
	    rmtcl.setDaemon(true);
	    rmtcl.start();
	    ErrorThreadStarted = true;
	}

	makeActive();

	try {
	    xactMode = rconn.open();
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}

	// Zero, whether from the server or left by a failed call, means open failed.
	if(xactMode == 0)
	    return false;

	return true;
    }

    public Query query() throws DBException {
	makeActive();
	RemoteQuery		rquery;
	QueryImpl		query = null;

	try {
	    rquery = rconn.query();
	    if(rquery != null)
		query = new QueryImpl(rquery, this);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}

	return query;
    }

    public boolean setTransaction(int xmode) throws DBException {

	makeActive();

	boolean status = false;
	try {
	    status = rconn.setTransaction(xmode);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return(status);
    }

    /**
     * Must run before any forwarding call; a RemoteException here is swallowed and leaves factory
     * null.
     */
    void setup(RemoteConnection remote) {
	rconn = remote;
	try {
	    factory = new FactoryImpl(rconn.factory(), this);
	} catch(RemoteException ex) {
	}
    }

    /**
     * Starts the monitor as open would, but throws if one is already running, so it cannot follow
     * open without a close in between.
     */
    public void setupError() {
	if(ErrorThreadStarted)
	    throw new RMIServerError("Internal error, error listenerthread already setup");

	// start the error monitor thread
	tracePrint(TF_ERRORS, 10, "Setting up error listener thread");
	rmtcl = new ErrorMonitorThread(this, rconn);
	rmtcl.setDaemon(true);
	rmtcl.start();
	tracePrint(TF_ERRORS, 10, "Error thread is "+rmtcl.getName());
	ErrorThreadStarted = true;
    }

    public Statement statement(String queryText) throws DBException {

	makeActive();

	RemoteStatement		rstmt;
	StatementImpl		stmt = null;

	try {
	    rstmt = rconn.statement(queryText);
	    if(rstmt != null)
		stmt = new StatementImpl(rstmt, queryText, this);
	    makeInactive();

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}

	return stmt;
    }

    public boolean traceSet(int comClass, int comLevel) {
	try {
	    if(rconn != null)
	        rconn.traceSet(comClass, comLevel);
	} catch(RemoteException ex) {
	    System.err.println("Could not set remote tracing, exception "+
	      ex.getMessage());
	}
	return super.traceSet(comClass, comLevel);
    }

    /**
     * Pops the top manager and requires it to be the one given; on a mismatch the popped one stays
     * removed and RMIServerError is thrown.
     */
    public synchronized boolean unchainErrorManaged(ErrorChained chained)
    throws DBException {

	ErrorChainedImpl		element = (ErrorChainedImpl) errorManaged.pop();

	if(chained != element) {
	    throw new RMIServerError("INTERNAL ERROR in unchainErrorManaged(): expected  "+
	      chained.getClass().getName()+"("+chained.toString()+")"+
	      " got a "+element.getClass().getName()+"("+element.toString()+")");
	}

	return true;
    }
}
