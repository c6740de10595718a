/*
 * Client-side proxy that turns each RemoteConnection method into an RMI call to the server
 * skeleton. Every method asks the inherited remote reference for a new call tagged with its
 * operation number and the interface hash. It then writes any arguments, invokes, reads the result
 * from the reply stream, and finally tells the reference the call is done. Operation numbers index
 * the signature table, which must match the skeleton's table entry for entry. RemoteException
 * passes through unchanged; any other exception is wrapped in UnexpectedException because the
 * methods declare only RemoteException.
 */
package informix.api.remote.rmi.server;

import informix.api.DBException;
import informix.api.LargeObjectManager;

/**
 * Local stub for a remote Connection.
 */
public final class RemoteConnectionImpl_Stub
  extends java.rmi.server.RemoteStub
  implements RemoteConnection, RemoteErrorManaged, RemoteTraceable, java.rmi.Remote
{

  /**
   * The index of each signature is the opnum its method passes to newCall, and the skeleton's
   * switch uses the same numbers. Reordering this array on one side alone would dispatch calls to
   * the wrong server method.
   */
  private static java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("boolean close()"),
    new java.rmi.server.Operation("informix.api.remote.rmi.server.RemoteCursor cursor()"),
    new java.rmi.server.Operation("informix.api.remote.rmi.server.RemoteCursor cursor(java.lang.String, int)"),
    new java.rmi.server.Operation("informix.api.remote.rmi.server.RemoteCursorManager cursorManager()"),
    new java.rmi.server.Operation("informix.api.remote.rmi.server.RemoteFactory factory()"),
    new java.rmi.server.Operation("informix.api.DBException getError()"),
    new java.rmi.server.Operation("int getTransactionState()"),
    new java.rmi.server.Operation("informix.api.LargeObjectManager largeObjectManager()"),
    new java.rmi.server.Operation("int open()"),
    new java.rmi.server.Operation("informix.api.remote.rmi.server.RemoteQuery query()"),
    new java.rmi.server.Operation("boolean setTransaction(int)"),
    new java.rmi.server.Operation("informix.api.remote.rmi.server.RemoteStatement statement(java.lang.String)"),
    new java.rmi.server.Operation("void stopErrorWait()"),
    new java.rmi.server.Operation("boolean traceSet(int, int)")
  };

  /**
   * Sent with every call; the skeleton compares it with its own copy and throws
   * SkeletonMismatchException on any difference.
   */
  private static final long interfaceHash = 2957938856757661986L;

  // constructors
  public RemoteConnectionImpl_Stub() {
    super();
  }

  public RemoteConnectionImpl_Stub(java.rmi.server.RemoteRef ref) {
    // The reference given here becomes the inherited ref, which carries every call made through
    // this stub to the server object.
    super(ref);
  }

  // methods from remote interfaces

  // implementation of close()
  public boolean close() throws java.rmi.RemoteException{
    // Opens a call for opnum 0 ("boolean close()"). There are no arguments, so invoke follows
    // directly with nothing written.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
    try {
      // invoke sends the call and waits for the reply; an exception thrown by the server method
      // comes back out of invoke.
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      // Checked exceptions other than RemoteException cannot leave a method that declares only
      // RemoteException, so they are wrapped.
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      // Matches the skeleton's writeBoolean for opnum 0; reading any other type would misread the
      // reply.
      boolean $result = in.readBoolean();
      return $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      // Once invoke has returned, done runs whether or not the result could be read, so the
      // reference can release the call.
      ref.done(call);
    }
  }

  // implementation of cursor()
  public RemoteCursor cursor() throws java.rmi.RemoteException{
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      // The object read may be a stub for a cursor living on the server. If the reply holds
      // another type, the cast throws ClassCastException, which the generic catch below wraps as
      // UnexpectedException.
      Object $result = in.readObject();
      return (RemoteCursor) $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.ClassNotFoundException e) {
      // Raised when the client cannot load the class of the returned object.
      throw new java.rmi.UnmarshalException("Return value class not found", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of cursor(String, int)
  public RemoteCursor cursor(java.lang.String $param_String_1, int $param_int_2) throws java.rmi.RemoteException{
    // Uses opnum 2, the two-argument cursor signature, which is distinct from opnum 1 for the
    // no-argument cursor().
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
    try {
      // Arguments go out in signature order, the String by writeObject and then the int by
      // writeInt. The skeleton reads them back in exactly this order, so changing one side alone
      // corrupts the call.
      java.io.ObjectOutput out = call.getOutputStream();
      out.writeObject($param_String_1);
      out.writeInt($param_int_2);
    } catch (java.io.IOException e) {
      // A failure while writing arguments surfaces as MarshalException before invoke, so the call
      // is not sent.
      throw new java.rmi.MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      Object $result = in.readObject();
      return (RemoteCursor) $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.rmi.UnmarshalException("Return value class not found", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of cursorManager()
  public RemoteCursorManager cursorManager() throws java.rmi.RemoteException{
    // Same path as cursor() but with opnum 3; the reply object is cast to RemoteCursorManager.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 3, interfaceHash);
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      Object $result = in.readObject();
      return (RemoteCursorManager) $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.rmi.UnmarshalException("Return value class not found", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of factory()
  public RemoteFactory factory() throws java.rmi.RemoteException{
    // Opnum 4; the reply object is cast to RemoteFactory.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 4, interfaceHash);
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      Object $result = in.readObject();
      return (RemoteFactory) $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.rmi.UnmarshalException("Return value class not found", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of getError()
  public DBException getError() throws java.rmi.RemoteException{
    // Opnum 5. The server's DBException comes back as a return value read by readObject, not as a
    // thrown exception, and a null reply casts to null.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 5, interfaceHash);
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      Object $result = in.readObject();
      return (DBException) $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.rmi.UnmarshalException("Return value class not found", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of getTransactionState()
  public int getTransactionState() throws java.rmi.RemoteException{
    // Opnum 6; readInt below matches the skeleton's writeInt, so the int crosses the wire
    // unchanged.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 6, interfaceHash);
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      int $result = in.readInt();
      return $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of largeObjectManager()
  public LargeObjectManager largeObjectManager() throws java.rmi.RemoteException{
    // Opnum 7; the reply is cast to LargeObjectManager.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 7, interfaceHash);
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      Object $result = in.readObject();
      return (LargeObjectManager) $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.rmi.UnmarshalException("Return value class not found", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of open()
  public int open() throws java.rmi.RemoteException{
    // Opnum 8; the int result is read with readInt to match the skeleton's writeInt.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 8, interfaceHash);
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      int $result = in.readInt();
      return $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of query()
  public RemoteQuery query() throws java.rmi.RemoteException{
    // Opnum 9; the reply object is cast to RemoteQuery.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 9, interfaceHash);
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      Object $result = in.readObject();
      return (RemoteQuery) $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.rmi.UnmarshalException("Return value class not found", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of setTransaction(int)
  public boolean setTransaction(int $param_int_1) throws java.rmi.RemoteException{
    // Opnum 10; the single int argument is written before invoke and read by the skeleton with
    // readInt.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 10, interfaceHash);
    try {
      java.io.ObjectOutput out = call.getOutputStream();
      out.writeInt($param_int_1);
    } catch (java.io.IOException e) {
      throw new java.rmi.MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      boolean $result = in.readBoolean();
      return $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of statement(String)
  public RemoteStatement statement(java.lang.String $param_String_1) throws java.rmi.RemoteException{
    // Opnum 11. The SQL-like String travels by writeObject, so a null argument arrives at the
    // server as null.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 11, interfaceHash);
    try {
      java.io.ObjectOutput out = call.getOutputStream();
      out.writeObject($param_String_1);
    } catch (java.io.IOException e) {
      throw new java.rmi.MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      Object $result = in.readObject();
      return (RemoteStatement) $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.rmi.UnmarshalException("Return value class not found", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }

  // implementation of stopErrorWait()
  public void stopErrorWait() throws java.rmi.RemoteException{
    // Opnum 12. No result is read, because the skeleton only opens the result stream for this void
    // method.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 12, interfaceHash);
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    // Called only when invoke returns normally, since nothing is read from the reply in between.
    ref.done(call);
  }

  // implementation of traceSet(int, int)
  public boolean traceSet(int $param_int_1, int $param_int_2) throws java.rmi.RemoteException{
    // Opnum 13, the last entry in the table.
    java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 13, interfaceHash);
    try {
      // Only two ints are written, so the DataOutput view of the stream suffices; the order must
      // match the skeleton's two readInt calls.
      java.io.DataOutput out = call.getOutputStream();
      out.writeInt($param_int_1);
      out.writeInt($param_int_2);
    } catch (java.io.IOException e) {
      throw new java.rmi.MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (java.rmi.RemoteException e) {
      throw e;
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    }
    try {
      java.io.ObjectInput in = call.getInputStream();
      boolean $result = in.readBoolean();
      return $result;
    } catch (java.io.IOException e) {
      throw new java.rmi.UnmarshalException("Error unmarshaling return", e);
    } catch (java.lang.Exception e) {
      throw new java.rmi.UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
  }
}
