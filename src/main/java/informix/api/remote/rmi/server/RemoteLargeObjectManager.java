/*
 * Declares the remote large-object operations that RemoteLargeObjectImpl serves and
 * RemoteLargeObjectImpl_Stub forwards; the server turns DBException failures from its large object
 * into RemoteException.
 */
package informix.api.remote.rmi.server;

import java.rmi.RemoteException;

public interface RemoteLargeObjectManager extends RemoteTraceable
{
    public boolean close() throws RemoteException;

    public boolean isNull() throws RemoteException;

    public long length() throws RemoteException;

    public boolean open() throws RemoteException;

    public byte[] read(int nbytes) throws RemoteException;

    public long seek(long offset, int whence) throws RemoteException;

    public int size() throws RemoteException;

    public int write(byte[] iBuffer, int nbytes) throws RemoteException;

}
