/*
 * Client-side proxy that forwards each query call to a remote object through the RemoteRef held in
 * the inherited ref field. Every method follows the same sequence: newCall with its own index into
 * the shared operations table and the interface hash, then arguments written to the call's output
 * stream, then invoke, then the typed result read from the input stream, and finally done in a
 * finally block. The operations table and interfaceHash are static and shared by all instances, so
 * the index each method passes is the only thing that tells the receiving side which method is
 * meant.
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

public final class RemoteQueryImpl_Stub
    extends RemoteStub
    implements RemoteQuery, RemoteTraceable, Remote
{
    /**
     * Method signatures in a fixed order; a method's position here is the operation number it
     * passes to newCall, so the receiving side must list them in the same order, and inserting or
     * reordering an entry changes which remote method a call reaches.
     */
    private static Operation[] operations = {
	new Operation("boolean execForIteration(java.lang.String)"),
	new Operation("boolean execForStatus(java.lang.String)"),
	new Operation("informix.api.Row execOneRow(java.lang.String)"),
	new Operation("informix.api.Set execToSet(java.lang.String)"),
	new Operation("boolean flush()"),
	new Operation("long getRowsAffected()"),
	new Operation("informix.api.Row nextRow()"),
	new Operation("informix.api.RowTypeInfo rowTypeInfo()"),
	new Operation("boolean traceSet(int, int)")
    };
    
    /**
     * Sent with every call so the receiving side can confirm both ends were built from the same
     * interface; the skeletons in this package refuse a call whose hash differs from theirs with
     * SkeletonMismatchException.
     */
    private static final long interfaceHash = 6912720597399006653L;

    public RemoteQueryImpl_Stub() {
	super();
    }

    /**
     * Binds the stub to the reference whose newCall, invoke and done carry every method call
     * below.
     */
    public RemoteQueryImpl_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * Sends the string argument as operation 0 and returns the boolean written back; writeObject
     * also accepts null, so a null string travels as a null reference.
     */
    public boolean execForIteration(java.lang.String $param_String_1)
	throws RemoteException
    {
	// The index 0 must stay in step with operations[0]; passing another index would run a
	// different remote method with these arguments.
	RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_String_1);
	} catch (IOException e) {
	    // A failure while writing arguments happens before invoke, so the remote method never runs
	    // and the caller gets MarshalException.
	    throw new MarshalException("Error marshaling arguments", e);
	}
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    // RemoteException is rethrown unchanged so the caller sees the original transport or
	    // server exception; anything else is wrapped in UnexpectedException because the method
	    // declares only RemoteException.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	}
		
	boolean $result; 
	try {
	    ObjectInput in = call.getInputStream();
	    // The result is a primitive, so it is read with readBoolean, and no ClassNotFoundException
	    // can arise here.
	    $result = in.readBoolean();
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    // done runs in finally so the call is released whether the result was read or reading
	    // failed.
	    ref.done(call);
	}
	return $result;
    }

    /**
     * Same sequence as execForIteration, but as operation 1; only the index tells the two methods
     * apart on the wire.
     */
    public boolean execForStatus(java.lang.String $param_String_1)
	throws RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_String_1);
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
		
	boolean $result; 
	try {
	    ObjectInput in = call.getInputStream();
	    $result = in.readBoolean();
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
	return $result;
    }

    /**
     * Operation 2; the single returned row comes back as a serialized object, and a null written
     * by the server comes back as null.
     */
    public informix.api.Row execOneRow(java.lang.String $param_String_1)
	throws RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_String_1);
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
		
	informix.api.Row $result; 
	try {
	    ObjectInput in = call.getInputStream();
	    // Object results are read with readObject and cast; a class the client cannot load gives
	    // ClassNotFoundException, which is reported separately as UnmarshalException.
	    $result = (informix.api.Row) in.readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("Return value class not found", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
	return $result;
    }

    /**
     * Operation 3; the result is read with readObject and cast to informix.api.Set, with the same
     * error mapping as execOneRow.
     */
    public informix.api.Set execToSet(java.lang.String $param_String_1)
	throws RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_String_1);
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
		
	informix.api.Set $result; 
	try {
	    ObjectInput in = call.getInputStream();
	    $result = (informix.api.Set) in.readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("Return value class not found", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
	return $result;
    }

    /**
     * Takes no arguments, so no output stream is opened and the call goes straight from newCall to
     * invoke as operation 4.
     */
    public boolean flush()
	throws RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	}
		
	boolean $result; 
	try {
	    ObjectInput in = call.getInputStream();
	    $result = in.readBoolean();
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
	return $result;
    }

    /**
     * Operation 5; the reply is read with readLong, so the server side must have written exactly
     * one long.
     */
    public long getRowsAffected()
	throws RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	}
		
	long $result; 
	try {
	    ObjectInput in = call.getInputStream();
	    $result = in.readLong();
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
	return $result;
    }

    /**
     * Operation 6; each call is a separate round trip returning one object, so walking many rows
     * costs one invoke per row.
     */
    public informix.api.Row nextRow()
	throws RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	}
		
	informix.api.Row $result; 
	try {
	    ObjectInput in = call.getInputStream();
	    $result = (informix.api.Row) in.readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("Return value class not found", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
	return $result;
    }

    /**
     * Operation 7, with no arguments; the returned object is read with readObject and cast to
     * informix.api.RowTypeInfo.
     */
    public informix.api.RowTypeInfo rowTypeInfo()
	throws RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	try {
	    ref.invoke(call);
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	}
		
	informix.api.RowTypeInfo $result; 
	try {
	    ObjectInput in = call.getInputStream();
	    $result = (informix.api.RowTypeInfo) in.readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("Return value class not found", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
	return $result;
    }

    /**
     * Operation 8; the two ints carry no names on the wire, so the receiving side must read them
     * in the same order they are written here.
     */
    public boolean traceSet(int $param_int_1, int $param_int_2)
	throws RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeInt($param_int_1);
	    out.writeInt($param_int_2);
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
		
	boolean $result; 
	try {
	    ObjectInput in = call.getInputStream();
	    $result = in.readBoolean();
	} catch (IOException e) {
	    throw new UnmarshalException("Error unmarshaling return", e);
	} catch (Exception e) {
	    throw new UnexpectedException("Unexpected exception", e);
	} finally {
	    ref.done(call);
	}
	return $result;
    }

}
