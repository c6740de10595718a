/*
 * Lets a client use a server-side large object through the RemoteLargeObjectManager and
 * RemoteTraceable methods, forwarding each call over the remote reference held by RemoteStub.
 * Every method opens a call with its operation number and the shared interface hash, writes any
 * arguments and invokes. It then reads the result with the primitive or object type the skeleton
 * wrote and calls done in finally. Each call maps onto one RemoteLargeObjectImpl method, which
 * wraps the server's LargeObject and turns DBException into RemoteException. Opnums, hash and
 * argument order must stay in step with RemoteLargeObjectImpl_Skel.
 */
package informix.api.remote.rmi.server;

/** 
 * Client-side stub for RemoteLargeObjectImpl.
 */
public final class RemoteLargeObjectImpl_Stub extends java.rmi.server.RemoteStub implements RemoteLargeObjectManager, RemoteTraceable, java.rmi.Remote
{
    /**
     * The index of each entry is the opnum these methods pass to newCall, from close at 0 to write
     * at 8; the skeleton keeps the same order.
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
     * Sent on every call and checked by the skeleton, which refuses calls whose value differs.
     */
    private static final long interfaceHash = 4391352652760885724L;

    /**
     * Leaves the reference to RemoteStub; every method below dereferences this.ref, so it must be
     * set before any call.
     */
    public RemoteLargeObjectImpl_Stub() { super(); }

    /**
     * ref is the reference each method copies into a local before opening a call.
     */
    public RemoteLargeObjectImpl_Stub(java.rmi.server.RemoteRef ref)
    {
	super(ref);
    }

    /**
     * close takes no arguments, so the call goes straight to invoke without writing to the output
     * stream.
     */
    public boolean close()
	throws java.rmi.RemoteException
    {
	int opnum = 0;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	// A RemoteException from the server or transport is rethrown as is; any other exception
	// becomes UnexpectedException, keeping every failure within RemoteException.
	try {			// call the method in server
	    ref.invoke(call);
	} catch (java.rmi.RemoteException err) {
	    throw err;
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	}

	try {			// unmarshal the return value
	    java.io.ObjectInput in = call.getInputStream();
	    // Read with readBoolean to match the skeleton's writeBoolean; the value is whatever the
	    // server's LargeObject.close reported.
	    boolean return$ = in.readBoolean();
	    return return$;
	} catch (java.io.IOException unmar) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", unmar);
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	} finally {		// free resources
	    // done ends the call whether the result was read or reading it threw.
	    ref.done(call);
	}
    }

    /**
     * On the server, isNull answers true when the wrapped large object is null, as it is after
     * unreferenced clears it, and otherwise asks the large object.
     */
    public boolean isNull()
	throws java.rmi.RemoteException
    {
	int opnum = 1;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// call the method in server
	    ref.invoke(call);
	} catch (java.rmi.RemoteException err) {
	    throw err;
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	}

	try {			// unmarshal the return value
	    java.io.ObjectInput in = call.getInputStream();
	    boolean return$ = in.readBoolean();
	    return return$;
	} catch (java.io.IOException unmar) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", unmar);
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	} finally {		// free resources
	    ref.done(call);
	}
    }

    public long length()
	throws java.rmi.RemoteException
    {
	int opnum = 2;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// call the method in server
	    ref.invoke(call);
	} catch (java.rmi.RemoteException err) {
	    throw err;
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	}

	try {			// unmarshal the return value
	    java.io.ObjectInput in = call.getInputStream();
	    // Read as a long because the skeleton writes length with writeLong, although the server
	    // computes it from an int size.
	    long return$ = in.readLong();
	    return return$;
	} catch (java.io.IOException unmar) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", unmar);
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	} finally {		// free resources
	    ref.done(call);
	}
    }

    public boolean open()
	throws java.rmi.RemoteException
    {
	int opnum = 3;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// call the method in server
	    ref.invoke(call);
	} catch (java.rmi.RemoteException err) {
	    throw err;
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	}

	try {			// unmarshal the return value
	    java.io.ObjectInput in = call.getInputStream();
	    boolean return$ = in.readBoolean();
	    return return$;
	} catch (java.io.IOException unmar) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", unmar);
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	} finally {		// free resources
	    ref.done(call);
	}
    }

    /**
     * Asks for up to nbytes bytes; the server throws RemoteException when nbytes exceeds its
     * 0x4000-byte (16384) buffer.
     */
    public byte[] read(int nbytes)
	throws java.rmi.RemoteException
    {
	int opnum = 4;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// marshal arguments
	    java.io.ObjectOutput out = call.getOutputStream();
	    // nbytes is written as a raw int and read back with readInt in the skeleton's case 4.
	    out.writeInt(nbytes);
	} catch (java.io.IOException mar) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", mar);
	}

	try {			// call the method in server
	    ref.invoke(call);
	} catch (java.rmi.RemoteException err) {
	    throw err;
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	}

	try {			// unmarshal the return value
	    java.io.ObjectInput in = call.getInputStream();
	    // The array length is the count actually read, which can be below nbytes, so asking for
	    // 100 bytes when 40 remain yields a 40-byte array; null means the server read nothing, so
	    // callers must check for null rather than an empty array.
	    byte return$[] = (byte[]) in.readObject();
	    return return$;
	} catch (java.io.IOException unmar) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", unmar);
	} catch (ClassNotFoundException unmar) {
	    throw new java.rmi.UnmarshalException("Return value class not found", unmar);
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	} finally {		// free resources
	    ref.done(call);
	}
    }

    /**
     * offset and whence go unchanged to the server's LargeObject.seek; this stub does not
     * interpret whence, and the result is the position seek returns.
     */
    public long seek(long offset, int whence)
	throws java.rmi.RemoteException
    {
	int opnum = 5;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// marshal arguments
	    java.io.ObjectOutput out = call.getOutputStream();
	    // Written as a long followed by an int; the skeleton reads them in this order, and
	    // swapping them would misread both values.
	    java.io.DataOutput dataOut = (java.io.DataOutput) out;
	    dataOut.writeLong(offset);
	    dataOut.writeInt(whence);
	} catch (java.io.IOException mar) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", mar);
	}

	try {			// call the method in server
	    ref.invoke(call);
	} catch (java.rmi.RemoteException err) {
	    throw err;
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	}

	try {			// unmarshal the return value
	    java.io.ObjectInput in = call.getInputStream();
	    long return$ = in.readLong();
	    return return$;
	} catch (java.io.IOException unmar) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", unmar);
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	} finally {		// free resources
	    ref.done(call);
	}
    }

    public int size()
	throws java.rmi.RemoteException
    {
	int opnum = 6;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// call the method in server
	    ref.invoke(call);
	} catch (java.rmi.RemoteException err) {
	    throw err;
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	}

	try {			// unmarshal the return value
	    java.io.ObjectInput in = call.getInputStream();
	    // Read as an int because size returns int, unlike length.
	    int return$ = in.readInt();
	    return return$;
	} catch (java.io.IOException unmar) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", unmar);
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	} finally {		// free resources
	    ref.done(call);
	}
    }

    public boolean traceSet(int flag, int mask)
	throws java.rmi.RemoteException
    {
	int opnum = 7;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// marshal arguments
	    java.io.ObjectOutput out = call.getOutputStream();
	    java.io.DataOutput dataOut = (java.io.DataOutput) out;
	    // flag and mask are written as two ints; what they mean is decided by the server's
	    // traceSet.
	    dataOut.writeInt(flag);
	    dataOut.writeInt(mask);
	} catch (java.io.IOException mar) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", mar);
	}

	try {			// call the method in server
	    ref.invoke(call);
	} catch (java.rmi.RemoteException err) {
	    throw err;
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	}

	try {			// unmarshal the return value
	    java.io.ObjectInput in = call.getInputStream();
	    boolean return$ = in.readBoolean();
	    return return$;
	} catch (java.io.IOException unmar) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", unmar);
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	} finally {		// free resources
	    ref.done(call);
	}
    }

    /**
     * Sends the whole array plus nbytes; the server passes both to LargeObject.write unchanged and
     * returns its count of bytes written.
     */
    public int write(byte[] iBuffer, int nbytes)
	throws java.rmi.RemoteException
    {
	int opnum = 8;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// marshal arguments
	    java.io.ObjectOutput out = call.getOutputStream();
	    // The array goes as a serialized object, so its full length travels even when nbytes is
	    // smaller.
	    out.writeObject(iBuffer);
	    out.writeInt(nbytes);
	} catch (java.io.IOException mar) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", mar);
	}

	try {			// call the method in server
	    ref.invoke(call);
	} catch (java.rmi.RemoteException err) {
	    throw err;
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	}

	try {			// unmarshal the return value
	    java.io.ObjectInput in = call.getInputStream();
	    // The returned count is what LargeObject.write reported on the server, not nbytes.
	    int return$ = in.readInt();
	    return return$;
	} catch (java.io.IOException unmar) {
	    throw new java.rmi.UnmarshalException("Error unmarshaling return", unmar);
	} catch (Exception other) {
	    java.rmi.UnexpectedException err;
	    err = new java.rmi.UnexpectedException("Unexpected exception", other);
	    throw err;
	} finally {		// free resources
	    ref.done(call);
	}
    }
}
