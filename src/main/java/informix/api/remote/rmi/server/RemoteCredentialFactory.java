package informix.api.remote.rmi.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This interface is meant to be implemented by DB Server credential factories.
 */
public interface RemoteCredentialFactory extends Remote {
  /**
   * Returns a new DB Remote Credential.
   */
  public RemoteCredential newCredential (String database,
					 String user,
					 String host,
					 String password) throws RemoteException;
}
