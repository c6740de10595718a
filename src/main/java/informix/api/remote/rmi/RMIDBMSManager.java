package informix.api.remote.rmi;

import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.DBMSManager;
import informix.api.direct.DBSystemInfo;
import informix.api.direct.DatabaseInfo;
import informix.api.remote.rmi.server.RemoteDBMSManager;
import informix.api.remote.rmi.server.RemoteDBMSManagerFactory;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Vector;

/**
  RMIDBMSManager Class
    handles database creation and deletion requests
 @see Credentials#system
 @see DBMSManager#createDatabase
**/
/**
The RMIDBMSManager class executes client database system requests
for the class that implements the generic interface.
The implementation of the DBMSManager in this package uses RMI 
as the initial mechanism to execute database operations 
on the server.
A DBRemoteException is thrown if there is an RMI error.

@see DBException
**/

public class RMIDBMSManager implements DBMSManager {
    /**
     * The constructor sets this once. Every operation below forwards to it.
     */
    RemoteDBMSManager remote;
    private String rmiServer;

//**************************************************************************
// RMIDBMSManager
//**************************************************************************
/**
Constructs an RMI DBMSManager using the specified server

@param rmiServer	the locator string the identifies the remote server
@exception DBException	the exception the occured while constructing a connection
@exception MalformedURLException 
                        when the rmiServer specified is mal-formed
@see java.net.MalformedURLException
**/
//**************************************************************************
// RMIDBMSManager
//**************************************************************************
    public RMIDBMSManager( String rmiServer ) 
	    throws DBException, MalformedURLException, UnknownHostException
	{
	try
	    {
	    if(rmiServer == null)
		throw new DBClientException("No RMI server specified");
	    if(!rmiServer.startsWith("rmi://"))
		throw new MalformedURLException(
		    "The rmi server name must start with rmi:// e.g. "
		    + "rmi://myhostname:1100/");
	    if(!rmiServer.endsWith("/"))
		throw new MalformedURLException(
		    "The rmi server name must end with / e.g. "
		    + "rmi://myhostname:1100/");
	    if(rmiServer.lastIndexOf("/") <= 6)
		throw new MalformedURLException(
		    "The rmi server name must end with / e.g. "
		    + "rmi://myhostname:1100/");
	
	    RemoteDBMSManagerFactory factory = 
		(RemoteDBMSManagerFactory) Naming.lookup(
			rmiServer+"RemoteDBMSManagerFactoryImpl");

	    if(factory == null)
		throw new DBClientException(
		    "Could not get a DBMSManager factory from " + rmiServer);

	    // Each RMIDBMSManager asks the factory for its own remote manager.
	    remote = factory.newDBMSManager();
	
	    if(remote == null)
		throw new DBClientException("Could not create remote DBMSManager");
	
	    // The server is recorded only after a remote manager was obtained, so rmiServer() stays
	    // null if construction fails.
	    this.rmiServer= new String(rmiServer);
	
	    } // try
	catch(RemoteException e)
	    {
	    // RMI failures are wrapped as DBRemoteException. An unbound name keeps only its message in
	    // a DBClientException.
	    throw new DBRemoteException(e);
	    }
	catch(NotBoundException e)
	    {
	    throw new DBClientException(e.getMessage());
	    }
	}

//**************************************************************************
// createDatabase
//**************************************************************************
/**
Creates the database(s) specified by the database list of database_info

@param system_info	the database system 
@param database_info	the list of databases to create
@param database_type	the database type
@exception DBException	the exception to occur while trying to create the database
@see DBException
**/
//**************************************************************************
// createDatabase
//**************************************************************************
    public void createDatabase( DBSystemInfo system_info, DatabaseInfo database_info, int database_type ) throws DBException
	{
	try
	    {
	    // Only RemoteException is wrapped. A DBException from the server propagates unchanged.
	    remote.createDatabase( system_info, database_info, database_type );
	    }
	catch(RemoteException e)
	    {
	    throw new DBRemoteException(e);
	    }
	}


//**************************************************************************
// dropDatabase
//**************************************************************************
/**
Drop the database(s) from the system.

@param system_info	the database system
@param database_info	the list of databases to drop
@exception DBException	the exception to occur while trying to drop the database
@see DBException
**/
//**************************************************************************
// dropDatabase
//**************************************************************************
    public void dropDatabase( DBSystemInfo system_info, DatabaseInfo database_info ) throws DBException
	{
	try
	    {
	    // Only RemoteException is wrapped. A DBException from the server propagates unchanged.
	    remote.dropDatabase( system_info, database_info );
	    }
	catch(RemoteException e)
	    {
	    throw new DBRemoteException(e);
	    }
	}

//**************************************************************************
// getDatabases
//**************************************************************************
/**
Returns a list of databases found on the system.

@param system_info	the database system
@exception DBException	the exception that occurred while trying to retrieve 
                        the list of databases
@return a Vector of DatabaseInfo objects which represent the list of databases
@see DatabaseInfo
@see DBException
@see DatabaseInfo
**/
//**************************************************************************
// getDatabases
//**************************************************************************
    public Vector getDatabases( DBSystemInfo system_info ) throws DBException
	{
	try
	    {
	    // Only RemoteException is wrapped. A DBException from the server propagates unchanged.
	    return remote.getDatabases( system_info );
	    }
	catch(RemoteException e)
	    {
	    throw new DBRemoteException(e);
	    }
	}


//**************************************************************************
// getSystems
//**************************************************************************
/**
Returns a list of the database systems.

@exception DBException	the exception that occurred while trying to retrieve 
                        the list of system
@return a Vector of DBSystemInfo objects which represent the list of systems
@see DBSystemInfo
@see DBException
**/
//**************************************************************************
// getSystems
//**************************************************************************
    public Vector getSystems () throws DBException
	{
	try
	    {
	    return remote.getSystems();
	    }
	catch(RemoteException e)
	    {
	    throw new DBRemoteException(e);
	    }
	}

//**********************************************************************
// Properties
//**********************************************************************
    public String rmiServer() { return rmiServer; }

    } // end class definition
