/*
 * Client-side Query that forwards each call to a RemoteQuery. Calls are bracketed with makeActive
 * and makeInactive, so success, or a RemoteException recast as DBClientException, is recorded on
 * an error chain rooted at the given connection. The exec methods store the text for queryText
 * before the remote call, so it holds the last text even when that call fails. On RemoteException
 * each result keeps its default, false or null.
 */
package informix.api.remote.rmi.server;

import informix.api.Connection;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.Query;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Set;
import informix.api.common.Chainable;
import informix.api.common.ErrorChainedImpl;

import java.rmi.RemoteException;

class QueryImpl extends ErrorChainedImpl implements Query {
    RemoteQuery rquery;
    String queryText;

    /**
     * conn must also implement Chainable, or this cast throws ClassCastException.
     */
    QueryImpl(RemoteQuery query, Connection conn) {
        super((Chainable) conn);
        rquery = query;
    }

    public boolean execForIteration(String text) throws DBException {
        makeActive();
        boolean retval = false;
        try {
            queryText = text;
            retval = rquery.execForIteration(text);
            makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return retval;
    }

    public boolean execForStatus(String text) throws DBException {
        makeActive();
        boolean retval = false;
        try {
            queryText = text;
            retval = rquery.execForStatus(text);
            makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return retval;
    }

    public Row execOneRow(String text) throws DBException {
        makeActive();
        Row row = null;
        try {
            queryText = text;
            row = rquery.execOneRow(text);
            makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return row;
    }

    /**
     * The returned set is closed before it is handed back, in a second active/inactive bracket. A
     * close failure is recorded as a new DBClientException with the same message.
     */
    public Set execToSet(String text) throws DBException {
        makeActive();
        Set set = null;
        try {
            queryText = text;
            set = rquery.execToSet(text);
            makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        // Runs even after a failed remote call, in which case set is null and only the bracket
        // happens.
        makeActive();
        try {
            if (set != null)
                set.close();
            makeInactive();
        } catch (DBException dbx) {
            makeInactive(new DBClientException(dbx.getMessage()));
        }
        return set;
    }

    public boolean flush() throws DBException {
        makeActive();
        boolean result = false;
        try {
            result = rquery.flush();
            makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return result;
    }

    /**
     * Does not touch the error chain and swallows RemoteException, so -1 can mean either a failed
     * call or a remote -1.
     */
    public long getRowsAffected() {
        long affected = -1;
        try {
            affected = rquery.getRowsAffected();
        } catch (RemoteException rx) {
        }
        return affected;
    }

    /**
     * Holds this query's monitor for the remote fetch; the overload below does not.
     */
    public synchronized Row nextRow() throws DBException {
        makeActive();
        Row t_row = null;
        try {
            t_row = rquery.nextRow();
            makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return t_row;
    }

    /**
     * Returns null at the end of rows. If row is null, the fetched row is discarded and null is
     * returned as well. On RemoteException the caller's row comes back without new values.
     */
    public Row nextRow(Row row) throws DBException {
        makeActive();
        Row t_row = null;
        try {
            t_row = rquery.nextRow();
            if (t_row == null) {
                makeInactive();
                return null;
            }
            if (row != null) {
                // The method returns row, not t_row, so the caller sees fetched values only
                // through this copy.
                ValueCopier.copy(row, t_row);
            }
            makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return row;
    }

    public String queryText() {
        return queryText;
    }

    public RowTypeInfo rowTypeInfo() throws DBException {
        makeActive();
        RowTypeInfo rti = null;
        try {
            rti = rquery.rowTypeInfo();
            makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return rti;
    }
}
