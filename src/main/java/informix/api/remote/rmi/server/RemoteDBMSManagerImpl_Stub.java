/*
 * Client-side proxy implementing RemoteDBMSManager. Each method opens a call with its operation
 * index and the shared interface hash, writes its arguments in declaration order and invokes the
 * remote reference; the two Vector methods then read the result back. The indices 0 to 3 and the
 * operations table must stay aligned with RemoteDBMSManagerImpl_Skel. A RemoteException is
 * rethrown as it is, and other checked failures become MarshalException, UnmarshalException or
 * UnexpectedException.
 */
package informix.api.remote.rmi.server;

import java.util.Vector;

public final class RemoteDBMSManagerImpl_Stub extends java.rmi.server.RemoteStub implements RemoteDBMSManager, java.rmi.Remote {
    private static java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("void createDatabase(informix.api.direct.DBSystemInfo, informix.api.direct.DatabaseInfo, int)"),
	new java.rmi.server.Operation("void dropDatabase(informix.api.direct.DBSystemInfo, informix.api.direct.DatabaseInfo)"),
	new java.rmi.server.Operation("java.util.Vector getDatabases(informix.api.direct.DBSystemInfo)"),
	new java.rmi.server.Operation("java.util.Vector getSystems()")
    };
    
    private static final long interfaceHash = -2820556549745131830L;

    public RemoteDBMSManagerImpl_Stub() {
	super();
    }

    /**
     * Built with the reference that carries every call to the exported RemoteDBMSManagerImpl.
     */
    public RemoteDBMSManagerImpl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }

    public void createDatabase(informix.api.direct.DBSystemInfo $param_DBSystemInfo_1, informix.api.direct.DatabaseInfo $param_DatabaseInfo_2, int $param_int_3) throws java.rmi.RemoteException {
            java.rmi.server.RemoteRef ref = this.ref;
            // Index 0 selects createDatabase in the skeleton's switch.
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 0, interfaceHash);
            try {
              java.io.ObjectOutput out = theCall.getOutputStream();
	      out.writeObject($param_DBSystemInfo_1);
	      out.writeObject($param_DatabaseInfo_2);
	      // The log mode is written as a raw int after both objects, and the skeleton reads them
	      // back in exactly this order.
	      out.writeInt($param_int_3);
            } catch (java.io.IOException e) {
	      throw new java.rmi.MarshalException("Error marshaling arguments", e);
	    }
	    try {
		ref.invoke(theCall);
            } catch (java.rmi.RemoteException e) {
                // A RemoteException, including one thrown by the server method, reaches the caller
                // unchanged.
                throw e;
            } catch (Exception e) {
                throw new java.rmi.UnexpectedException("Unexpected exception", e);
            }
	    ref.done(theCall);
    }

    public void dropDatabase(informix.api.direct.DBSystemInfo $param_DBSystemInfo_1, informix.api.direct.DatabaseInfo $param_DatabaseInfo_2) throws java.rmi.RemoteException {
            java.rmi.server.RemoteRef ref = this.ref;
            // Index 1 selects dropDatabase; unlike createDatabase, no int follows the two objects.
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 1, interfaceHash);
            try {
              java.io.ObjectOutput out = theCall.getOutputStream();
	      out.writeObject($param_DBSystemInfo_1);
	      out.writeObject($param_DatabaseInfo_2);
            } catch (java.io.IOException e) {
	      throw new java.rmi.MarshalException("Error marshaling arguments", e);
	    }
	    try {
		ref.invoke(theCall);
            } catch (java.rmi.RemoteException e) {
                throw e;
            } catch (Exception e) {
                throw new java.rmi.UnexpectedException("Unexpected exception", e);
            }
	    ref.done(theCall);
    }

    public Vector getDatabases(informix.api.direct.DBSystemInfo $param_DBSystemInfo_1) throws java.rmi.RemoteException {
            java.rmi.server.RemoteRef ref = this.ref;
            // Index 2 selects getDatabases, and the system descriptor is its only argument.
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 2, interfaceHash);
            try {
              java.io.ObjectOutput out = theCall.getOutputStream();
	      out.writeObject($param_DBSystemInfo_1);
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
	      // The cast expects the Vector the skeleton wrote; any other type raises
	      // ClassCastException, which the generic catch below turns into UnexpectedException.
	      return (Vector) in.readObject();
	    } catch (java.io.IOException e) {
	      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	    } catch (ClassNotFoundException e) {
	      throw new java.rmi.UnmarshalException("Return value class not found", e);
	    } catch (Exception e) {
	      throw new java.rmi.UnexpectedException("Unexpected exception", e);
	    } finally {
	      // done runs in finally, so the call is ended whether the result reads or fails.
	      ref.done(theCall);
	    }
    }

    public Vector getSystems() throws java.rmi.RemoteException {
            java.rmi.server.RemoteRef ref = this.ref;
            // Index 3 selects getSystems; with no arguments, no output stream is opened before
            // invoke.
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 3, interfaceHash);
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
	      return (Vector) in.readObject();
	    } catch (java.io.IOException e) {
	      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	    } catch (ClassNotFoundException e) {
	      // Raised when the client lacks a class it needs to deserialize the Vector or its
	      // elements.
	      throw new java.rmi.UnmarshalException("Return value class not found", e);
	    } catch (Exception e) {
	      throw new java.rmi.UnexpectedException("Unexpected exception", e);
	    } finally {
	      ref.done(theCall);
	    }
    }
}
