package informix.api.remote.rmi.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteTraceable extends Remote {
    // return false if no Trace obj found.
    public boolean traceSet(int level, int mask) throws RemoteException;
}
