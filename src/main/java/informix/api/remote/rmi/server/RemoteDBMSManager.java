/*
 * Declares the database-management operations a client can invoke over RMI: creating or dropping a
 * database on a given system, and listing a system's databases or the available systems. Every
 * method throws RemoteException, so transport failures and wrapped server errors both reach the
 * caller through it.
 */
package informix.api.remote.rmi.server;

import informix.api.direct.DBSystemInfo;
import informix.api.direct.DatabaseInfo;

import java.rmi.RemoteException;
import java.util.Vector;

public interface RemoteDBMSManager 
        extends java.rmi.Remote {
        
    public void 
        createDatabase(DBSystemInfo systemInfo,
                       DatabaseInfo databaseInfo, 
                       int logMode) 
            throws RemoteException;
        
    public void 
        dropDatabase(DBSystemInfo systemInfo, 
                     DatabaseInfo databaseInfo) 
            throws RemoteException;

    public Vector 
        getDatabases(DBSystemInfo systemInfo) 
            throws RemoteException;
    
    // For now this method has the same semantics as 
    // DirectDBMSManager.getSystems() .
     
    public Vector 
        getSystems() 
            throws RemoteException;
}
