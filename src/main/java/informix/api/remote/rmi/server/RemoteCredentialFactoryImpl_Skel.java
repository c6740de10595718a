/*
 * Receives remote newCredential calls for a RemoteCredentialFactoryImpl and runs them on the
 * server object. dispatch checks the interface hash, reads four strings in order and releases the
 * input stream. It then calls newCredential and writes the returned credential to the result
 * stream; opnum 0 is the only operation.
 */
package informix.api.remote.rmi.server;

/**
 * Server-side skeleton for RemoteCredentialFactoryImpl.
 */
public final class RemoteCredentialFactoryImpl_Skel implements java.rmi.server.Skeleton {

  private static java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("informix.api.remote.rmi.server.RemoteCredential newCredential(java.lang.String, java.lang.String, java.lang.String, java.lang.String)")
  };

  /**
   * Must match the hash the client stub sends for this interface; any other value is rejected in
   * dispatch.
   */
  private static final long interfaceHash = -4024684651314445461L;

  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall s,
		       int opnum, long hash)
    throws java.rmi.RemoteException, java.lang.Exception
  {
    if (hash != interfaceHash)
      throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");

    RemoteCredentialFactoryImpl server = (RemoteCredentialFactoryImpl) obj;
    switch (opnum) {
    case 0:
      {
	// newCredential(String, String, String, String)
	String $param_String_1;
	String $param_String_2;
	String $param_String_3;
	String $param_String_4;
	try {
	  // The four strings are passed to newCredential in the order read, as its database, user,
	  // host and password arguments.
	  java.io.ObjectInput in = s.getInputStream();
	  $param_String_1 = (String) in.readObject();
	  $param_String_2 = (String) in.readObject();
	  $param_String_3 = (String) in.readObject();
	  $param_String_4 = (String) in.readObject();
	} catch (java.io.IOException e) {
	  throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	} finally {
	  s.releaseInputStream();
	}
	RemoteCredential $result = server.newCredential($param_String_1, $param_String_2, $param_String_3, $param_String_4);
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  // If the credential is an exported remote object, RMI's stream sends its stub instead.
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    default:
      throw new java.rmi.RemoteException("Method number out of range");
    }
  }
}
