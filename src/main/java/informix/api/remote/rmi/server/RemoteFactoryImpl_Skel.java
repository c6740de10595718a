/*
 * Receives remote calls for a RemoteFactoryImpl on the server and runs them. dispatch checks the
 * interface hash, picks a branch by operation number, reads the arguments from the call's input
 * stream and releases that stream. It then calls the matching server method and writes the result
 * to the call's result stream. The operation table and hash must agree entry for entry with
 * RemoteFactoryImpl_Stub, which writes the same arguments in the same order.
 */
package informix.api.remote.rmi.server;

import informix.api.TypeInfo;
import informix.api.Value;

/** Skeleton that dispatches remote calls to a RemoteFactoryImpl. */
public final class RemoteFactoryImpl_Skel implements java.rmi.server.Skeleton
{
    /**
     * Position in this array is the operation number: entries 0, 1 and 2 match cases 0, 1 and 2 in
     * dispatch and the opnum values the stub sends.
     */
    private static java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("informix.api.Value makeInstance(informix.api.TypeInfo)"),
        new java.rmi.server.Operation("informix.api.Value makeInstance(java.lang.String)"),
        new java.rmi.server.Operation("boolean traceSet(int, int)")};
    /**
     * Must equal the stub's interfaceHash; dispatch rejects a call carrying any other value with
     * SkeletonMismatchException before reading arguments.
     */
    private static final long interfaceHash = -5129663031780473527L;

    public java.rmi.server.Operation[] getOperations()
    {
	return operations;
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.rmi.RemoteException, Exception
    {
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");

	String $method;
	RemoteFactoryImpl server = (RemoteFactoryImpl) obj;
	switch (opnum) {
	case 0: {		//	makeInstance(informix.api.TypeInfo)
	    Value return$;
	    TypeInfo info;

	    try {		// get arguments
		java.io.ObjectInput in = call.getInputStream();
		info = (TypeInfo) in.readObject();
	    } catch (java.io.IOException unmar) {
		throw new java.rmi.UnmarshalException("Error unmarshaling " +
					"arguments", unmar);
	    } finally {
		// Releasing in finally frees the input stream even when unmarshaling fails; a
		// ClassNotFoundException from readObject is not caught here and leaves dispatch unchanged.
		call.releaseInputStream();
	    }
	    return$ = server.makeInstance(info);	// dispatch to actual method

	    try {		// return data
		// Passing true marks a normal return, so the stub reads a Value rather than an exception.
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject(return$);

	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	case 1: {		//	makeInstance(java.lang.String)
	    Value return$;
	    String typeName;

	    try {		// get arguments
		java.io.ObjectInput in = call.getInputStream();
		typeName = (String) in.readObject();
	    } catch (java.io.IOException unmar) {
		throw new java.rmi.UnmarshalException("Error unmarshaling " +
					"arguments", unmar);
	    } finally {
		call.releaseInputStream();
	    }
	    return$ = server.makeInstance(typeName);	// dispatch to actual method

	    try {		// return data
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject(return$);

	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	case 2: {		//	traceSet(int, int)
	    boolean return$;
	    int flag, mask;

	    try {		// get arguments
		// The two ints are read with DataInput, flag then mask, in the order the stub writes them.
		java.io.DataInput in = call.getInputStream();
		flag = in.readInt();
		mask = in.readInt();
	    } catch (java.io.IOException unmar) {
		throw new java.rmi.UnmarshalException("Error unmarshaling" +
					" arguments", unmar);
	    } finally {
		call.releaseInputStream();
	    }
	    return$ = server.traceSet(flag, mask);	// dispatch to actual method

	    try {		// return data
		java.io.DataOutput out = call.getResultStream(true);
		out.writeBoolean(return$);

	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	default: {		// error condition
	    $method = "Method number out of range";
	    throw new java.rmi.RemoteException($method);
	}
	}			// end switch
    }
}
