/*
 * Lets a client call the remote cursor manager as if it were a local object. Each method starts a
 * call on the RemoteRef with a fixed operation number and the interface hash, writes its
 * arguments, invokes the call, reads a typed result and then calls done. The skeleton reads
 * arguments and writes results in the matching order and with matching primitive or object calls.
 * Failures always reach the caller as RemoteException subtypes: MarshalException for arguments
 * that cannot be written, and UnmarshalException for a result that cannot be read. Other checked
 * exceptions from invoke are wrapped in UnexpectedException, while RemoteExceptions from invoke
 * pass through unchanged.
 */
package informix.api.remote.rmi.server;

import informix.api.Row;
import informix.api.Value;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;

// Client-side stub for RemoteCursorManager.
public final class RemoteCursorManagerImpl_Stub extends java.rmi.server.RemoteStub implements RemoteCursorManager, RemoteTraceable, java.rmi.Remote {

    /**
     * Sent with every call through newCall. The skeleton throws SkeletonMismatchException for any
     * other value, so the two sides must hold the same number.
     */
    private static final long interfaceHash = 88088996669014999L;

    /**
     * Same signatures in the same order as the skeleton's table; each method's op value is its
     * index here.
     */
    private static java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("informix.api.Value absolutePosition(int)"),
        new java.rmi.server.Operation("boolean bindName(java.lang.String, int)"),
        new java.rmi.server.Operation("boolean close()"),
        new java.rmi.server.Operation("boolean delete(java.lang.String, informix.api.Row)"),
        new java.rmi.server.Operation("informix.api.Value fetch()"),
        new java.rmi.server.Operation("long getRowsAffected()"),
        new java.rmi.server.Operation("boolean isReadOnly()"),
        new java.rmi.server.Operation("boolean isScrollable()"),
        new java.rmi.server.Operation("java.lang.String name()"),
        new java.rmi.server.Operation("boolean open()"),
        new java.rmi.server.Operation("boolean open(informix.api.Row)"),
        new java.rmi.server.Operation("boolean open(informix.api.Value[])"),
        new java.rmi.server.Operation("informix.api.Value position(int)"),
        new java.rmi.server.Operation("informix.api.Value relativePosition(int)"),
        new java.rmi.server.Operation("informix.api.RowTypeInfo rowTypeInfo()"),
        new java.rmi.server.Operation("boolean traceSet(int, int)"),
        new java.rmi.server.Operation("boolean update(java.lang.String, informix.api.Row)")
    };

    public RemoteCursorManagerImpl_Stub() {
        super();
    }

    /**
     * The given reference carries the connection to the server object; every method reads this.ref
     * to open its call.
     */
    public RemoteCursorManagerImpl_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }

    /**
     * Sends operation 0 with the int argument and returns the Value the server's absolutePosition
     * produced.
     */
    public Value absolutePosition(int i) throws java.rmi.RemoteException {
        int op = 0;
        // Each method reads ref into a local once, so newCall, invoke and done all act on the same
        // reference.
        java.rmi.server.RemoteRef ref = this.ref;
        // newCall is made outside every try block, so any RemoteException it throws reaches the
        // caller directly.
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            // The skeleton's case 0 reads this with readInt; changing the write type here requires
            // the same change there.
            out.writeInt(i);
        } catch (IOException e) {
            throw new MarshalException("Error marshaling arguments", e);
        }
        try {
            // Sends the marshaled arguments and waits for the reply. A RemoteException raised
            // here, including one carrying the server-side failure, is rethrown as is; any other
            // exception is wrapped.
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        Value result;
        try {
            ObjectInput in = call.getInputStream();
            // If the reply holds something other than a Value, the cast throws ClassCastException.
            // The generic catch below turns that into an UnexpectedException.
            result = (Value) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (ClassNotFoundException e) {
            // Raised when the client cannot load the class of the object the server returned.
            throw new UnmarshalException("Return value class not found", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            // done runs whether or not reading the result succeeds. It is only reached once invoke
            // has returned; if writing arguments or invoke throws, the method leaves before this
            // try.
            ref.done(call);
        }
        return result;
    }

    /**
     * Sends operation 1. The String goes out as an object and the int as a primitive, in that
     * order, matching the skeleton's case 1.
     */
    public boolean bindName(java.lang.String s, int i) throws java.rmi.RemoteException {
        int op = 1;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(s);
            out.writeInt(i);
        } catch (IOException e) {
            throw new MarshalException("Error marshaling arguments", e);
        }
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            // Read with readBoolean because the skeleton answers with writeBoolean. There is no
            // readObject here, so there is no ClassNotFoundException branch.
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Operation 2 takes no arguments, so nothing is written to the output stream and invoke
     * follows newCall directly.
     */
    public boolean close() throws java.rmi.RemoteException {
        int op = 2;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Sends operation 3 with the String and then the Row; both must be serializable for
     * writeObject to succeed.
     */
    public boolean delete(java.lang.String s, Row row) throws java.rmi.RemoteException {
        int op = 3;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(s);
            out.writeObject(row);
        } catch (IOException e) {
            throw new MarshalException("Error marshaling arguments", e);
        }
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Operation 4 takes no arguments and returns whatever Value object the server's fetch
     * produced, cast on arrival.
     */
    public Value fetch() throws java.rmi.RemoteException {
        int op = 4;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        Value result;
        try {
            ObjectInput in = call.getInputStream();
            result = (Value) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Return value class not found", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Operation 5 returns a primitive long, read with readLong to match the skeleton's writeLong.
     */
    public long getRowsAffected() throws java.rmi.RemoteException {
        int op = 5;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        long result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readLong();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Operations 6 and 7 share one shape: no arguments and one boolean back.
     */
    public boolean isReadOnly() throws java.rmi.RemoteException {
        int op = 6;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    public boolean isScrollable() throws java.rmi.RemoteException {
        int op = 7;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Operation 8 returns a String sent as an object, so a ClassNotFoundException branch is
     * present even though String is a core class.
     */
    public java.lang.String name() throws java.rmi.RemoteException {
        int op = 8;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        java.lang.String result;
        try {
            ObjectInput in = call.getInputStream();
            result = (java.lang.String) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Return value class not found", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Operations 9, 10 and 11 are three overloads of open. The Java overload the caller's argument
     * type selects at compile time decides which operation number is sent.
     */
    public boolean open() throws java.rmi.RemoteException {
        int op = 9;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Sends operation 10 with the Row as one serialized object.
     */
    public boolean open(Row row) throws java.rmi.RemoteException {
        int op = 10;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(row);
        } catch (IOException e) {
            throw new MarshalException("Error marshaling arguments", e);
        }
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    public boolean open(Value[] values) throws java.rmi.RemoteException {
        int op = 11;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            // The array goes as a single object, element types included; the skeleton casts it
            // back to Value[].
            out.writeObject(values);
        } catch (IOException e) {
            throw new MarshalException("Error marshaling arguments", e);
        }
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Operation 12: the same wire layout as absolutePosition (int in, Value out) but a different
     * server method.
     */
    public Value position(int i) throws java.rmi.RemoteException {
        int op = 12;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeInt(i);
        } catch (IOException e) {
            throw new MarshalException("Error marshaling arguments", e);
        }
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        Value result;
        try {
            ObjectInput in = call.getInputStream();
            result = (Value) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Return value class not found", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Operation 13: the int argument is sent unchanged, and the meaning of the offset is left to
     * the server's relativePosition.
     */
    public Value relativePosition(int i) throws java.rmi.RemoteException {
        int op = 13;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeInt(i);
        } catch (IOException e) {
            throw new MarshalException("Error marshaling arguments", e);
        }
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        Value result;
        try {
            ObjectInput in = call.getInputStream();
            result = (Value) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Return value class not found", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Operation 14 returns a RowTypeInfo. Its class must be on the client's classpath, otherwise
     * the UnmarshalException for a missing class is thrown.
     */
    public informix.api.RowTypeInfo rowTypeInfo() throws java.rmi.RemoteException {
        int op = 14;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        informix.api.RowTypeInfo result;
        try {
            ObjectInput in = call.getInputStream();
            result = (informix.api.RowTypeInfo) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Return value class not found", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Sends operation 15 with i written before j; the skeleton reads them back in that order as
     * its arg0 and arg1.
     */
    public boolean traceSet(int i, int j) throws java.rmi.RemoteException {
        int op = 15;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeInt(i);
            out.writeInt(j);
        } catch (IOException e) {
            throw new MarshalException("Error marshaling arguments", e);
        }
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }

    /**
     * Sends operation 16, the last table index, with the same String-then-Row argument layout as
     * delete.
     */
    public boolean update(java.lang.String s, Row row) throws java.rmi.RemoteException {
        int op = 16;
        java.rmi.server.RemoteRef ref = this.ref;
        java.rmi.server.RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(s);
            out.writeObject(row);
        } catch (IOException e) {
            throw new MarshalException("Error marshaling arguments", e);
        }
        try {
            ref.invoke(call);
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            // The boolean answer comes back through the same readBoolean path as the other
            // boolean-returning operations, and done runs in the finally block as it does
            // elsewhere.
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("Error unmarshaling return", e);
        } catch (java.lang.Exception e) {
            throw new UnexpectedException("Unexpected exception", e);
        }
        finally {
            ref.done(call);
        }
        return result;
    }
}
