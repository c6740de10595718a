/*
 * Server-side RMI dispatcher for RemoteLargeObjectManagerImpl. The runtime hands it an incoming
 * call with an operation number and an interface hash, and dispatch unmarshals the arguments,
 * invokes the matching method on the implementation and writes the return value back. The
 * operation number is the index into the operations table, so that table's order must agree with
 * the client stub's, which uses the same list and hash. Calls with a different hash are refused
 * before any argument is read.
 */
package informix.api.remote.rmi.server;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final
class RemoteLargeObjectManagerImpl_Skel
    implements Skeleton
{
    /**
     * Position is the wire opnum, from 0 for close to 8 for write. Reordering entries changes
     * which method a client call reaches.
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
    
    /**
     * Must equal the stub's value, because dispatch rejects any call whose hash differs.
     */
    private static final long interfaceHash = 4391352652760885724L;
    
    public Operation[] getOperations()
    {
	return operations;
    }
    
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws RemoteException, Exception
    {
	// Nothing is read or invoked for a mismatched call, since its operation numbers cannot be
	// relied on to match this table.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("Hash mismatch");
	
	RemoteLargeObjectManagerImpl server = (RemoteLargeObjectManagerImpl) obj;
	switch (opnum) {
	case 0: // close()
            {
		// There are no arguments to read, so the input stream is released at once before the call
		// runs; every no-argument case follows this pattern.
		theCall.releaseInputStream();
		boolean $result = server.close();
		try {
		    // true marks a normal return. An exception thrown by the server method instead
		    // propagates out of dispatch for the runtime to report.
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 1: // isNull()
            {
		theCall.releaseInputStream();
		boolean $result = server.isNull();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 2: // length()
            {
		theCall.releaseInputStream();
		long $result = server.length();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeLong($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 3: // open()
            {
		theCall.releaseInputStream();
		boolean $result = server.open();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 4: // read(int)
            {
		// Arguments are read in the order the stub wrote them, and the finally releases the input
		// stream even when unmarshaling fails.
		int $param_int_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_int_1 = in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		byte[] $result = server.read($param_int_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    // The byte array, or null when nothing was read, is sent as an object.
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 5: // seek(long, int)
            {
		long $param_long_1;
		int $param_int_2;
		try {
		    ObjectInput in = theCall.getInputStream();
		    // Offset comes first, then whence, matching the stub's writeLong followed by writeInt.
		    $param_long_1 = in.readLong();
		    $param_int_2 = in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		long $result = server.seek($param_long_1, $param_int_2);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeLong($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 6: // size()
            {
		theCall.releaseInputStream();
		int $result = server.size();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeInt($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 7: // traceSet(int, int)
            {
		int $param_int_1;
		int $param_int_2;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_int_1 = in.readInt();
		    $param_int_2 = in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// traceSet is not declared in the manager class itself, so this reaches the method it
		// inherits from its superclass.
		boolean $result = server.traceSet($param_int_1, $param_int_2);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 8: // write(byte[], int)
            {
		byte[] $param_arrayOf_byte_1;
		int $param_int_2;
		try {
		    ObjectInput in = theCall.getInputStream();
		    // readObject can also throw ClassNotFoundException, which is not caught here and
		    // leaves dispatch unchanged.
		    $param_arrayOf_byte_1 = (byte[]) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		int $result = server.write($param_arrayOf_byte_1, $param_int_2);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeInt($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	// Any opnum outside 0..8 is refused.
	default:
	    throw new RemoteException("Method number out of range");
	}
    }
}
