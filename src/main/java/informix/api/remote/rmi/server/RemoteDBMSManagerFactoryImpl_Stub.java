/*
 * Client-side proxy for the factory. newDBMSManager opens call 0 with the shared interface hash,
 * invokes it through the remote reference and reads back the RemoteDBMSManager the server wrote. A
 * RemoteException passes through unchanged; other failures are wrapped as UnmarshalException or
 * UnexpectedException.
 */
package informix.api.remote.rmi.server;

public final class RemoteDBMSManagerFactoryImpl_Stub extends java.rmi.server.RemoteStub implements RemoteDBMSManagerFactory, java.rmi.Remote {
    private static java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("informix.api.remote.rmi.server.RemoteDBMSManager newDBMSManager()")
    };
    
    private static final long interfaceHash = -8221310775920036459L;

    public RemoteDBMSManagerFactoryImpl_Stub() {
	super();
    }

    /**
     * Keeps the remote reference that every call made by this proxy goes through.
     */
    public RemoteDBMSManagerFactoryImpl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }

    public RemoteDBMSManager newDBMSManager() throws java.rmi.RemoteException {
            java.rmi.server.RemoteRef ref = this.ref;
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 0, interfaceHash);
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
	      return (RemoteDBMSManager) in.readObject();
	    } catch (java.io.IOException e) {
	      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
	    } catch (ClassNotFoundException e) {
	      throw new java.rmi.UnmarshalException("Return value class not found", e);
	    } catch (Exception e) {
	      throw new java.rmi.UnexpectedException("Unexpected exception", e);
	    } finally {
	      // done runs in finally, so the call is ended whether reading the result succeeds or
	      // throws.
	      ref.done(theCall);
	    }
    }
}
