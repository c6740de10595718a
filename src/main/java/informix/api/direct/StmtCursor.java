/*
 * Drives a cursor over one prepared statement and turns each fetched result into a single Row. The
 * order of calls is fixed. doDefine prepares the SQL and merges the control flags, doBind records
 * the cursor name, and doOpen opens with optional parameters and builds the row type. After that,
 * doFetch can step through rows, and doUpdate or doDelete act on the current row through lazily
 * prepared "where current of" statements. Every operation except define gets its handle from
 * getConn, which reports closed or busy connections and a missing statement. The operations share
 * the stmt, name, rowtype and control fields.
 */
package informix.api.direct;

import informix.api.Connection;
import informix.api.CursorManager;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Value;
import informix.api.direct.libmi.Libmi;
import informix.api.direct.libmi.MiConnHandle;
import informix.api.direct.libmi.MiRowDescriptor;
import informix.api.direct.libmi.MiStatement;
import informix.api.direct.libmi.MiTypeDescriptor;
import informix.api.direct.libmi.MiValue;

class StmtCursor extends CursorAPI implements ValueFetcher {

    MiStatement stmt;
    String name;
    MiTypeDescriptor typeDesc;
    RowTypeInfo rowtype;
    int rownum;
    MiStatement update;
    MiStatement delete;

    /**
     * Starts as the BINARY flag, and each doDefine ORs the caller's flags in without clearing
     * earlier ones, so flags build up across repeated defines.
     */
    int control = MiStatement.BINARY;

    /* Parent query submitter for binding cursor to a query */

    QuerySubmitterImpl querysub;

    StmtCursor(ConnectionImpl conn, QuerySubmitterImpl querysub) {
	super(conn);
	this.querysub = querysub;
    }

    RowTypeInfo rowdesc;

    /**
     * The end of a fetch's rows keeps the row type, so the row just fetched can still be updated.
     */
    public void cleanup() {
    }

    /**
     * Only records the name. doOpen passes it to mi_open, and the update and delete statements use
     * it in their "where current of" clause.
     */
    boolean doBind(String cursorname) {
	this.name = cursorname;
	return true;
    }

    /**
     * Returns false when nothing was defined, no connection is available, or mi_close reports -1.
     */
    boolean doClose() throws DBException {

	int retcode;

	if (stmt == null)
	    return false;

	MiConnHandle mi_conn = getConn("close");
	if (mi_conn == null)
	    return false;

	retcode = stmt.mi_close();
	querysub.finishQuery(mi_conn, CursorManager.TF_CURSOR);
	conn.checkInConnection();

	if (retcode == -1)
	    return false;

	return true;
    }

    /**
     * Returns true whenever a connection was obtained, even if the prepare gave back null. In that
     * case stmt stays null, and every later operation is refused by getConn with "no cursor
     * defined".
     */
    boolean doDefine(String querytext, String stmtname, int control) throws DBException {

	MiConnHandle mi_conn = getConn("define");
	if (mi_conn == null)
	    return false;

	/** Drop the updateable flag before merging the control flags */
	if ( (control & CursorManager.UPDATEABLE) == CursorManager.UPDATEABLE ) {
	    // Clears the UPDATEABLE bit, so it never enters this.control and is never passed to
	    // mi_open. For example, UPDATEABLE|X becomes just X before the merge.
	    control &= ~CursorManager.UPDATEABLE;
	}

	/** Mark the control flags */
	this.control |= control;

	/** Prepare a statement from SQL text */
	stmt = MiStatement.mi_prepare(mi_conn, querytext, stmtname);
	conn.checkInConnection();

	tracePrint(CursorManager.TF_CURSOR, 30,
		   "prepared statement for [" + querytext + "]" +
		   (stmt!=null ? "SUCCEDED":"FAILED") );

	return true;
    }

    /**
     * The delete statement is prepared on the first call and reused afterwards, so the table
     * argument only matters on that first call.
     */
    boolean doDelete(String table, Row row) throws DBException {

	int retcode;
	RowTypeInfo rowtype = (RowTypeInfo) row.typeInfo();

	if (delete == null) {

	    /** Build a delete statement */
	    StringBuffer querybuf = new StringBuffer("delete from ");
	    // For table orders and cursor c1 this builds "delete from orders where current of c1;".
	    querybuf.append(table);
	    querybuf.append(" where current of ");
	    querybuf.append(name);
	    querybuf.append(";");

	    /** Now create the delete statement from SQL text */
	    MiConnHandle mi_conn = conn.checkOutConnection();
	    delete = MiStatement.mi_prepare(mi_conn, querybuf.toString(), null);
	    querysub.finishQuery(mi_conn, CursorManager.TF_CURSOR);

	    conn.checkInConnection();

	    if (delete == null) {
		conn.clientError("Delete statement creation failed: " +
			    querybuf);
		return false;
	    }
	}

	retcode = delete.mi_exec(true, null, null, null);
	if (retcode == -1)
	    return false;

	return true;
    }

    /**
     * The orientation, jump and position values go straight to mi_fetch. The fetch must yield
     * exactly one row, or none when the result is not MI_ROWS.
     */
    Row doFetch(Value returnval,
		int orientation, int jumpreq, int positionreq) throws DBException {

	int retcode;

	/** First check out a connection */
	MiConnHandle mi_conn = getConn("fetch");
	if (mi_conn == null)
	    return null;

	if (stmt == null)
	    return null;

	if (traceLevel(CursorManager.TF_CURSOR) >= 10) {
	    String orstring;
	    // The orientation names are used only for the trace line, and any unknown value gets the
	    // default label.
	    switch (orientation) {
	      case MiStatement.NEXT : orstring = "NEXT";
		break;
	      case MiStatement.PRIOR : orstring = "PRIOR";
		break;
	      case MiStatement.FIRST : orstring = "FIRST";
		break;
	      case MiStatement.LAST : orstring = "LAST";
		break;
	      case MiStatement.ABSOLUTE : orstring = "ABSOLUTE";
		break;
	      case MiStatement.RELATIVE : orstring = "RELATIVE";
		break;
	      default : orstring = "DOUBLE RED ALERT!!!";
	    }
	    traceFile().println("Statement fetch(" + orstring + ") jump: "
				+ Integer.toString(jumpreq) + " count: " +
				Integer.toString(positionreq));
	}

	// The row counter moves by the requested jump before the fetch, and by one more after the row
	// is built.
	rownum = rownum + jumpreq;

	// When mi_fetch returns -1, the handle is checked back in and null is returned without
	// finishing the query.
	retcode = stmt.mi_fetch(orientation, jumpreq, positionreq, null);

	if (retcode == -1) {
	    if (traceLevel(CursorManager.TF_CURSOR) >= 10)
		traceFile().println("fetch failed");
	    conn.checkInConnection();
	    return null;
	}

	// Only MI_ROWS is treated as rows.
	int result = mi_conn.mi_get_result();
	tracePrint(CursorManager.TF_CURSOR, 20, "mi_get_result " + result);

	if (result == Libmi.MI_ROWS) {

	    // The row type is built on the first row and cached until the next open.
	    if (rowtype == null) {
		tracePrint(CursorManager.TF_CURSOR, 10, "Building type descriptor");
		MiRowDescriptor rowdesc = stmt.mi_get_row_desc();
		typeDesc = MiTypeDescriptor.GetDescriptor(rowdesc);
		MiTypeDescriptor newdesc = MiTypeDescriptor.GetDescriptor(rowdesc);
		rowtype = new TransientRowTypeInfoImpl(newdesc, rowdesc);
	    }

	    Row row = QueryImpl.nextRow(returnval, mi_conn, conn,
					conn, rowtype,
					new Integer(rownum++), this);
	    // A second nextRow call, passed a null row number, must find nothing. Any further row
	    // means a single fetch produced several, and that raises an error.
	    if (QueryImpl.nextRow(returnval, mi_conn, conn,
				  conn, rowtype, null,
				  this) != null)
		throw new DBClientException("INTERNAL ERROR: fetch " +
					    "returned more than one row");

	    querysub.finishQuery(mi_conn, CursorManager.TF_CURSOR);
	    conn.checkInConnection();
	    return row;
	} else {
	    tracePrint(CursorManager.TF_CURSOR, 10, "Result = " +
		       Integer.toString(result) +
		       " not MI_ROWS in doFetch()");
	    querysub.finishQuery(mi_conn, CursorManager.TF_CURSOR);
	    conn.checkInConnection();
	    return null;
	}
    }

    /**
     * A missing statement is caught inside getConn, which returns null for "open". On success the
     * row type is rebuilt from the opened statement's descriptor; on -1 the field keeps its
     * earlier value, and that value is returned.
     */
    RowTypeInfo doOpen() throws DBException {

	int retcode;

	/** First check out a connection */
	MiConnHandle mi_conn = getConn("open");
	if (mi_conn == null)
	    return null;

	tracePrint(CursorManager.TF_CURSOR, 15, "Opening statement with no params, control is 0x" +
		   Integer.toHexString(control));

	/** Open the MiStatement object */
	retcode = stmt.mi_open(true,
			       control, null, null, null, name);

	querysub.finishQuery(mi_conn, CursorManager.TF_CURSOR);

	if (retcode != -1) {
	    MiRowDescriptor rowdesc = stmt.mi_get_row_desc();
	    typeDesc = MiTypeDescriptor.GetDescriptor(rowdesc);
	    rowtype = new TransientRowTypeInfoImpl(typeDesc, rowdesc);
	}
	conn.checkInConnection();
	return rowtype;
    }

    /**
     * The params array and each of its elements are dereferenced, so neither may be null. Each
     * value is written with a writer for its own type, and its type name goes at the same index.
     */
    RowTypeInfo doOpen(Value[] params) throws DBException {

	/** The value writers for this query */
	int retcode;
	ValueWriterImpl[] values;

	/** The MiValues for this query */
	MiValue[] dbvals;
	String[] dbtypes;

	if (stmt == null) {
	    rowtype = null;
	    return null;
	}

	/** First check out a connection */
	MiConnHandle mi_conn = getConn("open");
	if (mi_conn == null) {
	    rowtype = null;
	    return null;
	}

	values = new ValueWriterImpl[params.length];
	dbvals = new MiValue[params.length];
	dbtypes = new String[params.length];

	/** Coerce arguments into this row */
	for (int iter =0; iter<params.length; iter++) {

	    tracePrint(CursorManager.TF_CURSOR, 10, "param " + iter + " value " + params[iter]);

	    values[iter] = ValueWriterImpl.valueWriter(conn,
						       params[iter].
						       typeInfo());

	    if (!params[iter].isNull()) {
		params[iter].toUDT(values[iter]);
	    } else {
		values[iter].nullify();
	    }
	    dbvals[iter] = values[iter].done();
	    dbtypes[iter] = params[iter].typeInfo().name();
	}

	/** Open the MiStatement object */
	retcode = stmt.mi_open(true,
			       control, dbvals, dbtypes, null, name);

	querysub.finishQuery(mi_conn, CursorManager.TF_CURSOR);
	if (retcode != -1) {
	    MiRowDescriptor rowdesc = stmt.mi_get_row_desc();
	    typeDesc = MiTypeDescriptor.GetDescriptor(rowdesc);
	    rowtype = new TransientRowTypeInfoImpl(typeDesc, rowdesc);
	}
	conn.checkInConnection();
	return rowtype;
    }

    /**
     * The row's typeInfo must be a RowTypeInfo, and each column is written at its own index,
     * exactly as in the array form.
     */
    RowTypeInfo doOpen(Row params) throws DBException {

	/** The value writers for this query */
	int retcode;
	ValueWriterImpl[] values;

	/** The MiValues for this query */
	MiValue[] dbvals;
	String[] dbtypes;

	/** First check out a connection */
	MiConnHandle mi_conn = getConn("open");
	if (mi_conn == null) {
	    rowtype = null;
	    return rowtype;
	}

	RowTypeInfo ptype = (RowTypeInfo) params.typeInfo();

	values = new ValueWriterImpl[ptype.columnCount()];
	dbvals = new MiValue[ptype.columnCount()];
	dbtypes = new String[ptype.columnCount()];

	/** Coerce arguments into this row */
	for (int iter =0; iter<ptype.columnCount(); iter++) {

	    tracePrint(CursorManager.TF_CURSOR, 10, "param " +
		       Integer.toString(iter) + " value "
		       + params.column(iter).toString());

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

	/** Open the MiStatement object */
	retcode = stmt.mi_open(true,
			       control, dbvals, dbtypes, null, name);

	querysub.finishQuery(mi_conn, CursorManager.TF_CURSOR);
	if (retcode != -1) {
	    MiRowDescriptor rowdesc = stmt.mi_get_row_desc();
	    typeDesc = MiTypeDescriptor.GetDescriptor(rowdesc);
	    rowtype = new TransientRowTypeInfoImpl(typeDesc, rowdesc);
	}
	conn.checkInConnection();
	return rowtype;
    }

    /**
     * Builds one "col=?" placeholder per column of the given row type. For columns a and b on
     * table t with cursor c1, the text is "update t set a=?,b=? where current of c1;". The
     * trailing comma is overwritten with the space that comes before "where".
     */
    boolean  createUpdate(String table, RowTypeInfo rowtype) throws DBException {

	/** Build an update statement */
	StringBuffer querybuf = new StringBuffer("update ");
	querybuf.append(table);
	querybuf.append(" set ");
	for (int iter=0;  iter < rowtype.columnCount();  iter++) {
	    querybuf.append(rowtype.columnName(iter));
	    querybuf.append("=?,");
	}
	querybuf.setCharAt(querybuf.length()-1, ' ');
	querybuf.append("where current of ");
	querybuf.append(name);
	querybuf.append(";");

	/** Now create the update statement from SQL text */
	MiConnHandle mi_conn = conn.checkOutConnection();
	update = MiStatement.mi_prepare(mi_conn, querybuf.toString(), null);
	querysub.finishQuery(mi_conn, CursorManager.TF_CURSOR);
	conn.checkInConnection();

	// Failure is printed to standard error rather than reported through clientError, and update
	// stays null, so the next update call tries to prepare again.
	if (update == null) {
	    System.err.println("Update statement creation failed");
	    return false;
	}
	tracePrint(CursorManager.TF_CURSOR, 15,
		   "prepared update statement for cursor(" + name + ")" +
		   " ; statement is:" +  querybuf);
	return true;
    }

    /**
     * Writers are built from the cursor's own row type, which comes from doOpen, doFetch or
     * rowType. The type names, however, come from each parameter. params needs at least as many
     * non-null elements as that row type has columns.
     */
    boolean doUpdate(String table, Value[] params) throws DBException {

	int retcode = 0;
	RowTypeInfo rowtype = this.rowtype;

	if (update == null) {
	    if (!createUpdate(table, rowtype))
		return false;
	}

	/** Now pass data of the right type */
	ValueWriterImpl[] values = new ValueWriterImpl[rowtype.columnCount()];
	MiValue[] miValues = new MiValue[rowtype.columnCount()];
	String[] miTypes = new String[rowtype.columnCount()];

	for (int iter = 0;  iter < rowtype.columnCount();  iter++) {
	    values[iter] = ValueWriterImpl.valueWriter(conn,
						       rowtype.columnType(iter));
	    if (!params[iter].isNull())
		params[iter].toUDT(values[iter]);
	    else
		values[iter].nullify();
	    miValues[iter]= values[iter].done();
	    miTypes[iter] = params[iter].typeInfo().name();
	}

	tracePrint(CursorManager.TF_CURSOR, 20,"passing update info to update statement for cursor(" + name + ")");
	retcode = update.mi_exec(true, miValues, miTypes, null);
	// The handle is checked out only after mi_exec, just to finish the query. If no handle is
	// available, the exec status alone decides the result.
	MiConnHandle mi_conn = getConn("update");
	if (mi_conn != null) {
	    querysub.finishQuery(mi_conn, CursorManager.TF_CURSOR);
	    conn.checkInConnection();
	}

	if (retcode == -1)
	    return false;
	return true;
    }

    boolean doUpdate(String table, Row tuple) throws DBException {

	int retcode = 0;
	RowTypeInfo rowtype = (RowTypeInfo) tuple.typeInfo();

	if (update == null) {
	    if (!createUpdate(table, rowtype))
		return false;
	}

	/** Now pass data of the right type */
	ValueWriterImpl[] values = new ValueWriterImpl[rowtype.columnCount()];
	MiValue[] miValues = new MiValue[rowtype.columnCount()];
	String[] miTypes = new String[rowtype.columnCount()];

	for (int iter = 0;  iter < rowtype.columnCount();  iter++) {
	    values[iter] = ValueWriterImpl.valueWriter(conn,
						       tuple.column(iter).
						       typeInfo());
	    if (!tuple.column(iter).isNull())
		tuple.column(iter).toUDT(values[iter]);
	    else
		values[iter].nullify();
	    miValues[iter] = values[iter].done();
	    miTypes[iter] = tuple.column(iter).typeInfo().name();
	}
	tracePrint(CursorManager.TF_CURSOR, 20,"passing update info to update statement for cursor(" + name +
		   ") ; data is " + tuple.toString());
	retcode = update.mi_exec(true, miValues, miTypes, null);
	MiConnHandle mi_conn = getConn("update");
	if (mi_conn != null) {
	    // In this form the finishQuery result replaces the exec status, so the return value
	    // follows that result whenever a handle was obtained.
	    retcode = querysub.finishQuery(mi_conn, CursorManager.TF_CURSOR);
	    conn.checkInConnection();
	}

	if (retcode == -1)
	    return false;
	return true;
    }

    /** Checks out a connection for a cursor operation, reporting
	closed or busy connections and undefined cursors */

    MiConnHandle getConn(String operation) throws DBException {

	MiConnHandle mi_conn = conn.checkOutConnection();
	if (mi_conn == null) {
	    // Transaction state NONE is reported as a closed connection, any other state as busy. The
	    // null handle still goes back to the caller.
	    if (conn.getTransactionState() == Connection.NONE)
		conn.clientError("Cursor " + operation + " on closed connection");
	    else
		conn.clientError("Cursor " + operation + " on busy connection");
	}

	// Every operation except define needs a prepared statement. The handle is checked back in
	// before the error is reported, so the connection is not held.
	if (!operation.equals("define") && (stmt == null)) {
	    conn.checkInConnection();
	    conn.clientError("Cursor " + operation + " with no cursor defined");
	    return null;
	}
	return mi_conn;
    }

    /**
     * Lets a caller set the row type. doFetch then skips building its own, and doUpdate with an
     * array uses it to choose its value writers.
     */
    public void rowType(RowTypeInfo rowtype) {
	this.rowtype = rowtype;
    }

}
