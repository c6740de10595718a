/*
 * Client-side proxy for RemoteTraceable: traceSet opens a call for operation 0, writes level and
 * mask as two ints, invokes, reads back one boolean and releases the call with done.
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

public final class RemoteTraceableImpl_Stub
    extends RemoteStub
    implements RemoteTraceable, Remote
{
    private static Operation[] operations = {
	new Operation("boolean traceSet(int, int)")
    };
    
    /**
     * Same value as RemoteTraceableImpl_Skel, which rejects any call whose hash differs.
     */
    private static final long interfaceHash = 4480757985868387023L;

    public RemoteTraceableImpl_Stub() {
	super();
    }

    public RemoteTraceableImpl_Stub(RemoteRef ref) {
	super(ref);
    }

    public boolean traceSet(int $param_int_1, int $param_int_2)
	throws RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    // Written in parameter order; the skeleton reads the first int as level and the second as
	    // mask.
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
	    // Any exception other than RemoteException is wrapped, since traceSet declares only
	    // RemoteException.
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
