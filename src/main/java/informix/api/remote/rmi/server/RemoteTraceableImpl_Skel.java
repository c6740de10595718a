/*
 * Server-side dispatcher for RemoteTraceableImpl with a single operation: after the hash check,
 * operation 0 reads two ints, calls traceSet on the server object and writes the boolean back as a
 * normal return.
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

public final class RemoteTraceableImpl_Skel
    implements Skeleton
{
    private static Operation[] operations = {
	new Operation("boolean traceSet(int, int)")
    };
    
    private static final long interfaceHash = 4480757985868387023L;

    public Operation[] getOperations() {
	return operations;
    }

    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws RemoteException, Exception
    {
	// Equals RemoteTraceableImpl_Stub's interfaceHash; a differing hash refuses the call before
	// any argument is read.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("Hash mismatch");

	RemoteTraceableImpl server = (RemoteTraceableImpl) obj;
	switch (opnum) {

	case 0: {	// traceSet(int, int)

	    // Unmarshal parameters
	    int $param_int_1;
	    int $param_int_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_int_1 = in.readInt();
		$param_int_2 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		// Released in finally so a failed read still frees the input stream.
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

	default:
	    // Only 0 is valid, so every other opnum ends here.
	    throw new RemoteException("Method number out of range");
	}
    }
}
