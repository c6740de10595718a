/*
 * Remote interface that creates credential factories identified by an integer index, makes
 * credentials from them and destroys them.
 */
package informix.api.remote.rmi.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Foundry extends Remote {

    RemoteCredential newCredential(String database,
				   String user,
				   String host,
				   String password, int factoryIndex)
	throws RemoteException;

    boolean destroy(int factoryIndex) throws RemoteException, Exception;

    int factory() throws RemoteException;

}
