/*
 * Runs one SQL statement that is prepared on the first exec call and reused by every later call.
 * doPrepare checks out the connection, prepares the text under a fresh statement name, finishes
 * the pending result and checks the connection back in. Each exec variant follows the same steps.
 * It marks the submitter active, prepares if needed, and turns any parameters into parallel arrays
 * of MiValues and type names. It then executes while holding the connection's Libmi lock, finishes
 * the query on a checked-out handle and marks the submitter inactive.
 */
package informix.api.direct;

import informix.api.DBException;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Statement;
import informix.api.Value;
import informix.api.direct.libmi.Libmi;
import informix.api.direct.libmi.MiConnHandle;
import informix.api.direct.libmi.MiStatement;
import informix.api.direct.libmi.MiValue;

/**
 *  This implements a SQL statement, that is one which modifies
 *  the database
 *
 */

class StatementImpl extends QuerySubmitterImpl implements Statement {

   /** The prepared statement for the query */
   MiStatement stmt;

   /** The query text */
   String qtext;

   /** The library descriptor */
   Libmi libmi;

   /** A unique name for the query */
   String myName;

   /**
    * Class-wide counter shared by all statements, read and bumped only under the class lock in
    * doPrepare, so prepared names run s0, s1, s2 and so on across the whole process.
    */
   static int currentStatement = 0;

   boolean updateable = false;

   boolean scrollable = false;

   public String queryText() {return qtext;}

   StatementImpl(ConnectionImpl conn, String query) {
       super(conn);
       libmi = conn.getLibmi();
       this.qtext = query;
   }

   /**
    * Returns false when no connection can be checked out or when mi_prepare yields null. In both
    * cases stmt stays null, so the next exec call tries to prepare again.
    */
   synchronized boolean doPrepare() {

       tracePrint(TF_STATEMENT, 20, "prepare query " + qtext);

       MiConnHandle mi_conn = conn.checkOutConnection();

       if (mi_conn == null)
	   return false;

       // The class lock is needed because the counter is static and instances on different
       // connections may prepare at the same time, and two statements must never get the same
       // name.
       synchronized (StatementImpl.class) { myName = "s" + Integer.toString(currentStatement++); }
       stmt = MiStatement.mi_prepare(mi_conn,
				     qtext, myName);
       // The prepare's result is drained through finishQuery before the connection is checked back
       // in, so the next user of the connection does not see it.
       finishQuery(mi_conn, TF_STATEMENT);
       conn.checkInConnection();

       if (stmt == null)
	   return false;
       return true;
   }

    /* ----------------------------------------------------------------------*/

    /** A statement with no parameters */
    public boolean exec() throws DBException {

	int status = 0;

	makeActive();

	// Short-circuit order matters: doPrepare runs only while stmt is still null, so a statement is
	// prepared at most once after it succeeds.
	if ( (stmt == null) && !doPrepare()) {
	    clientError("Could not prepare query");
	    makeInactive();
	    return false;
	}

	tracePrint(TF_STATEMENT, 20, "exec query " + qtext);

	// Execution and the later result handling both run under the connection's Libmi object, so
	// other code locking that same object cannot interleave with this statement.
	synchronized (conn.getLibmi()) {
	    status = stmt.mi_exec(true, null, null, null);
	    MiConnHandle mi_conn = conn.checkOutConnection();
	    if (mi_conn == null) {
		makeInactive();
		return false;
	    }
	    finishQuery(mi_conn, TF_STATEMENT);
	}
	conn.checkInConnection();

	makeInactive();
	// Only a status of -1 counts as failure; any other value returned by mi_exec is reported as
	// success.
	if (status == -1)
	    return false;
	return true;
    }


    /* ----------------------------------------------------------------------*/

    /** A statement with array parameters */
    public boolean exec(Value[] params) throws DBException {

	/** The value writers for this query */
	int status = 0;
	ValueWriterImpl[] values;

	/** The MiValues for this query */
	MiValue[] dbvals = null;
	String[] dbtypes = null;

	/* ----------------------------------------------------------------------*/

	makeActive();

	if ( (stmt == null) && !doPrepare()) {
	    clientError("Could not prepare query");
	    makeInactive();
	    return false;
	}

	tracePrint(TF_STATEMENT, 20, "exec query " + qtext);

	// With a null params array, dbvals and dbtypes stay null and the statement runs exactly as the
	// no-parameter exec does.
	if (params != null) {
	    values = new ValueWriterImpl[params.length];
	    dbvals = new MiValue[params.length];
	    dbtypes = new String[params.length];

	    /** Coerce arguments into this row */
	    for (int iter =0; iter<params.length; iter++) {
		if (params[iter] != null) {
		    values[iter] = ValueWriterImpl.valueWriter(conn,
							       params[iter].
							       typeInfo());
		    tracePrint(TF_STATEMENT, 25,
			       "arg " + iter + " source value null? " +
			       params[iter].isNull());
		    if (!params[iter].isNull()) {
			// The Value writes itself into a writer built for its own type, and done() then yields
			// the MiValue placed at the same index as its type name.
			params[iter].toUDT(values[iter]);
		    } else {
			values[iter].nullify();
		    }
		    dbvals[iter] = values[iter].done();
		    dbtypes[iter] = params[iter].typeInfo().name();
		    tracePrint(TF_STATEMENT, 25,"arg " + iter + " type " + dbtypes[iter]);
		    tracePrint(TF_STATEMENT, 30," data " +
			       (dbvals[iter]==null?"<NULL>":dbvals[iter].toString()));
		} else {
		    // A null parameter has no type to write with: it goes as SQL NULL.
		    dbtypes[iter] = "null";
		}
	    }
	}

	synchronized (conn.getLibmi()) {
	    status = stmt.mi_exec(true, dbvals, dbtypes, null);
	    MiConnHandle mi_conn = conn.checkOutConnection();
	    if (mi_conn == null) {
		makeInactive();
		return false;
	    }
	    finishQuery(mi_conn, TF_STATEMENT);
	}

	conn.checkInConnection();

	makeInactive();

	if (status == -1)
	    return false;
	return true;
    }


    /* ----------------------------------------------------------------------*/

    /** A statement with a tuple parameter */
    public boolean exec(Row params) throws DBException {

	/** The value writers for this query */
	int status = 0;
	ValueWriterImpl[] values;

	/** The MiValues for this query */
	MiValue[] dbvals = null;
	String[] dbtypes = null;

	/* ----------------------------------------------------------------------*/

	makeActive();

	if ( (stmt == null) && !doPrepare()) {
	    clientError("Could not prepare query");
	    makeInactive();
	    return false;
	}

	tracePrint(TF_STATEMENT, 20, "exec query " + qtext);

	if (params != null) {
	    // The parameter row must carry a RowTypeInfo, or the cast throws. Unlike the array form,
	    // every column is dereferenced, so no column may be a null reference.
	    RowTypeInfo ptype = (RowTypeInfo) params.typeInfo();
	    values = new ValueWriterImpl[ptype.columnCount()];
	    dbvals = new MiValue[ptype.columnCount()];
	    dbtypes = new String[ptype.columnCount()];

	    /** Coerce arguments into this row */
	    for (int iter =0; iter<ptype.columnCount(); iter++) {

		values[iter] = ValueWriterImpl.valueWriter(conn,
							   params.
							   column(iter).
							   typeInfo());

		if (!params.column(iter).isNull()) {
		    params.column(iter).toUDT(values[iter]);
		} else {
		    values[iter].nullify();
		}
		dbvals[iter] = values[iter].done();
		dbtypes[iter] = params.column(iter).typeInfo().name();
	    }
	}

	synchronized (conn.getLibmi()) {
	    status = stmt.mi_exec(true, dbvals, dbtypes, null);

	    MiConnHandle mi_conn = conn.checkOutConnection();
	    if (mi_conn == null) {
		makeInactive();
		return false;
	    }
	    finishQuery(mi_conn, TF_STATEMENT);
	}

	conn.checkInConnection();

	makeInactive();

	if (status == -1)
	    return false;
	return true;
    }

}
