package informix.api.remote.rmi.server;

import informix.api.Row;
import informix.api.Value;

import java.rmi.RemoteException;

/**
 * By extending RemoteTraceable, it includes [boolean traceSet(int level, int mask)]
 */
public interface RemoteStatement extends RemoteTraceable  {
    public long getRowsAffected() throws RemoteException;
    public boolean exec() throws RemoteException;
    public boolean exec(Value[] values) throws RemoteException;
    public boolean exec(Row row) throws RemoteException;
}
