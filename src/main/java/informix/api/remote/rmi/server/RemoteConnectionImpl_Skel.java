/*
 * Receives remote calls for a RemoteConnectionImpl on the server and runs each one on the server
 * object. The RMI runtime passes in four things: the target object, the call carrying the argument
 * stream, an operation number and an interface hash. dispatch checks the hash, reads any arguments
 * in the order the client wrote them, and releases the input stream. It then calls the matching
 * server method and writes its return value to the result stream. Operation numbers index the
 * signature table, and the client stub must use the same table in the same order.
 */
package informix.api.remote.rmi.server;

import informix.api.DBException;
import informix.api.LargeObjectManager;

/**
 * Server-side skeleton for RemoteConnectionImpl.
 */
public final class RemoteConnectionImpl_Skel implements java.rmi.server.Skeleton {

  /**
   * Signature table. The index of each entry is the opnum for that method, so it must stay in step
   * with the switch cases below and with the stub's table. Reordering or inserting an entry would
   * send calls to the wrong method.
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
   * Must equal the hash the client stub sends with each call; a call carrying any other value is
   * rejected at the top of dispatch.
   */
  private static final long interfaceHash = 2957938856757661986L;

  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  /**
   * opnum selects the case; any value outside 0 to 13 reaches the default branch. Only IOException
   * is caught around unmarshaling, so exceptions from the server methods, or a
   * ClassNotFoundException from readObject, leave dispatch for the runtime to report to the
   * client.
   */
  public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall s,
		       int opnum, long hash)
    throws java.rmi.RemoteException, java.lang.Exception
  {
    // Checked before any argument is read, so a mismatched client fails with
    // SkeletonMismatchException and no server method runs.
    if (hash != interfaceHash)
      throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");

    // Throws ClassCastException if the runtime hands over an object of another type.
    RemoteConnectionImpl server = (RemoteConnectionImpl) obj;
    switch (opnum) {
    case 0:
      {
	// close()
	s.releaseInputStream();
	// This operation has no arguments, so the input stream is released at once, before the server
	// method runs.
	boolean $result = server.close();
	try {
	  // getResultStream(true) marks the reply as a normal return; the stub reads the boolean
	  // written next with readBoolean.
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeBoolean($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 1:
      {
	// cursor()
	s.releaseInputStream();
	RemoteCursor $result = server.cursor();
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  // If the returned cursor is an exported remote object, RMI's output stream sends its stub
	  // rather than the object itself.
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 2:
      {
	// cursor(String, int)
	String $param_String_1;
	int $param_int_2;
	// Reads must follow the stub's write order: the String first by readObject, then the int by
	// readInt.
	try {
	  java.io.ObjectInput in = s.getInputStream();
	  $param_String_1 = (String) in.readObject();
	  $param_int_2 = in.readInt();
	} catch (java.io.IOException e) {
	  throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	} finally {
	  // The finally releases the input stream even when unmarshaling fails, and always before the
	  // server method is called.
	  s.releaseInputStream();
	}
	RemoteCursor $result = server.cursor($param_String_1, $param_int_2);
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 3:
      {
	// cursorManager()
	s.releaseInputStream();
	RemoteCursorManager $result = server.cursorManager();
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 4:
      {
	// factory()
	s.releaseInputStream();
	RemoteFactory $result = server.factory();
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 5:
      {
	// getError()
	s.releaseInputStream();
	// A DBException returned here is written as an ordinary result object, not thrown, so the
	// client receives it as a value.
	DBException $result = server.getError();
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 6:
      {
	// getTransactionState()
	s.releaseInputStream();
	int $result = server.getTransactionState();
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeInt($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 7:
      {
	// largeObjectManager()
	s.releaseInputStream();
	LargeObjectManager $result = server.largeObjectManager();
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 8:
      {
	// open()
	s.releaseInputStream();
	int $result = server.open();
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeInt($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 9:
      {
	// query()
	s.releaseInputStream();
	RemoteQuery $result = server.query();
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 10:
      {
	// setTransaction(int)
	int $param_int_1;
	try {
	  java.io.ObjectInput in = s.getInputStream();
	  $param_int_1 = in.readInt();
	} catch (java.io.IOException e) {
	  throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	} finally {
	  s.releaseInputStream();
	}
	boolean $result = server.setTransaction($param_int_1);
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeBoolean($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 11:
      {
	// statement(String)
	String $param_String_1;
	try {
	  java.io.ObjectInput in = s.getInputStream();
	  $param_String_1 = (String) in.readObject();
	} catch (java.io.IOException e) {
	  throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	} finally {
	  s.releaseInputStream();
	}
	RemoteStatement $result = server.statement($param_String_1);
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 12:
      {
	// stopErrorWait()
	s.releaseInputStream();
	server.stopErrorWait();
	try {
	  // Nothing is written, because the method is void; opening the result stream alone tells the
	  // client the call returned normally.
	  java.io.ObjectOutput out = s.getResultStream(true);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    case 13:
      {
	// traceSet(int, int)
	int $param_int_1;
	int $param_int_2;
	try {
	  // Only primitive ints are read, so the DataInput view of the stream is enough; the stub
	  // writes the two ints in this same order.
	  java.io.DataInput in = s.getInputStream();
	  $param_int_1 = in.readInt();
	  $param_int_2 = in.readInt();
	} catch (java.io.IOException e) {
	  throw new java.rmi.UnmarshalException("Error unmarshaling arguments", e);
	} finally {
	  s.releaseInputStream();
	}
	boolean $result = server.traceSet($param_int_1, $param_int_2);
	try {
	  java.io.ObjectOutput out = s.getResultStream(true);
	  out.writeBoolean($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("Error marshaling return", e);
	}
	break;
      }

    default:
      // Reached for any opnum outside 0 to 13, for example 14 sent by a client whose table has an
      // extra entry.
      throw new java.rmi.RemoteException("Method number out of range");
    }
  }
}
