/*
 * Remote interface that builds Value instances on the server from a TypeInfo or from a name, on
 * top of the RemoteTraceable operations it inherits.
 */
package informix.api.remote.rmi.server;

import informix.api.TypeInfo;
import informix.api.Value;

import java.rmi.RemoteException;

public interface RemoteFactory 
        extends RemoteTraceable {
    public Value makeInstance(TypeInfo tInfo)
            throws RemoteException; 
        
  public Value makeInstance(String name) 
            throws RemoteException;
}
