package informix.api.remote.rmi.server;

import informix.api.DBClientException;
import informix.api.direct.DirectCredentials;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Credential factory for remote RMI client sessions.
 * The implementation is based on the direct DB client.
 */
public class RemoteCredentialFactoryImpl
extends UnicastRemoteObject implements RemoteCredentialFactory {

  /**
   * Default constructor.
   */
  public RemoteCredentialFactoryImpl () throws RemoteException {
  }

  /**
   * Main server method.
   */
  public static void main(String args[]) throws Exception {

    /* default name to be published in the registry */
    String cfName = "RemoteCredentialFactoryImpl";

    /*
     * Parse the command line.
     */
    for (int a = 0; a < args.length; ++a)
      if (args[a].equals("-l"))
	{
	  // -l => redirect stdout and stderr to a file
	  PrintStream file = new PrintStream(new FileOutputStream(args[++a]));

	  System.setOut(file);
	  System.setErr(file);
	}
      else
	// any other argument is a host name
	cfName = "//" + args[a] + "/" + cfName;

    try {
      RemoteCredentialFactoryImpl cf;

      System.setSecurityManager(new RMISecurityManager());
      System.out.println ("Create a RemoteCredentialFactoryImpl...");
      cf = new RemoteCredentialFactoryImpl();
      System.out.println ("Bind credential factory to name: " + cfName) ;
      Naming.rebind(cfName, cf) ;
      System.out.println ("Credential Factory server ready.");
    } catch (Exception e) {
      System.err.println ("Server throwing: " + e.toString());
      throw e;
    }
  }

  /**
   * Get a new DB Remote Credential.
   */
  public RemoteCredential newCredential (String database,
					 String user,
					 String host,
					 String password) throws RemoteException {
    try {
        /* validate parameters... */
        if (database == null || database.equals (""))
            throw new DBClientException ("No database specified");
        if (user == null || user.equals (""))
            throw new DBClientException ("No user name specified");
        if (host == null || host.equals (""))
            throw new DBClientException ("No server system specified");
        if (password == null || password.equals (""))
            throw new DBClientException ("No passwd specified");
        
        /* create a direct client credential... */
        DirectCredentials credential = new DirectCredentials (database, user, host, password);
        return new RemoteCredentialImpl(credential);
    } catch (DBClientException e) {
      // rethrow as a RemoteException
      System.err.println ("Error creating credential: " + e.getMessage ()) ;
      throw new RemoteException( e.getMessage ());
    }
  }
}
