/*
 * Client-side large object manager that forwards each operation to a RemoteLargeObjectManager and
 * records the outcome on the error chain. Most methods call makeActive first and end with
 * makeInactive() on success. They call makeInactive with a DBClientException when the remote call
 * returns its failure value (false, null or -1) or throws RemoteException. In the RemoteException
 * case the exception's message is reused. The code then returns the failure value. isNull differs:
 * it skips makeActive and yields false when no remote manager is set.
 */
package informix.api.remote.rmi.server;

import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.LargeObjectManager;
import informix.api.common.ErrorChainedImpl;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Large object manager as seen by the client.
 */
class LargeObjectManagerImpl extends ErrorChainedImpl implements LargeObjectManager, Serializable {
    /**
     * Every call is forwarded here. The constructor dereferences it, so it must be non-null at
     * construction.
     */
    RemoteLargeObjectManager rlmgr;
    /**
     * Captured once at construction, so toString returns this text without touching rlmgr again.
     */
    String handleStr;

    public LargeObjectManagerImpl (RemoteLargeObjectManager lmo) {
        // Null means this object has no Chainable parent on the error chain.
        super(null);
        rlmgr = lmo;
        handleStr = rlmgr.toString();
    }

    /**
     * Returns true only when the remote close reports success; a false result or a RemoteException
     * both return false.
     */
    public boolean close () throws DBException {
        makeActive();
        try {
            if (rlmgr.close()) {
                makeInactive();
                return true;
            }
            makeInactive(new DBClientException("Large object close failed"));
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return false;
    }

    /**
     * Records a RemoteException with makeInactive but never calls makeActive. With no remote
     * manager it returns false without a remote call.
     */
    public boolean isNull () throws DBException {
        boolean result = false;
        try {
            if (rlmgr != null)
                result = rlmgr.isNull();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return result;
    }

    public long length () throws DBException {
        makeActive();
        // -1 is both the starting value and the remote failure code, so a RemoteException also
        // yields -1.
        long length = -1;
        try {
            if ((length = rlmgr.length()) == -1)
                makeInactive(new DBClientException("Large object length() failed"));
            else
                makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return length;
    }

    public boolean open () throws DBException {
        makeActive();
        try {
            if (rlmgr.open()) {
                makeInactive();
                return true;
            }
            makeInactive(new DBClientException("Large object open failed"));
            return false;
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
            return false;
        }
    }

    /**
     * Copies at most len bytes of the remote read into b. For example, with len 10 and a 16-byte
     * b, a 6-byte reply copies 6 and returns 6. A 12-byte reply copies 10 but returns 12, since
     * the return is buf.length.
     */
    public int read (byte b[], int len) throws DBException {
        makeActive();
        // Rejected before any remote call, for example len 20 with a 16-byte b returns -1.
        if (len > b.length) {
            makeInactive(new DBClientException("Buffer not large enough for count"));
            return -1;
        }
        try {
            int index;
            byte[] buf = rlmgr.read(len);
            if (buf == null) {
                makeInactive(new DBClientException("Large object read failed"));
                return -1;
            }
            // Clamps the copy count so a short reply cannot index past buf.
            if (buf.length < len)
                len = buf.length;
            makeInactive();
            for (index = 0; index < len; index++)
                b[index] = buf[index];
            return buf.length;
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return -1;
    }

    /**
     * offset and whence are forwarded unchanged, and -1 from the remote side counts as failure.
     */
    public long seek (long offset, int  whence) throws DBException {
        makeActive();
        long result = -1;
        try {
            if ((result = rlmgr.seek(offset, whence)) == -1)
                makeInactive(new DBClientException("Large object seek failed"));
            else
                makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return result;
    }

    public int size () throws DBException {
        makeActive();
        int result = -1;
        try {
            if ((result = rlmgr.size()) == -1)
                makeInactive(new DBClientException("Large object size() failed"));
            else
                makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return result;
    }

    public String toString () {
        return handleStr;
    }

    /**
     * The whole array is sent over RMI, not only the first len bytes. -1 from the remote side
     * counts as failure.
     */
    public int write (byte b[], int len) throws DBException {
        makeActive();
        int result = -1;
        try {
            if ((result = rlmgr.write(b, len)) == -1)
                makeInactive(new DBClientException("Large object write failed"));
            else
                makeInactive();
        } catch (RemoteException rx) {
            makeInactive(new DBClientException(rx.getMessage()));
        }
        return result;
    }
}
