/*
 * Client-side proxy for RemoteErrorManaged. traceSet sends its two ints as operation 0 with the
 * shared interface hash, invokes the remote reference and reads back one boolean. The class also
 * implements RemoteTraceable, so a client can use it wherever that interface is expected. A
 * RemoteException passes through, while other failures are wrapped as MarshalException,
 * UnmarshalException or UnexpectedException.
 */
package informix.api.remote.rmi.server;

public final class RemoteErrorManagedImpl_Stub extends java.rmi.server.RemoteStub implements RemoteErrorManaged, RemoteTraceable, java.rmi.Remote {
    private static java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("boolean traceSet(int, int)")
    };
    
    private static final long interfaceHash = 4480757985868387023L;

    public RemoteErrorManagedImpl_Stub() {
	super();
    }

    public RemoteErrorManagedImpl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }

    public boolean traceSet(int $param_int_1, int $param_int_2) throws java.rmi.RemoteException {
            java.rmi.server.RemoteRef ref = this.ref;
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 0, interfaceHash);
            try {
              // Both arguments are primitives, so DataOutput is enough; their order must match the
              // skeleton's two readInt calls.
              java.io.DataOutput out = theCall.getOutputStream();
	      out.writeInt($param_int_1);
	      out.writeInt($param_int_2);
            } catch (java.io.IOException e) {
	      throw new java.rmi.MarshalException("Error marshaling arguments", e);
	    }
	    java.io.ObjectInput in;
            try {
		ref.invoke(theCall);
            } catch (java.rmi.RemoteException e) {
                throw e;
            } catch (Exception e) {
                throw new java.rmi.UnexpectedException("Unexpected exception", e);
            }
	    try {
	      in = theCall.getInputStream();
	      return (boolean) in.readBoolean();
	    } catch (java.io.IOException e) {
	      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	    } catch (Exception e) {
	      throw new java.rmi.UnexpectedException("Unexpected exception", e);
	    } finally {
	      // done runs in finally, so the call ends whether or not the boolean is read.
	      ref.done(theCall);
	    }
    }
}
