/*
 * Decodes RMI calls for a FoundryImpl. dispatch checks the interface hash, then reads the
 * arguments for the operation number, releases the input stream, calls the server and writes the
 * result. Operation numbers follow the order of the operations array.
 */
package informix.api.remote.rmi.server;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class FoundryImpl_Skel implements Skeleton {
    private static Operation[] operations = {
	new Operation("boolean destroy(int)"),
	new Operation("int factory()"),
	new Operation("informix.api.remote.rmi.server.RemoteCredential newCredential(java.lang.String, java.lang.String, java.lang.String, java.lang.String, int)")
    };
    
    private static final long interfaceHash = 3357993746631607604L;
    
    public Operation[] getOperations() {
	return operations;
    }

    /**
     * Installs a deserialization filter that rejects every class except String; checks that carry
     * no class, such as depth or size limits, are left UNDECIDED.
     */
    private static void acceptOnlyStrings(ObjectInput in) {
	if (in instanceof ObjectInputStream) {
	    ((ObjectInputStream) in).setObjectInputFilter(info ->
		(info.serialClass() != null && info.serialClass() != String.class)
		    ? ObjectInputFilter.Status.REJECTED
		    : ObjectInputFilter.Status.UNDECIDED);
	}
    }
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws RemoteException, Exception
    {
	// Calls whose hash differs from this interface's are refused before any argument is read.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("Hash mismatch");
	
	FoundryImpl server = (FoundryImpl) obj;
	switch (opnum) {
	case 0: // destroy(int)
	{
	    int arg1;
	    try {
		ObjectInput in = call.getInputStream();
		arg1 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		// Released in finally, so the stream is given back whether or not the arguments were read.
		call.releaseInputStream();
	    }
	    boolean ret = server.destroy(arg1);
	    try {
		// Passing true marks a normal return rather than an exception.
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(ret);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 1: // factory()
	{
	    call.releaseInputStream();
	    int ret = server.factory();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeInt(ret);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	case 2: // newCredential(java.lang.String, java.lang.String, java.lang.String, java.lang.String, int)
	{
	    java.lang.String arg1, arg2, arg3, arg4;
	    int arg5;
	    try {
		ObjectInput in = call.getInputStream();
		// Only Strings may be deserialized here, matching the four String arguments; the int is
		// read as a primitive and is not filtered.
		acceptOnlyStrings(in);
		arg1 = (java.lang.String) in.readObject();
		arg2 = (java.lang.String) in.readObject();
		arg3 = (java.lang.String) in.readObject();
		arg4 = (java.lang.String) in.readObject();
		arg5 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    RemoteCredential ret = server.newCredential(arg1, arg2, arg3, arg4, arg5);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(ret);
	    } catch (IOException e) {
		throw new MarshalException("Error marshaling return", e);
	    }
	    break;
	}
	
	default:
	    // Any opnum outside 0 to 2 ends the call with a RemoteException.
	    throw new RemoteException("Method number out of range");
	}
    }
}
