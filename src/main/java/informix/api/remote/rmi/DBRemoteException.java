package informix.api.remote.rmi;

import informix.api.DBClientException;

import java.rmi.RemoteException;

/**
A <code> DBRemoteException <code> handles all remote method exceptions.

@see DBClientException
*/
//**************************************************************************
// DBRemoteException
//**************************************************************************
public class DBRemoteException extends DBClientException
    {
    // Instance Data
    RemoteException nested = null;
    
    //**************************************************************************
    // DBRemoteException
    //**************************************************************************
    /**
    Construct an DBRemoteException using a <code>RemoteException</code>
    
    @param e the RemoteException
    
    */
    public DBRemoteException(RemoteException e)
        {
        // The RemoteException's message becomes this exception's message. The RemoteException
        // itself is kept so its detail can still be reached. A null argument throws
        // NullPointerException here, so nested is never null once construction succeeds.
        super(e.getMessage());
        this.nested = e;
        }

    //**************************************************************************
    // getNestedException
    //**************************************************************************
    /**
    Returns any nested <code>Throwable</code> exception object.
    
    @return An exception object or <code>null</code>
    @see java.lang.Throwable Throwable
    */
    public Throwable getNestedException()
        {
        // This is the detail field of the wrapped RemoteException. It is null when the remote
        // failure carried no cause.
        return nested.detail;
        }
    }
