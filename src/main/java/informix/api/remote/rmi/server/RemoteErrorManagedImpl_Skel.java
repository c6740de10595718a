/*
 * Server-side dispatcher for RemoteErrorManagedImpl, which has the single operation traceSet. It
 * checks the interface hash, reads two ints, calls traceSet on the server and writes the boolean
 * result back. The one-entry operations table and index 0 must match RemoteErrorManagedImpl_Stub.
 */
package informix.api.remote.rmi.server;

public final class RemoteErrorManagedImpl_Skel implements java.rmi.server.Skeleton {
    private static java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("boolean traceSet(int, int)")
    };
    
    private static final long interfaceHash = 4480757985868387023L;

    public java.rmi.server.Operation[] getOperations() {
	return operations;
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.rmi.RemoteException, Exception
    {
	if (hash != interfaceHash)
	     throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");

	RemoteErrorManagedImpl server = (RemoteErrorManagedImpl) obj;
	switch (opnum) {
	case 0:
            {
	    int $param_int_1;
	    int $param_int_2;
	    try {
	      // Only primitives travel here, so the stream is read through DataInput, and the ints
	      // arrive in the order the stub wrote them.
	      java.io.DataInput in = theCall.getInputStream();
	      $param_int_1 = in.readInt();
	      $param_int_2 = in.readInt();
	    } catch (java.io.IOException e) {
	      throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
	      theCall.releaseInputStream();
	    }
	    boolean $result = server.traceSet($param_int_1, $param_int_2);
	    try {
              java.io.ObjectOutput out = theCall.getResultStream(true);
	      // Written raw with writeBoolean, so the stub must read it with readBoolean.
	      out.writeBoolean($result);
	    } catch (java.io.IOException e) {
	      throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
            }
	    return;
	default:
	    throw new java.rmi.RemoteException("Method number out of range");
	}
    }
}
