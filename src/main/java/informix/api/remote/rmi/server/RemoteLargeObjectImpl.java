package informix.api.remote.rmi.server;

import informix.api.DBException;
import informix.api.LargeObject;
import informix.api.Row;
import informix.api.Set;
import informix.api.Traceable;
import informix.api.Value;
import informix.api.builtin.LargeObjectImpl;

import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;

/** 
 * Server-side remote wrapper around a large object.
 *
 * @see informix.api.LargeObject
 */
public class RemoteLargeObjectImpl extends RemoteTraceableImpl
							implements RemoteLargeObjectManager,
										Unreferenced
{
    final static int MAXBUFFER = 0x4000;
    byte[] buf = new byte[MAXBUFFER];
    protected LargeObject lobj;

/** Creates a new instance of RemoteLargeObjectImpl */
    public RemoteLargeObjectImpl(LargeObject lobject) throws RemoteException
    {
	super(lobject instanceof Traceable ? (Traceable) lobject : null);
	lobj = lobject;
    }

/**
 * Readies a row or set for a client: each large object in it reads through a new remote wrapper
 * of a copy that keeps the server's manager, so no server object goes with the value.
 *
 * @return   <code>value</code>
 */
    static Value forClient(Value value) throws DBException, RemoteException
    {
	if (value instanceof Row) {
	    for (int i = 0; i < ((Row) value).numColumns(); i++)
		forClient(((Row) value).column(i));
	} else if (value instanceof Set) {
	    Set set = (Set) value;
	    for (Value v = set.fetch(); v != null; v = set.fetch())
		forClient(v);
	    set.open();
	} else if (value instanceof LargeObjectImpl && !value.isNull()) {
	    try {
		value.fromObject(new LargeObjectManagerImpl(new RemoteLargeObjectImpl((LargeObject) value.duplicate())));
	    } catch (CloneNotSupportedException e) {
		throw new RemoteException(e.toString());
	    }
	}
	return value;
    }

/** 
 * Closes an open large object.
 *
 * @return   <code>true</code> if successful; <code>false</code> otherwise
 */
    public boolean close() throws RemoteException
    {
	try {
	    return (lobj.close());
	} catch (DBException dbe) {
	    throw new RemoteException(dbe.getMessage());
	}
    }

    public boolean isNull()
    {
	if (lobj == null)
	    return true;
	return lobj.isNull();
    }

/** 
 * Obtains the length of the large object in bytes.
 *
 * @return   Length of the large object in bytes
 */
    public long length() throws RemoteException
    {
	try {
	    return (lobj.size());
	} catch (DBException dbe) {
	    throw new RemoteException(dbe.toString());
	}
    }

/** 
 * Opens a large object for input, output or updating.
 *
 * @return   <code>true</code> if successful; <code>false</code> otherwise
 */
    public boolean open() throws RemoteException
    {
	try {
	    return (lobj.open());
	} catch (DBException dbe) {
	    throw new RemoteException(dbe.getMessage());
	}
    }

/** 
 * Reads from a large object storage on the server into a byte buffer.
 *
 * @param nbytes	Number of bytes to read
 * @exception	RemoteException	Thrown if <code>nbytes</code> is
 *					greater than the internal buffer
 * @return   <code>iBuffer</code> containing the bytes read, or
 *		<code>null</code> if nothing was read
 */
    public synchronized byte[] read(int nbytes) throws RemoteException
    {
	byte[] iBuffer;
	if (nbytes > MAXBUFFER) {
	    throw new RemoteException("Buffer maximum size on read exceeded");
	}
	try {
	    int nRead;
	    if ((nRead = lobj.read(buf, nbytes)) > 0) {
		iBuffer = new byte[nRead];
		System.arraycopy(buf, 0, iBuffer, 0, nRead);
		return (iBuffer);
	    } else
		return (null);
	} catch (DBException dbe) {
	    throw new RemoteException(dbe.toString());
	}
    }

/** 
 * Sets the current position for the next read or write operation to a large
 * object.
 *
 * @param offset Offset of the seek operation
 * @param whence Origination of the seek operation
 * @return    Current position of large object pointer
 * @exception RemoteException	Thrown if seek call fails
 * @see informix.api.LargeObject#seek
 */
    public long seek(long offset, int whence) throws RemoteException
    {
	try {
	    return (lobj.seek(offset, whence));	
	} catch (DBException dbe) {
	    throw new RemoteException(dbe.toString());
	}
    }

/** 
 * Returns size of large object.
 *
 * @return   Size of large object
 */
    public int size() throws RemoteException
    {
	try {
	    return (lobj.size());
	} catch (DBException dbe) {
	    throw new RemoteException(dbe.toString());
	}
    }

    public String toString()
    {
	return (lobj.toString());
    }

    public void unreferenced()
    {
	buf = null;
	lobj = null;
    }

/** 
 * Writes to a large object storage on the server from a byte buffer.
 *
 * @param iBuffer Byte array to write to large object
 * @param nbytes Number of bytes to be written
 * @return   Number of bytes successfully written
 */
    public int write(byte[] iBuffer, int nbytes) throws RemoteException
    {
	try {
	    return (lobj.write(iBuffer, nbytes));	
	} catch (DBException dbe) {
	    throw new RemoteException(dbe.toString());
	}
    }
}
