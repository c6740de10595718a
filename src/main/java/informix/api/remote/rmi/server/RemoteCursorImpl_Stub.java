/*
 * Client-side proxy for a remote cursor that turns each local method call into one Java RMI call
 * through the RemoteRef kept by RemoteStub. Every method runs the same sequence on a fresh
 * RemoteCall: newCall with its operation number and the interface hash, write the arguments in
 * declaration order, invoke, read the return value, then done. The static operations table and
 * interfaceHash are the only shared state. The operation number a method passes is its index in
 * that table, so the numbers and the table order must stay in step with the other end.
 */
package informix.api.remote.rmi.server;

import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Value;

import java.io.DataOutput;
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

public final class RemoteCursorImpl_Stub extends RemoteStub implements RemoteCursor, RemoteCursorManager, RemoteTraceable, Remote
{
  /**
   * Operation signatures indexed by operation number: fetch passes 5, and operations[5] is the
   * fetch() signature. Entries are sorted by signature text, which is why open() is 10, open(Row)
   * is 11 and open(Value[]) is 12, even though the interface declares open(Value[]) first.
   * Inserting or reordering an entry shifts every later index, so each method's opnum, and
   * whatever dispatches on these numbers at the other end, would have to change with it.
   */
  private static Operation[] operations = {new Operation("informix.api.Value absolutePosition(int)"), new Operation("boolean bindName(java.lang.String, int)"), new Operation("boolean close()"), new Operation("boolean define(java.lang.String, int)"), new Operation("boolean delete(java.lang.String, informix.api.Row)"), new Operation("informix.api.Value fetch()"), new Operation("long getRowsAffected()"), new Operation("boolean isReadOnly()"), new Operation("boolean isScrollable()"), new Operation("java.lang.String name()"), new Operation("boolean open()"), new Operation("boolean open(informix.api.Row)"), new Operation("boolean open(informix.api.Value[])"), new Operation("informix.api.Value position(int)"), new Operation("informix.api.Value relativePosition(int)"), new Operation("informix.api.RowTypeInfo rowTypeInfo()"), new Operation("boolean traceSet(int, int)"), new Operation("boolean update(java.lang.String, informix.api.Row)")};

  /**
   * Sent with the operation number on every newCall so both ends can check they agree on the same
   * set of remote methods. Changing it on only one side breaks every call.
   */
  private static final long interfaceHash = -2968316373643250093L;

  /**
   * Leaves the inherited ref unset, so calling any method before a ref is supplied throws
   * NullPointerException at ref.newCall.
   */
  public RemoteCursorImpl_Stub()
  {
  }

  /**
   * The RemoteRef stored here by RemoteStub is the one every method below uses for newCall, invoke
   * and done.
   */
  public RemoteCursorImpl_Stub(RemoteRef remoteRef)
  {
    super(remoteRef);
  }

  /**
   * Asks the server for the row at an absolute position and returns the object it sends back, read
   * with readObject and cast to Value.
   */
  public Value absolutePosition(int position)
    throws RemoteException
  {
    // Index 0 in operations, which is the absolutePosition(int) signature.
    int opnum = 0;
    // Held in a local so newCall, invoke and done all act on the same ref.
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      // Each argument is written with the method that matches its type, int or object, and the
      // reading side must take them in this exact order.
      ObjectOutput out = call.getOutputStream();
      out.writeInt(position);
    }
    catch (IOException e)
    {
      // A write failure is reported before anything is sent, as a MarshalException that carries
      // the IOException.
      throw new MarshalException("Error marshaling arguments", e);
    }

    try
    {
      // Sends the request and waits for the reply; after this the input stream holds the return
      // value.
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      // Caught separately so a RemoteException reaches the caller unchanged instead of being
      // wrapped by the next clause.
      throw e;
    }
    catch (Exception e)
    {
      // Any other exception from invoke, checked or unchecked, is wrapped in UnexpectedException.
      // Errors are not caught here.
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      // A null reply casts without error. A reply of another class throws ClassCastException,
      // which the Exception clause below wraps in UnexpectedException.
      return (Value)in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (ClassNotFoundException e)
    {
      // The reply names a class that cannot be loaded on this side.
      throw new UnmarshalException("Return value class not found", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      // Ends the call once the reply has been read, whether reading succeeded or threw.
      ref.done(call);
    }
  }

  /**
   * Sends a name and an int to the server and returns its boolean answer.
   */
  public boolean bindName(String name, int value)
    throws RemoteException
  {
    int opnum = 1;

    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ObjectOutput out = call.getOutputStream();
      // name goes through writeObject, so a null name is sent as null; value follows as a 4-byte
      // int.
      out.writeObject(name);
      out.writeInt(value);
    }
    catch (IOException e)
    {
      throw new MarshalException("Error marshaling arguments", e);
    }

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      // A primitive result is read with the matching DataInput method, which cannot throw
      // ClassNotFoundException, so there is no clause for it.
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  /**
   * Takes no arguments, so the output stream is never touched and the call goes straight from
   * newCall to invoke.
   */
  public boolean close()
    throws RemoteException
  {
    int opnum = 2;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  /**
   * Operation 3 sends the cursor text as an object and then the flags as an int.
   * RemoteCursorManager does not declare this method.
   */
  public boolean define(String cursorText, int flags)
    throws RemoteException
  {
    int opnum = 3;

    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(cursorText);
      out.writeInt(flags);
    }
    catch (IOException e)
    {
      throw new MarshalException("Error marshaling arguments", e);
    }

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  /**
   * Writes name and then row as serialized objects. If row's class cannot be serialized, the
   * NotSerializableException is an IOException and surfaces as MarshalException.
   */
  public boolean delete(String name, Row row)
    throws RemoteException
  {
    int opnum = 4;

    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(name);
      out.writeObject(row);
    }
    catch (IOException e)
    {
      throw new MarshalException("Error marshaling arguments", e);
    }

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  /**
   * Same receive path as absolutePosition, but with no arguments. The result is whatever object
   * the server wrote, which may be null.
   */
  public Value fetch()
    throws RemoteException
  {
    int opnum = 5;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return (Value)in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("Return value class not found", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  public long getRowsAffected()
    throws RemoteException
  {
    int opnum = 6;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      // Read as an 8-byte long, matching the long return type of operation 6.
      return in.readLong();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  /**
   * Boolean query with no arguments, operation 7.
   */
  public boolean isReadOnly()
    throws RemoteException
  {
    int opnum = 7;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  /**
   * Boolean query with no arguments, operation 8.
   */
  public boolean isScrollable()
    throws RemoteException
  {
    int opnum = 8;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  public String name()
    throws RemoteException
  {
    int opnum = 9;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      // A String result goes through readObject, so null or a class mismatch behaves as it does
      // for the Value results above.
      return (String)in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("Return value class not found", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  /**
   * Overload with no arguments, sent as operation 10.
   */
  public boolean open()
    throws RemoteException
  {
    int opnum = 10;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  public boolean open(Row row)
    throws RemoteException
  {
    int opnum = 11;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ObjectOutput out = call.getOutputStream();
      // The whole Row is written as one serialized object.
      out.writeObject(row);
    }
    catch (IOException e)
    {
      throw new MarshalException("Error marshaling arguments", e);
    }

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  public boolean open(Value[] values)
    throws RemoteException
  {
    int opnum = 12;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ObjectOutput out = call.getOutputStream();
      // The array is written as one object graph; a null array is sent as null.
      out.writeObject(values);
    }
    catch (IOException e)
    {
      throw new MarshalException("Error marshaling arguments", e);
    }

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  /**
   * Same layout as absolutePosition, one int out and a Value back, but sent as operation 13.
   */
  public Value position(int position)
    throws RemoteException
  {
    int opnum = 13;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeInt(position);
    }
    catch (IOException e)
    {
      throw new MarshalException("Error marshaling arguments", e);
    }

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return (Value)in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("Return value class not found", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  public Value relativePosition(int offset)
    throws RemoteException
  {
    int opnum = 14;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ObjectOutput out = call.getOutputStream();
      // offset is sent as a signed int, so negative values reach the server unchanged.
      out.writeInt(offset);
    }
    catch (IOException e)
    {
      throw new MarshalException("Error marshaling arguments", e);
    }

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return (Value)in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("Return value class not found", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  public RowTypeInfo rowTypeInfo()
    throws RemoteException
  {
    int opnum = 15;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      // Cast to RowTypeInfo after readObject; a mismatch ends in UnexpectedException.
      return (RowTypeInfo)in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("Return value class not found", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  public boolean traceSet(int traceFlag, int level)
    throws RemoteException
  {
    int opnum = 16;
    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      // Only int writes are needed, so the stream is held through its DataOutput view. It is the
      // same object that the other methods use as ObjectOutput.
      DataOutput out = call.getOutputStream();
      out.writeInt(traceFlag);
      out.writeInt(level);
    }
    catch (IOException e)
    {
      throw new MarshalException("Error marshaling arguments", e);
    }

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }

  /**
   * Same argument layout as delete, name then row, but sent as operation 17.
   */
  public boolean update(String name, Row row)
    throws RemoteException
  {
    int opnum = 17;

    RemoteRef ref = this.ref;
    RemoteCall call = ref.newCall(this, operations, opnum , interfaceHash);

    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(name);
      out.writeObject(row);
    }
    catch (IOException e)
    {
      throw new MarshalException("Error marshaling arguments", e);
    }

    try
    {
      ref.invoke(call);
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }

    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("Error unmarshaling return", e);
    }
    catch (Exception e)
    {
      throw new UnexpectedException("Unexpected exception", e);
    }
    finally
    {
      ref.done(call);
    }
  }
}
