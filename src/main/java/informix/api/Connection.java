/*
 * An ErrorManaged session that hands out the other api objects: cursors, a cursor manager,
 * queries, statements, a large object manager and a value factory. open and close report success
 * as a boolean. Transaction mode and state are read as plain ints from the constants below.
 */
package informix.api;

public interface Connection extends ErrorManaged {

    boolean close()
        throws DBException;

    Cursor cursor()
        throws DBException;

    Cursor cursor(String query, int flags)
        throws DBException;

    CursorManager cursorManager()
        throws DBException;

    Factory factory();

    int getDBTransactionMode();

    int getTransactionState()
        throws DBException;

    LargeObjectManager largeObjectManager()
        throws DBException;

    boolean open()
        throws DBException;

    Query query()
        throws DBException;

    boolean setTransaction(int transaction)
        throws DBException;

    Statement statement(String query)
        throws DBException;

    /**
     * Codes 0 to 3 named for transaction modes. XACTMODE_UNKNOWN shares the value 0 with NONE, so
     * the two groups cannot be told apart by value.
     */
    static final int XACTMODE_UNKNOWN = 0;
    static final int XACTMODE_LOGGED = 1;
    static final int XACTMODE_NOLOG = 2;
    static final int XACTMODE_ANSI = 3;
    /**
     * Codes 0 to 5 named for transaction actions and states. They overlap numerically with the
     * XACTMODE codes above.
     */
    static final int NONE = 0;
    static final int AUTO = 1;
    static final int BEGIN = 2;
    static final int COMMIT = 3;
    static final int ABORT = 4;
    static final int WORK = 5;
    /**
     * The TF_ values across these interfaces are all distinct (0, 1, 2, 5, 8, 9, 10, 20), so a new
     * one needs an unused number.
     */
    static final int TF_MICONN = 5;
    static final int TF_XACT = 1;
}
