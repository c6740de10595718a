/*
 * Server-side dispatcher for RemoteDBMSManagerImpl. After the hash check, dispatch picks the
 * method by index (0 createDatabase, 1 dropDatabase, 2 getDatabases, 3 getSystems), reads that
 * method's arguments in declaration order, releases the input stream, calls the server and writes
 * any return value. The operations table and the argument order must match
 * RemoteDBMSManagerImpl_Stub exactly, because neither side sends method names.
 */
package informix.api.remote.rmi.server;

import java.util.Vector;

public final class RemoteDBMSManagerImpl_Skel implements java.rmi.server.Skeleton {
    private static java.rmi.server.Operation[] operations = { 
	new java.rmi.server.Operation("void createDatabase(informix.api.direct.DBSystemInfo, informix.api.direct.DatabaseInfo, int)"),
	new java.rmi.server.Operation("void dropDatabase(informix.api.direct.DBSystemInfo, informix.api.direct.DatabaseInfo)"),
	new java.rmi.server.Operation("java.util.Vector getDatabases(informix.api.direct.DBSystemInfo)"),
	new java.rmi.server.Operation("java.util.Vector getSystems()")
    };
    
    private static final long interfaceHash = -2820556549745131830L;

    public java.rmi.server.Operation[] getOperations() {
	return operations;
    }

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.rmi.RemoteException, Exception
    {
	// A caller whose stub sends a different value is refused before any argument is read.
	if (hash != interfaceHash)
	     throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");

	RemoteDBMSManagerImpl server = (RemoteDBMSManagerImpl) obj;
	switch (opnum) {
	case 0:
            {
	    informix.api.direct.DBSystemInfo $param_DBSystemInfo_1;
	    informix.api.direct.DatabaseInfo $param_DatabaseInfo_2;
	    int $param_int_3;
	    try {
	      java.io.ObjectInput in = theCall.getInputStream();
	      $param_DBSystemInfo_1 = (informix.api.direct.DBSystemInfo) in.readObject();
	      $param_DatabaseInfo_2 = (informix.api.direct.DatabaseInfo) in.readObject();
	      // The log mode is read as a raw int, matching the stub's writeInt, and only after both
	      // objects, in the same order the stub wrote them.
	      $param_int_3 = in.readInt();
	    } catch (java.io.IOException e) {
	      throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
	      // Released in finally, so the stream is freed even when unmarshaling fails.
	      theCall.releaseInputStream();
	    }
	    // A RemoteException from the server method, such as a RemoteDBException, leaves dispatch
	    // before any result stream is opened.
	    server.createDatabase($param_DBSystemInfo_1, $param_DatabaseInfo_2, $param_int_3);
	    try {
	      // The method is void: opening the result stream with true signals a normal return even
	      // though nothing is written.
	      java.io.ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
	      throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
            }
	    return;
	case 1:
            {
	    informix.api.direct.DBSystemInfo $param_DBSystemInfo_1;
	    informix.api.direct.DatabaseInfo $param_DatabaseInfo_2;
	    try {
	      java.io.ObjectInput in = theCall.getInputStream();
	      $param_DBSystemInfo_1 = (informix.api.direct.DBSystemInfo) in.readObject();
	      $param_DatabaseInfo_2 = (informix.api.direct.DatabaseInfo) in.readObject();
	    } catch (java.io.IOException e) {
	      throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
	      theCall.releaseInputStream();
	    }
	    server.dropDatabase($param_DBSystemInfo_1, $param_DatabaseInfo_2);
	    try {
	      java.io.ObjectOutput out = theCall.getResultStream(true);
	    } catch (java.io.IOException e) {
	      throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
            }
	    return;
	case 2:
            {
	    informix.api.direct.DBSystemInfo $param_DBSystemInfo_1;
	    try {
	      java.io.ObjectInput in = theCall.getInputStream();
	      $param_DBSystemInfo_1 = (informix.api.direct.DBSystemInfo) in.readObject();
	    } catch (java.io.IOException e) {
	      throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	    } finally {
	      theCall.releaseInputStream();
	    }
	    // The Vector is serialized whole, so each of its elements must be serializable for the
	    // write to succeed.
	    Vector $result = server.getDatabases($param_DBSystemInfo_1);
	    try {
              java.io.ObjectOutput out = theCall.getResultStream(true);
	      out.writeObject($result);
	    } catch (java.io.IOException e) {
	      throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
            }
	    return;
	case 3:
            {
            // getSystems takes no arguments, so the input stream is released without reading
            // anything.
            theCall.releaseInputStream();
	    Vector $result = server.getSystems();
	    try {
              java.io.ObjectOutput out = theCall.getResultStream(true);
	      out.writeObject($result);
	    } catch (java.io.IOException e) {
	      throw new java.rmi.MarshalException("Error marshaling return", e);
	    }
            }
	    return;
	default:
	    // Any index outside 0 to 3 ends up here.
	    throw new java.rmi.RemoteException("Method number out of range");
	}
    }
}
