package informix.api.direct;

import informix.api.Callback;
import informix.api.Connection;
import informix.api.Cursor;
import informix.api.CursorManager;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.DBServerException;
import informix.api.DBServerWarning;
import informix.api.ErrorManaged;
import informix.api.Factory;
import informix.api.LargeObjectManager;
import informix.api.Query;
import informix.api.Statement;
import informix.api.common.Chainable;
import informix.api.common.ErrorChained;
import informix.api.common.ErrorChainedImpl;
import informix.api.common.ErrorManagedImpl;
import informix.api.direct.libmi.CallbackData;
import informix.api.direct.libmi.Libmi;
import informix.api.direct.libmi.MiConnHandle;
import informix.api.direct.libmi.MiLOBHandle;

import java.util.Observable;
import java.util.Observer;
import java.util.Stack;
import java.util.Vector;

/**
 * A representation of a physical connection to a database.
 * <p>
 *
 * A ConnectionImpl represents a connection to a database.  Objects that 
 * require a connection (such as Query, Statement) take a ConnectionImpl 
 * as a parameter.
 * <p>
 *
 * A ConnectionImpl instance is associated with a single set of
 * DirectCredentials.
 */

 class ConnectionImpl extends ErrorManagedImpl implements 
                                                         Observer,
                                                         Connection,
                                                         Chainable,
                                                         Callback
{
    /**
     * Incremented on every close() call, whether or not the close succeeds.
     */
    int instancenum;
    DirectCredentials cred;
    /**
     * Callback events queued by update() and drained first-in, first-out by doError();
     * clearError() discards them.
     */
    Vector savedCBData = new Vector(2);
    /**
     * Chained error handlers, pushed by chainErrorManaged() and popped by unchainErrorManaged();
     * dispatchError() tries the most recently pushed one first.
     */
    Stack errorManaged = new Stack();
    MiConnHandle miconn;
    /**
     * Single-holder flag for miconn, set by checkOutConnection() and cleared by
     * checkInConnection().
     */
    boolean checkedout = false;
    FactoryImpl factory;
    /**
     * Overwritten from the connection handle on every successful open().
     */
    boolean isIUS = true;

    static final int XACTMODE_UNKNOWN   = 0;
    static final int XACTMODE_LOGGED    = 1;
    static final int XACTMODE_NOLOG     = 2;
    static final int XACTMODE_ANSI      = 3;

    /**
     * Set by dispatchError() when the server reports the logging mode as a warning; open() falls
     * back to NOLOG when no such warning arrived.
     */
    int xactMode = XACTMODE_UNKNOWN;

    static final String abortCommand  = "rollback work;";
    static final String commitCommand = "commit work;";
    static final String beginCommand  = "begin work;";

    /**
     * Index into stateNames: 0 NONE, 1 AUTO, 2 BEGIN, 3 COMMIT, 4 ABORT, 5 WORK. expectedState is
     * the state a pending BEGIN, COMMIT or ABORT should produce, with 0 meaning nothing is
     * pending; doError() adopts a callback state only when it equals expectedState.
     */
    int xactState = NONE;
    int expectedState = NONE;
    int xactnum;

    /**
     * Points at one of the three tables below and is chosen by open() from xactMode, so it is null
     * until an open succeeds.
     */
    int [][]stateMach;

    static final int ACT_ILLEGAL = 0;
    static final int ACT_BEGIN   = 1;
    static final int ACT_COMMIT  = 2;
    static final int ACT_ABORT   = 3;
    static final int ACT_INTLERR = 4;
    static final int ACT_ALREADY = 5;

    /**
     * Indexed by the ACT_* values, so the order must match them, 0 through 5.
     */
    static final String actionNames[] = {
        "ILLEGAL",
        "BEGIN",
        "COMMIT",
        "ABORT",
        "INTERNAL ERROR",
        "ALREADY IN STATE ERROR",
        };

    /**
     * Indexed by the transaction state numbers used throughout this class, so the order must not
     * change.
     */
    static final String stateNames[] = {
        "NONE",
        "AUTO",
        "BEGIN",
        "COMMIT",
        "ABORT",
        "WORK",
        };

    // Rows are the current state, columns the requested state;
    // each entry is the ACT_* action to take.

    static final int[][] LoggedStates = {
    // NONE,ACTIVEAUTO,     BEGIN,    COMMIT,     ABORT,      TRANS  
        { 0,          0,        0,         0,         0,          0}, // NONE
        { 0,          0,    ACT_BEGIN,     0,         0,          0}, // ACTIVEAUTO
        { 0,  ACT_COMMIT, ACT_ALREADY, ACT_COMMIT, ACT_ABORT,     0}, // BEGIN
        { 0, ACT_ALREADY,   ACT_BEGIN,     0,         0,          0}, // COMMIT
        { 0, ACT_ALREADY,   ACT_BEGIN,     0,         0,          0}, // ABORT
        { ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR}, // TRANSACTION
    };

    /**
     * Only AUTO is usable without logging: asking for AUTO again reports "already", and every
     * other request is 0 (ACT_ILLEGAL), so BEGIN is refused.
     */
    static final int[][] UnloggedStates = {
    // NONE,ACTIVEAUTO,     BEGIN,    COMMIT,     ABORT,      TRANS  
        { 0,          0,        0,         0,         0,          0}, // NONE
        { 0,      ACT_ALREADY,  0,         0,         0,          0}, // ACTIVEAUTO
        { ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR}, // BEGIN
        { ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR}, // COMMIT
        { ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR}, // ABORT
        { ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR}, // TRANSACTION
    };

    /**
     * An ANSI database always has work open: from WORK, COMMIT and ABORT run the matching
     * statement. Nothing is legal from AUTO. ABORT from ABORT issues another rollback, while
     * COMMIT from COMMIT reports "already".
     */
    static final int[][] ANSIStates = {
    // NONE,ACTIVEAUTO,     BEGIN,    COMMIT,     ABORT,      TRANS  
        { 0,          0,        0,         0,         0,          0}, // NONE
        { 0,          0,        0,         0,         0,          0}, // ACTIVEAUTO
        { ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_INTLERR}, // BEGIN
        { ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_ALREADY,  0,        ACT_INTLERR}, // COMMIT
        { ACT_INTLERR, ACT_INTLERR, ACT_INTLERR,  0,         ACT_ABORT,  ACT_INTLERR}, // ABORT
        { ACT_INTLERR, ACT_INTLERR, ACT_INTLERR, ACT_COMMIT, ACT_ABORT,  ACT_ALREADY}, // TRANSACTION
    };


/**
 * A constructor for a ConnectionImpl instance.
 * <p>
 *
 * This constructor is for internal use only.
 */

    ConnectionImpl(DirectCredentials cred) {
        // miconn stays null and the state stays NONE until open() runs.
        this.cred = cred;
        factory = new FactoryImpl(this);
        xactState = NONE;
    }

    /**
     * Always returns true. Each push must be undone by unchainErrorManaged() with the same object,
     * in reverse order.
     */
    public synchronized boolean chainErrorManaged(ErrorChained useme) {

        tracePrint(TF_ERRORS, 20,
            "chainErrorManaged(): " +
            useme.getClass().getName()+"("+useme.toString()+")");
        if (traceLevel(TF_ERRORS) >= 40)
            Thread.dumpStack();

        errorManaged.push(useme);
        return true;
    }

    /**
     * Clears the flag without checking who holds the connection.
     */
    synchronized void checkInConnection()  {
        // Make it so that someone else can check out the connection
        checkedout = false;
    }

    /**
     * A null return also happens when the connection is not open. In that case the flag is still
     * set and must be checked back in.
     */
    synchronized MiConnHandle checkOutConnection() {
        // Check out the connection to do whatever you need to do with it.
        // return the connection unless it is busy

        if (checkedout == false) {
            tracePrint(TF_MICONN, 5,
                "Checking out connection -- " + (miconn != null ? "nonnull" : "null"));
            if (traceLevel(TF_MICONN) >= 40)
                Thread.dumpStack();
            checkedout = true;
            return miconn;
        } else {
            tracePrint(TF_MICONN, 5,"Checking out connection -- FAILED");
            if (traceLevel(TF_MICONN) >= 40)
                Thread.dumpStack();
            return null;
        }
    }

/**
 * Clears any outstanding error or warning indication.
 *
 * After a database operation results in an error or warning, the recommended
 * action is to handle the error or warning immediately.  If that is not
 * possible, clearError() must be invoked before any further use of
 * the Connection instance.  Otherwise, errors and warnings will be 
 * incorrectly attributed to the succeeding operation.
 *
 * <p>
 *
 * Any pending callback information is discarded as well.
 *
 */

    public void clearError() {
        super.clearError();
        savedCBData.removeAllElements();
        // Called for its side effect: a finished COMMIT or ABORT moves on to WORK or AUTO here.
        getTransactionState(); // Auto transaction start
                             // if we just finished autocommit, etc
    }

/**
 * Closes a connection to a database.
 * <p>
 *
 * An open transaction is rolled back before the connection is closed.
 * The connection handle is released upon successful close.
 *
 * <p><b>Returns:</b>
 *
 * A value of false is returned if the connection is already closed, or if 
 * the close operation fails,
 * otherwise true is returned. 
 *
 * <p><b>Throws:</b>
 *
 * DBException if the operation fails.
 *
 */

    public boolean close()
        throws informix.api.DBException {
        boolean success = false;
        // makeInactive() below drains queued callbacks and may throw, in which case success is
        // never returned.
        makeActive();
        instancenum++;

            if (miconn != null && miconn.isOpen()) {
                // ANSI mode inside WORK, or logged mode inside BEGIN: roll back
                if ((getDBTransactionMode() == XACTMODE_ANSI &&
                      getTransactionState() == WORK) ||
                    (getDBTransactionMode() == XACTMODE_LOGGED &&
                      getTransactionState() == BEGIN)) {
                    // Requests ABORT; in both cases the table maps it to ACT_ABORT, so open work
                    // is rolled back before mi_close.
                    setTransaction(ABORT);
                }

                success = (cred.getLibmi().mi_close(miconn)) != -1;
            }

        // On failure miconn is kept, so close() can be retried and finalize() will try again.
        if (success) {
            miconn = null;
            xactState = NONE;
        }
        makeInactive();
            
        return success;
    }

/**
 * Creates a reusable Cursor instance.
 * <p>
 *
 * Cursors allow a set of query result values (comprising 
 * one or more rows) to be processed a row at a time.
 * <p>
 *
 * The Cursor must be defined to specify the query associated with it
 * before it can be opened.
 * 
 * <p><b>Returns:</b>
 *
 * A new cursor instance.
 *
 * <p><b>See Also:</b>
 *
 * <a href="Cursor.html">Cursor</a>, <a
 * href="Connection.html">Connection</a>
 * 
 **/

    public Cursor cursor() {
        return new CursorImpl(this);
    }

    public Cursor cursor(String query, int CursorFlags)
        throws informix.api.DBException {
        Cursor impl = new CursorImpl(this);
        impl.define(query, CursorFlags);
        return impl;
    }

/**
 * Creates a reusable CursorManager instance.
 * <p>
 *
 * CursorManagers allow a set of query result values (comprising 
 * one or more rows) to be opened and manipulated through a named
 * cursor.
 *
 * <p><b>Returns:</b>
 *
 * A new CursorManager instance.
 *
 * <p><b>See Also:</b>
 *
 * <a href="CursorManager.html">CursorManager</a>, <a
 * href="Connection.html">Connection</a>
 * 
 **/

    public CursorManager cursorManager() {
        return new CursorManagerImpl(this);
    }

    /**
     * Exactly one of errorOccurred and warningOccurred is set for each dispatched exception.
     */
    public DBException dispatchError(DBException err)
        throws DBException
    {
        // Override the dispatch method so that we can figure out if any
        // error condition occurred.  We do not actually throw the
        // exception in the WARNING handler case!

        if (!(err instanceof DBServerWarning)) {
            this.errorOccurred   = true;
            this.warningOccurred = false;
        } else {
            this.errorOccurred   = false;
            this.warningOccurred = true;

            DBServerWarning warn = (DBServerWarning)err;

            String sqlstate = warn.SQLState();

            // The server reports the database logging mode as a warning

            if (sqlstate != null) {
                // These warnings are drained by makeInactive() during open(), which is why open()
                // reads xactMode only after that call.
                if (sqlstate.equals("01I01")) {
                    xactMode = XACTMODE_LOGGED;

               } else if (sqlstate.equals("01I03")) {
                    xactMode = XACTMODE_ANSI;
                }
            }
        }

        if (! errorManaged.empty()) {
             boolean done = false;
            // Walks from the top of the stack. The first handler that returns null consumes the
            // error; if none does, the default handling applies.
            for (int pos = errorManaged.size(); pos > 0; pos--) {
                if ((((ErrorChainedImpl)
                      (errorManaged.elementAt(pos - 1))).dispatchError(err))
                      == null) {
                    done = true;
                    err = null;
                    break;
                }
            }
            if (done == false)
                err = super.dispatchError(err);
        } else {
            err = super.dispatchError(err);
        }

        // Only errors are thrown; warnings are returned to the caller.
        if (err != null && errorOccurred) {
            throw err;
        }
        return err;
    }

    /**
     * Each event is removed before it is handled, so a throw does not replay it; later events stay
     * queued for the next drain.
     */
    protected void doError()
            throws informix.api.DBException
    {
        CallbackData cb;

        while (!savedCBData.isEmpty()) {
            cb = (CallbackData)savedCBData.firstElement();
            savedCBData.removeElementAt(0);
            switch (cb.eventType) {
                case CallbackData.MI_Exception:
                    tracePrint(TF_ERRORS, 15, "doError(): throwing " + cb.message);
                    // Level 1 is always a warning, and level 2 is a warning only when the code
                    // starts with 'W'. Any other level is thrown at once, bypassing the chained
                    // handlers and the warning/error flags.
                    switch(cb.errorLevel) {
                        case 1: // warning
                            dispatchError(
                                new DBServerWarning(cb.message,cb.SQLCode));
                            break;
                        case 2:
                            if (cb.SQLCode.charAt(0) == 'W')
                                dispatchError(
                                    new DBServerWarning(cb.message,cb.SQLCode));
                            else
                                dispatchError(
                                    new DBServerException(cb.message,cb.SQLCode));
                            break;
                        default:
                            throw new DBServerException(cb.message,cb.SQLCode);
                    }
                    break;
                case CallbackData.MI_Alerter_Fire_Msg:
                case CallbackData.MI_Delivery_Status_Msg:
                case CallbackData.MI_Query_Interrupt_Ack:
                case CallbackData.MI_Print:
                case CallbackData.MI_Request:
                case CallbackData.MI_Tape_Request:
                    throw new DBClientException(
                        "Undispatched callback condition");
                case CallbackData.MI_Client_Library_Error:
                    tracePrint(TF_ERRORS, 15, "doError(): throwing " + cb.message);
                    clientError(cb.message);
                    break;
                case CallbackData.MI_Xact_State_Change:
                    int newst = NONE;
                    // MI_XACT_BEGIN, MI_XACT_END and MI_XACT_ABORT are started, committed and
                    // aborted; any other value leaves newst at NONE.
                    switch (cb.xactState) {
                        case CallbackData.MI_XACT_BEGIN:
                            // Autostart transaction: WORK in ANSI, else BEGIN
                            newst = xactMode == XACTMODE_ANSI ?
                                WORK : BEGIN;
                            break;
                        case CallbackData.MI_XACT_END:
                            newst = COMMIT;
                            break;
                        case CallbackData.MI_XACT_ABORT:
                            newst = ABORT;
                            break;
                    }
                    
                    tracePrint(TF_XACT, 5, 
                        "Xact state change event: "+
                        " was " + stateNames[xactState] +
                        " expecting " + stateNames[expectedState] +
                        " got " + stateNames[newst]);

                    // An event that does not match the pending request is traced but leaves
                    // xactState unchanged.
                    if (expectedState == newst) {
                        xactState = expectedState;
                        expectedState = NONE;
                    }
                    tracePrint(TF_XACT, 5, 
                        "Xact state change event: "+
                        "is now " + stateNames[xactState]);
                    break;
            }
        }
    }

    public boolean error(String s,
                         ErrorManaged sourceManaged,
                         Object errobj,
                         DBException exc) {
        // Always declines the callback.
        return false;
    }

/**
 * Returns the factory for the connection.
 * <p>
 *
 * This method returns the Factory instance associated with the
 * connection.
 *
 * <p><b>Returns:</b>
 *
 * A Factory instance.
 *
 **/

    public Factory factory() {
        return factory;
    }

    protected void finalize() {
        // Any exception from close() is discarded.
        if (miconn != null) {
            try {
                this.close();
            } catch (DBException e) {
                ;
            }
        }
    }

/**
 * Returns the transaction mode for a connection.
 *
 * <p><b>Returns:</b>
 *
 * XACTMODE_UNKNOWN, XACTMODE_LOGGED, XACTMODE_NOLOG, or XACTMODE_ANSI
 * for this connection.
 *
 */
    public int getDBTransactionMode() {
        return xactMode;
    }

    Libmi getLibmi() {
        return cred.getLibmi();
    }

/**
 * Returns the transaction state for a connection.
 *
 * A finished commit or abort is reported once; afterwards the connection
 * moves on to WORK (ANSI mode) or AUTO (other modes).
 *
 * <p><b>Returns:</b>
 *
 * The index of the current state in stateNames, or 0 if the connection
 * is not open.
 *
 */

   public int getTransactionState() {
        // Not a pure getter: COMMIT or ABORT is reported once and then replaced. For example,
        // after a commit in logged mode the first call returns 3 and the next returns 1.
        if (miconn == null) return NONE;
        switch (this.xactState) {
            case ABORT:
            case COMMIT: // connection is now in end of transaction state
                if (xactMode == XACTMODE_ANSI) {
                    int retstate = xactState;
                    xactState = WORK;
                    return retstate;            // Notify user
                } else {
                    int retstate = xactState;
                    xactState = AUTO;
                    return retstate;            // Notify user
                }
            default: // Otherwise, return what we know
                tracePrint(TF_XACT, 20,
                    "getTransactionState() returning " + stateNames[this.xactState]);
                return this.xactState;
        }
    }

/**
 * Creates a LargeObjectManager for a new database smart large object.
 *
 */
    public LargeObjectManager largeObjectManager()
            throws informix.api.DBException
    {
        LargeObjectManagerImpl largeobject = new LargeObjectManagerImpl(this);

        // All library calls lock the shared Libmi object. makeInactive() inside the lock drains
        // callbacks raised by the create call.
        synchronized (getLibmi()) {
            makeActive();

            largeobject.handle(Libmi.mi_large_object_create(
                    miconn,
                    null,
                    false,
                    4,
                    Libmi.MI_LO_DEFAULT_SMGR,
                    Libmi.MI_LO_DEFAULT_SMGR
                    ));
            makeInactive();
        }
        return largeobject;
    }

    LargeObjectManager largeObjectManager(MiLOBHandle lobjh)
    {
        // Wraps an existing handle without any server call.
        LargeObjectManagerImpl largeobject = new LargeObjectManagerImpl(this);

        largeobject.handle(lobjh);
        return largeobject;
    }

    public boolean makeInactive() throws DBException {
        // Look for and unwind any pending errors

        doError(); // Handle any savedCBData

        super.makeInactive();
        return true;
    }

    /**
     * Does no callback draining, unlike makeInactive().
     */
    public void makeInactive(DBClientException afterMakeInactive)
            throws DBException
    {
        // Intentionally does nothing
    }

    public boolean open()
        throws DBException {

        makeActive();

        // The system name is switched to the credentials' system only for mi_open and then
        // restored to the previous value.
        String prevsysname = Libmi.mi_sysname(null);
        Libmi.mi_sysname(cred.system());

        miconn = getLibmi().mi_open(
             cred.dbName(),
             cred.userName(),
             cred.passWord(),
             this);
        Libmi.mi_sysname(prevsysname);
        xactState = NONE;

        // Must run before the switch below: draining the callbacks delivers the logging-mode
        // warnings that set xactMode.
        makeInactive();

        if (miconn != null) {      

            isIUS = miconn.mi_isius();

            // No mode warning was seen, so the database is treated as unlogged.
            if (xactMode == XACTMODE_UNKNOWN)
                xactMode = XACTMODE_NOLOG;

            switch (xactMode) {
                case XACTMODE_LOGGED:
                    tracePrint(TF_XACT, 5, "XACTMODE: LOGGED");
                    stateMach = LoggedStates;
                    xactState = AUTO;
                    break;
                case XACTMODE_NOLOG:
                    tracePrint(TF_XACT, 5, "XACTMODE: NOLOG");
                    stateMach = UnloggedStates;
                    xactState = AUTO;
                    break;
                case XACTMODE_ANSI:
                    tracePrint(TF_XACT, 5, "XACTMODE: ANSI");
                    stateMach = ANSIStates;
                    xactState = WORK;
                    break;
            }

            // Load the function handles for IUS servers
            if (isIUS) factory.loader.loadHandles();
        }

        // Reached only if xactMode holds a value outside the three modes; the connection is
        // already open when this throws.
        if (miconn != null && stateMach == null) {
            throw new DBClientException("No transaction state machine");
        }

        if (miconn == null)
            return false;
        return true;
    }

    public Query query() {
        return new QueryImpl(this);
    }

    MiConnHandle safeConn() { return miconn; }

    /**
     * xactstate is a stateNames index. Returns false when the connection is closed or no statement
     * was run.
     */
    public boolean setTransaction(int xactstate)
            throws DBException {
        boolean ret = false;
        if (miconn == null) return false;

        Query clearQuery = new QueryImpl(this);
        makeActive();

        // Mini state machine enforces valid state transitions and helps
        // verify that any reported error event/callback information
        // matches our expected current state

        int action = stateMach[xactState][xactstate];
        tracePrint(TF_XACT, 5,
            "Setting transaction from " + stateNames[xactState] +
            " to " + stateNames[xactstate] +
            " action: " + actionNames[action]);
        switch (action) {
            case ACT_ILLEGAL:
                clientError("Illegal transaction state change from " +
                    stateNames[xactState] + " to " + stateNames[xactstate]);
                break;
            case ACT_BEGIN:
                expectedState = BEGIN;
                ret = clearQuery.execForStatus(beginCommand);
                // Counts issued statements, whether or not they succeeded.
                xactnum++;
                break;
            case ACT_COMMIT:
                expectedState = COMMIT;
                ret = clearQuery.execForStatus(commitCommand);
                xactnum++;
                break;
            case ACT_ABORT:
                expectedState = ABORT;
                ret = clearQuery.execForStatus(abortCommand);
                xactnum++;
                break;
            case ACT_INTLERR:
                throw new DBClientException("Internal error in Java API transaction system");
            case ACT_ALREADY:
                clientError("Already in given transaction state, no action taken");
                // Makes the check below pass, so "already" does not also report a state change
                // error.
                expectedState = xactState;
                break;
        }

        // A mismatch here means no transaction event has moved xactState to the requested state.
        if (expectedState != NONE && expectedState != xactState) {
            tracePrint(TF_XACT, 10,
                "Transaction state change error: expected " + 
                stateNames[expectedState] + " got " +
                stateNames[xactState]);

            // Non-IUS servers, or a set informix.api.ODSXACT system property, take the requested
            // state as done without a confirming event.
            if (!isIUS
                || System.getProperty("informix.api.ODSXACT") != null
               ) {

                // Accept the expected state without a callback confirming it
                xactState = expectedState; 

            } else {
                if (xactMode == XACTMODE_ANSI && expectedState == ABORT &&
                    xactState == WORK) {
                    // An abort from WORK in an ANSI database is accepted
                    xactState = expectedState;
                } else {
                    clientError("Transaction state change error: expected " + 
                        stateNames[expectedState] + " got " +
                        stateNames[xactState]);
                }
            }
        }

        makeInactive(); // Pop the connection activity stack
        return ret;
    }

/**
 * Creates a Statement instance for a SQL query
 *
 *
 * <p><b>Returns:</b>
 *
 * A Statement instance.
 *
 **/

    public Statement statement(String sql)
            throws informix.api.DBException {
        return new StatementImpl(this, sql);
    }

    public synchronized boolean unchainErrorManaged(ErrorChained tohere)
        throws DBException
    {
        tracePrint(TF_ERRORS, 20,
            "unchainErrorManaged(): " +
            tohere.getClass().getName()+"("+tohere.toString()+")");
        if (traceLevel(TF_ERRORS) >= 40)
            Thread.dumpStack();

        // Pops before comparing, so on a mismatch the top entry has already been removed when the
        // exception is thrown.
        ErrorChainedImpl eci = (ErrorChainedImpl)errorManaged.pop();
        if (tohere != eci) {
            throw new DBClientException(
                "INTERNAL ERROR in unchainErrorManaged():" +
                " expected a " +
                    tohere.getClass().getName()+"("+tohere.toString()+")" +
                " got a " +
                    eci.getClass().getName()+"("+eci.toString()+")");
        }
        return true;
    }

/**
 * Notifies the Connection of a pending callback event
 *
 * @param o The Observable instance
 * @param cbd The CallbackData instance
 * Not meant to be called by the user
 *
 */
    public void update(Observable o, Object cbd) {
        tracePrint(TF_ERRORS, 15, "update(): adding " + ((CallbackData)cbd).message);
        if (traceLevel(TF_ERRORS) >= 30)
            Thread.dumpStack();
        savedCBData.addElement(cbd);
    }
}
