package informix.api.remote.rmi;

import informix.api.Connection;
import informix.api.Credentials;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.ErrorManaged;
import informix.api.remote.rmi.server.ConnectionImpl;
import informix.api.remote.rmi.server.Foundry;
import informix.api.remote.rmi.server.RemoteCredential;
import informix.api.remote.rmi.server.RemoteCredentialFactory;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

/**
The Credentials class describes the system, database, user, 
password, and RMI server for the class that implements the generic 
interface to an Informix database system.
The implementation
of the Credentials in this package uses RMI as the 
mechanism to execute database operations on the server.
A <code>DBRemoteException</code> is thrown if there is an <code>RemoteException</code>.

@see informix.api.Credentials
@see informix.api.DBClientException
@see informix.api.remote.rmi.DBRemoteException
@see informix.api.remote.rmi.server.ConnectionImpl
**/

public class RMICredentials implements Credentials, Serializable
    {

    /**
    Back end for RMICredentials
    **/
    RemoteCredential remote;	// To connect remote.connection()
    private String RmiServer;	// RMI server
    private String DbName;	// Database name
    private String UserName;	// User name
    private String PassWord;	// Password
    private String SysName;	// System name
    private Foundry foundry;	// To destroy the RMI credential
    private int factoryid;	// Factory id for this credential

/**
Constructor used to create a default Credentials object.
The properties must be set before calling <code>connection</code>,
which validates them and creates the remote credential
based on the <code>RmiServer</code>.
**/
//**********************************************************************
//RMICredentials
//**********************************************************************

    public RMICredentials()
	{

	}

/**
Creates a Credentials object with the specified rmiServer, dbName,
userName, sysName, and passWord.
@param rmiServer	the rmi server url
@param dbName		the database name
@param userName 	the login user name
@param sysName		the system name
@param passWord		the login password
@exception DBException		X/OPEN compilant exceptions for SQL based errors
@exception MalformedURLexception if the RMI server is invalid
@exception UnknownHostException if the server url cannot be resolved
@exception DBClientException if there is an error between client & server
**/
//**********************************************************************
//RMICredentials
//**********************************************************************

    public RMICredentials(String rmiServer, String dbName, 
	String userName, String sysName, String passWord)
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

	    // Try FoundryImpl first, RemoteCredentialFactoryImpl otherwise
	    try
		{
		foundry = (Foundry) Naming.lookup(rmiServer + "FoundryImpl");
		factoryid = foundry.factory();
  		remote = foundry.newCredential(dbName, userName,
		    sysName, passWord, factoryid);
		}
	    catch(Exception e)
		{ // Fall back to the credential factory
		// Any exception from the foundry path leads here, not only RMI ones. Exceptions from this
		// fallback go to the outer handlers. If the foundry lookup itself succeeded before a later
		// step failed, foundry stays set.
		remote = 
		    ((RemoteCredentialFactory) 
		    Naming.lookup(rmiServer+"RemoteCredentialFactoryImpl")). 
		    newCredential(dbName, userName, sysName, passWord);
		}

	    if(remote == null)
		throw new DBClientException(
		    "Could not get a credential factory from " + rmiServer);
	    // The properties are stored only after a remote credential was obtained. new String throws
	    // NullPointerException if dbName, userName, passWord or sysName is null.
	    DbName = new String(dbName);
	    UserName = new String(userName);
	    PassWord = new String(passWord);
	    SysName = new String(sysName);
	    RmiServer = new String(rmiServer);

	    }
	catch(RemoteException e)
	    {
	    // RMI failures are wrapped so callers see a DBException subtype. An unbound name keeps
	    // only its message.
	    throw new DBRemoteException(e);
	    }
	catch(NotBoundException e)
	    {
	    throw new DBClientException(e.getMessage());
	    }
	}

/**
Validates DbName, UserName, PassWord, SysName and RmiServer, and creates
the remote <code>RemoteCredentialFactory</code> based on RmiServer 
that returns the remote credential.
@exception DBException		X/OPEN compilant exceptions for SQL based errors
@exception MalformedURLexception if the RMI server is invalid
@exception UnknownHostException if the server url cannot be resolved
@exception DBClientException if there is an error between client & server
**/
//**********************************************************************
//ConfirmArguments
//**********************************************************************
    private void ConfirmArguments()
    throws DBException, MalformedURLException, UnknownHostException
	{
	// This runs on every connection() call. It applies the constructor's URL rules to the current
	// property values, checks the other properties for null, releases the factory of the credential
	// it replaces and then does fresh lookups that replace remote, foundry and factoryid.
	try
	    {
	    if(RmiServer == null)
		throw new DBClientException("No RMI server specified");
	    if(!RmiServer.startsWith("rmi://"))
		throw new MalformedURLException(
		    "The rmi server name must start with rmi:// e.g. "
		    + "rmi://myhostname:1100/");
	    if(!RmiServer.endsWith("/"))
		throw new MalformedURLException(
		    "The rmi server name must end with / e.g. "
		    + "rmi://myhostname:1100/");
	    if(RmiServer.lastIndexOf("/") <= 6)
		throw new MalformedURLException(
		    "The rmi server name must end with / e.g. "
		    + "rmi://myhostname:1100/");
	    if(DbName == null)
		throw new DBClientException("No Database Name specified");
	    if(UserName == null)
		throw new DBClientException("No User Name specified");
	    if(PassWord == null)
		throw new DBClientException("No Password specified");
	    if(SysName == null)
		throw new DBClientException("No System Name specified");
	    try
		{
		destroy();
		}
	    catch(Exception e)
		{ // A factory that can't be released stays on the server
		}
	    try
		{
                foundry = (Foundry) Naming.lookup(RmiServer + "FoundryImpl");
                factoryid = foundry.factory();
                remote = foundry.newCredential(DbName, UserName, 
		    SysName, PassWord, factoryid);
		}
	    catch(Exception e)
		{
		remote = ((RemoteCredentialFactory)
		Naming.lookup(RmiServer + "RemoteCredentialFactoryImpl"))
		    .newCredential(DbName, UserName, SysName, PassWord);
		}
	    if(remote == null)
		throw new DBClientException("Could not create remote credential");
	    }
	catch (RemoteException e)
	    {
	    throw new DBRemoteException(e);
	    }
	catch (NotBoundException e)
	    {
	    throw new DBClientException(e.getMessage());
	    }
	}

/**
Returns a Connection to the database identified by this Credentials object.

@return 	the RMI version of the Connection to the database specified,
		or <code>null</code> if the credentials could not be validated
@exception DBClientException if there is an error between client & server
@see	informix.api.Connection
**/
//**********************************************************************
//connection
//**********************************************************************

    public Connection connection() throws DBException
	{
	try
	    {
	    // Any failure is reported as a null connection rather than an exception. That includes a
	    // bad URL, a missing property or a failed lookup.
	    ConfirmArguments();
	    }
	catch (Exception e)
	    {
	    return null;
	    }
	try
	    {
	    ConnectionImpl r = null;
	    // If the server returns anything other than a ConnectionImpl, this cast throws
	    // ClassCastException, which is not caught here.
	    r = (ConnectionImpl) remote.connection();

	    // Only the presence of the system property matters. Any value, even an empty one, enables
	    // server error tracing.
	    String s = System.getProperty("INFORMIX.API.REMOTE.RMI.TRACEERR");
	    if(s != null) // Turn on server error trace
                {
                r.traceSet(ErrorManaged.TF_ERRORS, 30);
                }
	    r.setupError();
	    return r;
	    }
	catch (RemoteException e)
	    {
	    throw new DBRemoteException(e);
	    }
	}

/**
Destroy this credential opened by this object.
@return		true if destroyed successfully, otherwise false
@exception	Exception in all cases
@exception	DBClientException when failed to destroy the credential
**/
//**********************************************************************
//destroy
//**********************************************************************
    public boolean destroy() throws DBException, Exception
	{
	try
	    {
	    // This uses the foundry and factoryid from the latest credential creation. foundry is
	    // cleared only after the remote call returns, so a RemoteException leaves it set. Without
	    // a foundry there is no factory to destroy.
	    if(foundry == null)
		return false;
	    boolean result = foundry.destroy(factoryid);
	    foundry = null;
	    return result;
	    }
	catch (RemoteException e)
	    {
	    throw new DBRemoteException(e);
	    }
	}

//**********************************************************************
// Properties
//**********************************************************************

    public String getSysName() { return SysName; }
    public String getDbName() { return DbName; }
    public String getUserName() { return UserName; }
    public String getPassWord() { return PassWord; }
    public String getRmiServer() { return RmiServer; }
    /**
     * The setters change only local values. The remote credential is rebuilt from them on the next
     * connection().
     */
    public void setSysName(String sysName) { SysName = sysName; }
    public void setDbName(String dbName) { DbName = dbName; }
    public void setUserName(String userName) { UserName = userName; }
    public void setPassWord(String passWord) { PassWord = passWord; }
    public void setRmiServer(String rmiServer) { RmiServer = rmiServer; }
    public String system() { return SysName; }	// Credentials object
    public String dbName() { return DbName; }	// Credentials object
    public String userName() { return UserName; }// Credentials object
    /**
     * This accessor has package access, unlike getPassWord().
     */
    String passWord() { return PassWord; }	// Credentials object
    public String rmiServer() { return RmiServer; }


//--------------------------------------------------------------------------
public void finalize()
//--------------------------------------------------------------------------
    {
    System.runFinalization();
    }

    } // RMICredentials
