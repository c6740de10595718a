/*
 * Runs remote large-object calls on the server. dispatch checks the hash, chooses a branch by
 * operation number, unmarshals any arguments and releases the input stream. It then calls the
 * matching RemoteLargeObjectImpl method and writes the primitive or array result to the result
 * stream. Methods without arguments release the input stream at once. The table order and hash
 * must match RemoteLargeObjectImpl_Stub, which writes arguments in the same order and reads
 * results with the same types.
 */
package informix.api.remote.rmi.server;

/** Skeleton that dispatches remote calls to a RemoteLargeObjectImpl. */
public final class RemoteLargeObjectImpl_Skel implements java.rmi.server.Skeleton
{
    /**
     * Entry position is the opnum, from close at 0 to write at 8, lining up with the cases in
     * dispatch and the stub's opnum values; dispatch selects by the number alone, never by the
     * text.
     */
    private static java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("boolean close()"),
	new java.rmi.server.Operation("boolean isNull()"),
	new java.rmi.server.Operation("long length()"),
	new java.rmi.server.Operation("boolean open()"),
	new java.rmi.server.Operation("byte read(int)[]"),
	new java.rmi.server.Operation("long seek(long, int)"),
	new java.rmi.server.Operation("int size()"),
	new java.rmi.server.Operation("boolean traceSet(int, int)"),
	new java.rmi.server.Operation("int write(byte[], int)")
    };
    /**
     * Shared with the stub; a call carrying any other hash fails with SkeletonMismatchException
     * before anything is read.
     */
    private static final long interfaceHash = 4391352652760885724L;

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
	RemoteLargeObjectImpl server = (RemoteLargeObjectImpl) obj;
	switch (opnum) {
	case 0: {		//	close()
	    boolean return$;

	    // Released even though close takes no arguments, so the call's input side is finished
	    // before the server method runs.
	    call.releaseInputStream();		// no arguments to read
	    return$ = server.close();		// dispatch to actual method

	    try {		// return data
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(return$);
	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	case 1: {		//	isNull()
	    boolean return$;

	    call.releaseInputStream();		// no arguments to read
	    return$ = server.isNull();		// dispatch to actual method

	    try {		// return data
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(return$);
	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	case 2: {		//	length()
	    long return$;

	    call.releaseInputStream();		// no arguments to read
	    // length and size both report lobj.size() on the server, but length is sent as a long and
	    // size as an int.
	    return$ = server.length();		// dispatch to actual method

	    try {		// return data
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeLong(return$);
	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	case 3: {		//	open()
	    boolean return$;

	    call.releaseInputStream();		// no arguments to read
	    return$ = server.open();		// dispatch to actual method

	    try {		// return data
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(return$);
	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	case 4: {		//	read(int)
	    byte return$[];
	    int nbytes;

	    try {		// get arguments
		java.io.ObjectInput in = call.getInputStream();
		nbytes = in.readInt();
	    } catch (java.io.IOException unmar) {
		throw new java.rmi.UnmarshalException("Error unmarshaling " +
					"arguments", unmar);
	    } finally {
		call.releaseInputStream();
	    }
	    // The server rejects nbytes above MAXBUFFER (0x4000, that is 16384) with a RemoteException
	    // and returns null when the read yields no bytes; writeObject sends that null, and the
	    // stub's readObject returns it as null.
	    return$ = server.read(nbytes);		// dispatch to actual method

	    try {		// return data
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject(return$);
	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	case 5: {		//	seek(long, int)
	    long return$;
	    int whence;
	    long offset;

	    try {		// get arguments
		java.io.ObjectInput in = call.getInputStream();
		// offset is read as a long before whence as an int, the order in which the stub's seek
		// writes them.
		java.io.DataInput dataIn = (java.io.DataInput) in;
		offset = dataIn.readLong();
		whence = dataIn.readInt();
	    } catch (java.io.IOException unmar) {
		throw new java.rmi.UnmarshalException("Error unmarshaling " +
					"arguments", unmar);
	    } finally {
		call.releaseInputStream();
	    }
	    return$ = server.seek(offset, whence);	// dispatch to actual method

	    try {		// return data
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeLong(return$);
	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	case 6: {		//	size()
	    int return$;

	    call.releaseInputStream();		// no arguments to read
	    return$ = server.size();		// dispatch to actual method

	    try {		// return data
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeInt(return$);
	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	case 7: {		//	traceSet(int, int)
	    int flag;
	    boolean return$;
	    int mask;

	    try {		// get arguments
		java.io.ObjectInput in = call.getInputStream();
		java.io.DataInput dataIn = (java.io.DataInput) in;
		flag = dataIn.readInt();
		mask = dataIn.readInt();
	    } catch (java.io.IOException unmar) {
		throw new java.rmi.UnmarshalException("Error unmarshaling " +
					"arguments", unmar);
	    } finally {
		call.releaseInputStream();
	    }
	    // traceSet is not declared in RemoteLargeObjectImpl itself, so this call reaches the
	    // method it inherits; the result is written as a boolean.
	    return$ = server.traceSet(flag, mask);	// dispatch to actual method

	    try {		// return data
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(return$);
	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	case 8: {		//	write(byte[], int)
	    int return$;
	    byte iBuffer[];
	    int nbytes;

	    try {		// get arguments
		java.io.ObjectInput in = call.getInputStream();
		// The buffer arrives as a serialized byte array followed by the int count; the count goes
		// to lobj.write as given, not taken from the array length.
		iBuffer = (byte[]) in.readObject();
		nbytes = in.readInt();
	    } catch (java.io.IOException unmar) {
		throw new java.rmi.UnmarshalException("Error unmarshaling " +
					"arguments", unmar);
	    } finally {
		call.releaseInputStream();
	    }
	    return$ = server.write(iBuffer, nbytes);	// dispatch to actual method

	    try {		// return data
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeInt(return$);
	    } catch (java.io.IOException mar) {
		throw new java.rmi.MarshalException("Error marshaling return", mar);
	    }
	    break;
	}

	default: {		// error condition
	    // Any opnum outside 0 through 8 lands here.
	    $method = "Method number out of range";
	    throw new java.rmi.RemoteException($method);
	}
	}			// end switch
	}
}
