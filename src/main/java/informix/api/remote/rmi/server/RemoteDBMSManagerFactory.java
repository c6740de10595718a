/*
 * Remote factory interface whose single method returns a RemoteDBMSManager to the calling client.
 */
package informix.api.remote.rmi.server;

public interface RemoteDBMSManagerFactory 
        extends java.rmi.Remote {

    public RemoteDBMSManager 
        newDBMSManager()
            throws java.rmi.RemoteException;
}
