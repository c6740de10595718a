/*
 * Server-side dispatcher for the factory. It first compares the caller's hash with its own, then
 * for operation 0 calls newDBMSManager and writes the returned manager to the result stream. The
 * operations table and its indices must match the stub's, because calls name methods only by
 * index.
 */
package informix.api.remote.rmi.server;

public final class RemoteDBMSManagerFactoryImpl_Skel implements java.rmi.server.Skeleton {
    private static java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("informix.api.remote.rmi.server.RemoteDBMSManager newDBMSManager()")
    };
    
    private static final long interfaceHash = -8221310775920036459L;

    public java.rmi.server.Operation[] getOperations() {
	return operations;
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.rmi.RemoteException, Exception
    {
	if (hash != interfaceHash)
	     throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");

	RemoteDBMSManagerFactoryImpl server = (RemoteDBMSManagerFactoryImpl) obj;
	switch (opnum) {
	case 0:
            {
	    // The operation takes no arguments, so the input stream is released before the server
	    // call.
	    theCall.releaseInputStream();
	    informix.api.remote.rmi.server.RemoteDBMSManager $result = server.newDBMSManager();
	    try {
              java.io.ObjectOutput out = theCall.getResultStream(true);
	      // RMI marshaling sends the exported manager as a remote reference, so the client talks
	      // to the server-side object.
	      out.writeObject($result);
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
