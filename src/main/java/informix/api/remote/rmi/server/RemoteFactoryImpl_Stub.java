/*
 * Gives clients a local object with the RemoteFactory and RemoteTraceable methods that forwards
 * each call to the server. Every method follows the same order: newCall with its operation number
 * and the interface hash, write the arguments, invoke, read the result, then done in finally. The
 * operation table, hash and argument order must match RemoteFactoryImpl_Skel exactly, or the
 * server either rejects the call or reads misaligned data.
 */
package informix.api.remote.rmi.server;

import informix.api.TypeInfo;
import informix.api.Value;

/** Client-side stub for RemoteFactoryImpl. */
public final class RemoteFactoryImpl_Stub extends java.rmi.server.RemoteStub implements RemoteFactory, RemoteTraceable, java.rmi.Remote
{
    /**
     * Index in this array is the opnum passed to newCall; reordering it without changing the
     * skeleton would send calls to the wrong server method.
     */
    private static java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("informix.api.Value makeInstance(informix.api.TypeInfo)"),
        new java.rmi.server.Operation("informix.api.Value makeInstance(java.lang.String)"),
        new java.rmi.server.Operation("boolean traceSet(int, int)")};
    /**
     * Sent with every call; the skeleton compares it with its own copy and refuses the call on any
     * difference.
     */
    private static final long interfaceHash = -5129663031780473527L;

    public RemoteFactoryImpl_Stub() { super(); }

    /**
     * Takes the remote reference that every method reads from this.ref to open its calls.
     */
    public RemoteFactoryImpl_Stub(java.rmi.server.RemoteRef ref)
    {
	super(ref);
    }

    public Value makeInstance(TypeInfo info)
	throws java.rmi.RemoteException
    {
	int opnum = 0;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// marshal arguments
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(info);
	} catch (java.io.IOException mar) {
	    throw new java.rmi.MarshalException("Error marshaling arguments", mar);
	}

	// A RemoteException raised while invoking passes through unchanged; any other exception is
	// wrapped in UnexpectedException, itself a RemoteException, so callers only see
	// RemoteException types.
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
	    // The cast relies on the skeleton writing the Value with writeObject; a class missing on
	    // this side becomes an UnmarshalException with its own message.
	    Value return$ = (Value) in.readObject();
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
	    // done runs whether the return was read or reading it failed, ending the call through the
	    // remote reference.
	    ref.done(call);
	}

    }


    public Value makeInstance(String typeName)
	throws java.rmi.RemoteException
    {
	int opnum = 1;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// marshal arguments
	    java.io.ObjectOutput out = call.getOutputStream();
	    // The name is sent as a serialized object, matching readObject in the skeleton's case 1.
	    out.writeObject(typeName);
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
	    Value return$ = (Value) in.readObject();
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


    public boolean traceSet(int flag, int mask)
	throws java.rmi.RemoteException
    {
	int opnum = 2;
	java.rmi.server.RemoteRef ref = this.ref;
	java.rmi.server.RemoteCall call =
		ref.newCall(this, operations, opnum, interfaceHash);

	try {			// marshal arguments
	    // flag and mask go as two raw ints, not objects, in the order the skeleton reads them
	    // back.
	    java.io.DataOutput out = call.getOutputStream();
	    out.writeInt(flag);
	    out.writeInt(mask);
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
	    java.io.DataInput in = call.getInputStream();
	    // No ClassNotFoundException branch is needed here because the boolean is read with
	    // readBoolean, not readObject.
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


}
