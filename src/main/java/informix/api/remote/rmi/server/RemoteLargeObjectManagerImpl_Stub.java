/*
 * Client-side proxy for a remote large object manager. Each method opens a call on the remote
 * reference with its operation number and the shared interface hash, writes its arguments, invokes
 * the call, reads the typed result and then releases the call. The operation table and hash are
 * identical to the server dispatcher's, which is how a client call reaches the right server
 * method. Failures are sorted into marshaling errors on send and unmarshaling errors on receive;
 * remote exceptions are passed through, and anything else is wrapped as unexpected.
 */
package informix.api.remote.rmi.server;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final
class RemoteLargeObjectManagerImpl_Stub
    extends RemoteStub
    implements RemoteLargeObjectManager, RemoteTraceable, Remote
{
    /**
     * The index in this table is the opnum passed to newCall, so it must stay in step with the
     * dispatcher's table.
     */
    private static Operation[] operations = {
	new Operation("boolean close()"),
	new Operation("boolean isNull()"),
	new Operation("long length()"),
	new Operation("boolean open()"),
	new Operation("byte read(int)[]"),
	new Operation("long seek(long, int)"),
	new Operation("int size()"),
	new Operation("boolean traceSet(int, int)"),
	new Operation("int write(byte[], int)")
    };
    
    private static final long interfaceHash = 4391352652760885724L;
    
    /**
     * Leaves the remote reference unset; the other constructor supplies it.
     */
    public RemoteLargeObjectManagerImpl_Stub()
    {
    }
    
    /**
     * Binds the stub to the remote reference that newCall and invoke use for every method.
     */
    public RemoteLargeObjectManagerImpl_Stub(RemoteRef ref)
    {
        super(ref);
    }
    
    public boolean close()
    	throws RemoteException
    {
	// The outer catch lets runtime exceptions leave unchanged, while each inner step narrows the
	// remaining checked failures.
	try {
	    // Opnum 0 selects close on the server side.
	    RemoteCall call = ref.newCall(this, operations, 0,
					  interfaceHash);
	    try {
		// A RemoteException from invoke is rethrown as is, and any other exception becomes
		// UnexpectedException.
		ref.invoke(call);
	    } catch (RemoteException e) {
		throw e;
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    }
	    try {
		ObjectInput in = call.getInputStream();
		// Read with the same primitive type the dispatcher writes for this operation.
		boolean $result = in.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling return", e);
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    } finally {
		// done runs whether or not the result could be read, releasing the call on every path once
		// invoke has returned.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	}
    }
    
    /**
     * Same call pattern as close, with opnum 1.
     */
    public boolean isNull()
        throws java.rmi.RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 1,
					  interfaceHash);
	    try {
		ref.invoke(call);
	    } catch (RemoteException e) {
		throw e;
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    }
	    try {
		ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling return", e);
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	}
    }
    
    public long length()
        throws java.rmi.RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 2,
					  interfaceHash);
	    try {
		ref.invoke(call);
	    } catch (RemoteException e) {
		throw e;
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    }
	    try {
		ObjectInput in = call.getInputStream();
		// length travels as a long while size travels as an int, matching the dispatcher's
		// writeLong and writeInt.
		long $result = in.readLong();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling return", e);
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	}
    }
    
    /**
     * Opnum 3; the result is read as a boolean, as in close.
     */
    public boolean open()
        throws java.rmi.RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 3,
					  interfaceHash);
	    try {
		ref.invoke(call);
	    } catch (RemoteException e) {
		throw e;
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    }
	    try {
		ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling return", e);
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	}
    }
    
    public byte[] read(int x)
        throws java.rmi.RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 4,
					  interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The requested byte count is the only argument; the server rejects counts above its
		// buffer limit.
		out.writeInt(x);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling arguments", e);
	    }
	    try {
		ref.invoke(call);
	    } catch (RemoteException e) {
		throw e;
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    }
	    try {
		ObjectInput in = call.getInputStream();
		// A null result comes back as null when the server read nothing.
		byte[] $result = (byte[]) in.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling return", e);
	    } catch (ClassNotFoundException e) {
		// The array class is resolved on read, so a missing class is reported separately from
		// stream errors.
		throw new UnmarshalException("Return value class not found", e);
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	}
    }
    
    public long seek(long x, int y)
        throws java.rmi.RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 5,
					  interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Offset is written before whence, which is the order the dispatcher reads them in.
		out.writeLong(x);
		out.writeInt(y);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling arguments", e);
	    }
	    try {
		ref.invoke(call);
	    } catch (RemoteException e) {
		throw e;
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    }
	    try {
		ObjectInput in = call.getInputStream();
		long $result = in.readLong();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling return", e);
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	}
    }
    
    public int size()
        throws java.rmi.RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 6,
					  interfaceHash);
	    try {
		ref.invoke(call);
	    } catch (RemoteException e) {
		throw e;
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    }
	    try {
		ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling return", e);
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	}
    }
    
    /**
     * Declared by RemoteTraceable, which this stub also implements. It travels as opnum 7, like
     * the other operations.
     */
    public boolean traceSet(int x, int y)
        throws java.rmi.RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 7,
					  interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeInt(x);
		out.writeInt(y);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling arguments", e);
	    }
	    try {
		ref.invoke(call);
	    } catch (RemoteException e) {
		throw e;
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    }
	    try {
		ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling return", e);
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	}
    }
    
    /**
     * Opnum 8; the array is written before the count, which is the order the dispatcher reads them
     * in.
     */
    public int write(byte[] x, int y)
        throws java.rmi.RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 8,
					  interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The array goes as a serialized object, so the whole array is sent even if the count
		// covers only part of it.
		out.writeObject(x);
		out.writeInt(y);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling arguments", e);
	    }
	    try {
		ref.invoke(call);
	    } catch (RemoteException e) {
		throw e;
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    }
	    try {
		ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling return", e);
	    } catch (Exception e) {
		throw new UnexpectedException("Unexpected exception", e);
	    } finally {
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	}
    }
}
