/*
 * Remote interface through which a client drives a database connection over RMI: open and close,
 * transaction control, and creation of query, statement, cursor and large object handles. getError
 * and stopErrorWait form an error channel that the implementation's open requires to be started
 * first. Every method declares RemoteException.
 */
package informix.api.remote.rmi.server;

import informix.api.DBException;
import informix.api.LargeObjectManager;

import java.rmi.RemoteException;

public interface RemoteConnection extends RemoteErrorManaged {

// Connection
    public boolean close () throws RemoteException;
    public RemoteCursor cursor () throws RemoteException ;
    public RemoteCursor cursor (String queryText, int flags) throws RemoteException ;
    public RemoteCursorManager cursorManager () throws RemoteException ;
    public RemoteFactory factory () throws RemoteException ;
    public DBException getError () throws RemoteException;
    public int getTransactionState () throws RemoteException ;
    /**
     * Returns the local LargeObjectManager type, not a remote one, so the result travels to the
     * client by value.
     */
    public LargeObjectManager largeObjectManager () throws RemoteException;
    public int open () throws RemoteException ;
    public RemoteQuery query () throws RemoteException ;
    public boolean setTransaction (int mode) throws RemoteException ;
    public RemoteStatement statement (String text) throws RemoteException ;
    public void stopErrorWait () throws RemoteException ;
}
