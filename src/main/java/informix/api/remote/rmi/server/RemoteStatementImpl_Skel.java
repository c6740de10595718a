/*
 * Server-side dispatcher for RemoteStatementImpl: for each incoming call it checks the hash, reads
 * the arguments for the given operation number, runs the matching method on the server object and
 * writes the result back. Operation numbers follow the order of the operations array, which,
 * together with the hash, is identical in RemoteStatementImpl_Stub, so the stub's index selects
 * the case here.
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

public final class RemoteStatementImpl_Skel
    implements Skeleton
{
    private static Operation[] operations = {
	new Operation("boolean exec()"),
	new Operation("boolean exec(informix.api.Row)"),
	new Operation("boolean exec(informix.api.Value[])"),
	new Operation("long getRowsAffected()"),
	new Operation("boolean traceSet(int, int)")
    };
    
    private static final long interfaceHash = 3406746785104606128L;

    public Operation[] getOperations() {
	return operations;
    }

    /**
     * Exceptions thrown by the server method, and a ClassNotFoundException from readObject, are
     * not caught here and leave through the throws clause.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws RemoteException, Exception
    {
	// A differing hash means the two sides disagree on the interface, so the call is refused
	// before any argument is read.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("Hash mismatch");

	// The cast throws ClassCastException if any object other than a RemoteStatementImpl is passed
	// in.
	RemoteStatementImpl server = (RemoteStatementImpl) obj;
	switch (opnum) {

	// With no arguments, the input stream is released at once, before the method runs.
	case 0: {	// exec()

	    // Method has no arguments ...
	    call.releaseInputStream();

	    // Execute call
	    boolean $result = server.exec();
		
	    // Marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	// Releasing the input stream in finally frees it even when reading the Row fails.
	case 1: {	// exec(Row)

	    // Unmarshal parameters
	    informix.api.Row $param_Row_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_Row_1 = (informix.api.Row) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }

	    // Execute call
	    boolean $result = server.exec($param_Row_1);
		
	    // Marshal return
	    try {
		// getResultStream(true) marks the reply as a normal return; the stub then reads this
		// boolean with readBoolean.
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	// The whole Value[] arrives as one object, matching the stub's single writeObject call.
	case 2: {	// exec(Value[])

	    // Unmarshal parameters
	    informix.api.Value[] $param_arrayOf_Value_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_arrayOf_Value_1 = (informix.api.Value[]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }

	    // Execute call
	    boolean $result = server.exec($param_arrayOf_Value_1);
		
	    // Marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	case 3: {	// getRowsAffected()

	    // Method has no arguments ...
	    call.releaseInputStream();

	    // Execute call
	    long $result = server.getRowsAffected();
		
	    // Marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		// Written with writeLong to match the stub's readLong.
		out.writeLong($result);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	case 4: {	// traceSet(int, int)

	    // Unmarshal parameters
	    int $param_int_1;
	    int $param_int_2;
	    try {
		ObjectInput in = call.getInputStream();
		// Read in the order the stub wrote them; swapping these would swap level and mask.
		$param_int_1 = in.readInt();
		$param_int_2 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }

	    // Execute call
	    boolean $result = server.traceSet($param_int_1, $param_int_2);
		
	    // Marshal return
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling return", e);
	    }
	    break;
	}

	// Reached by any opnum outside 0 to 4.
	default:
	    throw new RemoteException("Method number out of range");
	}
    }
}
