/*
 * Exported remote object that forwards traceSet to a local Traceable and returns false when none
 * is held, including after unreferenced has cleared it.
 */
package informix.api.remote.rmi.server;

import informix.api.Traceable;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

public class RemoteTraceableImpl extends UnicastRemoteObject implements RemoteTraceable, Unreferenced {

    Traceable ltraceable;
    public RemoteTraceableImpl(Traceable ltraceable) throws RemoteException {
	super();
	this.ltraceable = ltraceable;
    }
    public boolean traceSet(int level, int mask) throws RemoteException {
	if (ltraceable != null)
            return ltraceable.traceSet(level, mask);
        else
            return false;
    }

    public void unreferenced() {
	ltraceable = null;
    }
}
