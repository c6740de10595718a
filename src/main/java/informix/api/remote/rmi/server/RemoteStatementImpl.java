/*
 * Server-side object that runs each remote statement call on a wrapped Statement and turns
 * DBException into RemoteDBException; tracing goes through the superclass, which receives the same
 * statement as its Traceable.
 */
package informix.api.remote.rmi.server;

import informix.api.DBException;
import informix.api.Row;
import informix.api.Statement;
import informix.api.Value;

import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;

public class RemoteStatementImpl extends RemoteTraceableImpl implements RemoteStatement, Unreferenced {
    Statement stmt;
    /**
     * Package-private, so only code in this package can create and export one.
     */
    RemoteStatementImpl(Statement stmt) throws RemoteException {
	super(stmt);
	this.stmt = stmt;
    }

    public boolean exec() throws RemoteException {
	try {
	    return stmt.exec();
	} catch (DBException e) {
	    throw new RemoteDBException(e);
	}
    }
    public boolean exec(Value[] values) throws RemoteException {
	try {
	    return stmt.exec(values);
	} catch (DBException e) {
	    throw new RemoteDBException(e);
	}
    }
    public boolean exec(Row row) throws RemoteException {
	try {
	    return stmt.exec(row);
	} catch (DBException e) {
	    throw new RemoteDBException(e);
	}
    }
    public long getRowsAffected() throws RemoteException {
	// Passed straight through with no exception translation, unlike the exec overloads.
	return stmt.getRowsAffected();
    }

    /**
     * Overrides the superclass hook without calling it, so only stmt is dropped and ltraceable
     * keeps the statement.
     */
    public void unreferenced() {
	stmt = null;
    }
}
