/*
 * Exposes a local DBMSManager over RMI. Each of the four operations is forwarded to it unchanged,
 * and any DBException becomes a RemoteDBException, which logs on the server and sends only the
 * message to the client. When the RMI runtime reports that no client holds a reference,
 * unreferenced drops the local manager.
 */
package informix.api.remote.rmi.server;

import informix.api.DBException;
import informix.api.DBMSManager;
import informix.api.direct.DBSystemInfo;
import informix.api.direct.DatabaseInfo;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Vector;

public class RemoteDBMSManagerImpl 
        extends UnicastRemoteObject 
        implements RemoteDBMSManager, 
        Unreferenced {
    /**
     * The manager that every call delegates to; the constructor sets it and unreferenced clears
     * it.
     */
    DBMSManager local;
    RemoteDBMSManager rc;
        
    public RemoteDBMSManagerImpl(DBMSManager local) 
            throws RemoteException {
        // super() exports the object, so it can take calls as soon as the constructor returns.
        super();
        this.local = local;
    }
    
    public void 
            createDatabase(DBSystemInfo systemInfo,
                           DatabaseInfo databaseInfo, 
                           int logMode) 
                    throws RemoteException {
        try {
           local.createDatabase(systemInfo, databaseInfo, logMode);
           } 
        catch (DBException e) {
         throw new RemoteDBException(e);
         }
    }
    
    public void 
            dropDatabase(DBSystemInfo systemInfo,  
                         DatabaseInfo databaseInfo) 
                    throws RemoteException {
        try {
           local.dropDatabase(systemInfo, databaseInfo);
           } 
        catch (DBException e) {
          throw new RemoteDBException(e);
          }

       }

    public Vector 
            getDatabases(DBSystemInfo systemInfo) 
                throws RemoteException {
        try {
         return local.getDatabases(systemInfo);
         } 
       catch (DBException e) {
            throw new RemoteDBException(e);
            }
    }

    public Vector
            getSystems()
                throws RemoteException {
        try {
            return local.getSystems();
            }
        catch (DBException e) {
            throw new RemoteDBException(e);
            }
    }


    /**
     * The RMI runtime calls this once no client holds a reference; nulling local releases this
     * object's hold on the manager.
     */
    public void unreferenced() {
        local = null;
    }
    
}
