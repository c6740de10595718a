package informix.api.remote.rmi.server;

import java.rmi.RemoteException;

/**
 * Remote view of a cursor that can be defined after creation.
 */
public interface RemoteCursor extends RemoteCursorManager {
    public boolean define(String cursorText, int flags) throws RemoteException;
}
