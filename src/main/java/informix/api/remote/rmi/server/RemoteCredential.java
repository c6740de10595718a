package informix.api.remote.rmi.server;

import informix.api.Connection;

/**
 * A server side credential.
 */
public interface RemoteCredential extends java.rmi.Remote {
  /**
   * Get a remote wrapper to a connection, using the credential.
   */
  public Connection connection () throws java.rmi.RemoteException;
}
