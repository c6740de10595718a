/*
 * Serves RMI calls for a RemoteCursorImpl through the skeleton protocol: the runtime hands
 * dispatch the target object, the call, an operation number and an interface hash. Dispatch
 * rejects a call whose hash differs, then treats the operation number as an index into the
 * operations table to choose a branch. Each branch reads that operation's arguments from the
 * call's input stream, releases the stream, invokes the matching cursor method and writes the
 * result to the result stream. Each case handles one signature, so the table order, the switch
 * cases and the caller's numbering must all agree.
 */
package informix.api.remote.rmi.server;

import informix.api.Row;
import informix.api.Value;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

// Server-side skeleton for RemoteCursor.
public final class RemoteCursorImpl_Skel implements java.rmi.server.Skeleton {

    /**
     * Marks the RemoteCursor interface layout that callers must match. Dispatch compares the
     * incoming hash against this same value written as a literal, so changing one without the
     * other makes every call fail.
     */
    private static final long interfaceHash = -2968316373643250093L;

    /**
     * Position in this array is the operation number: index 0 is absolutePosition, 3 is define and
     * 17 is update, each matching the dispatch case with that number. Entries are in alphabetical
     * order of signature, which puts the three open overloads at 10, 11 and 12; inserting an entry
     * shifts every later number.
     */
    private static java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("informix.api.Value absolutePosition(int)"),
        new java.rmi.server.Operation("boolean bindName(java.lang.String, int)"),
        new java.rmi.server.Operation("boolean close()"),
        new java.rmi.server.Operation("boolean define(java.lang.String, int)"),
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

    /**
     * Returns the shared static array itself rather than a copy, so any change through it affects
     * every skeleton.
     */
    public java.rmi.server.Operation[] getOperations() {
        return operations;
    }

    /**
     * Exceptions thrown by the cursor method, including RemoteDBException, are not caught here;
     * they leave dispatch for the RMI runtime to deliver to the caller. Only stream failures are
     * rewrapped, as UnmarshalException or MarshalException.
     */
    public void dispatch(java.rmi.Remote remote, java.rmi.server.RemoteCall call, int op, long hash) throws java.rmi.RemoteException, java.lang.Exception {
        // The hash check runs before anything is read, so a mismatched caller gets
        // SkeletonMismatchException without the cursor being touched.
        if (hash != -2968316373643250093L) {
            throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");
        }
        // The cast throws ClassCastException for any other remote type, before any argument is
        // read.
        RemoteCursorImpl server = (RemoteCursorImpl) remote;
        switch (op) {
            // Arguments are read in the order the caller wrote them, and a primitive int uses
            // readInt, so both sides must agree on primitive versus object encoding.
            case 0: {
                int arg0;
                try {
                    ObjectInput in = call.getInputStream();
                    arg0 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("Error unmarshaling arguments", e);
                }
                finally {
                    // Releasing in finally frees the input stream whether or not reading failed;
                    // in every branch this happens before the cursor method runs and before the
                    // result stream is requested.
                    call.releaseInputStream();
                }
                Value result = server.absolutePosition(arg0);
                try {
                    // getResultStream(true) marks a normal return; the Value is written as an
                    // object, so a null result reaches the caller as null.
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 1: {
                String arg0;
                int arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    // readObject can also throw ClassNotFoundException, which the IOException
                    // handler does not catch, so that exception leaves dispatch unwrapped.
                    arg0 = (String) in.readObject();
                    arg1 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("Error unmarshaling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // bindName and define share the same String-then-int argument layout; only the
                // operation number tells them apart.
                boolean result = server.bindName(arg0, arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 2: {
                // close takes no arguments, so the input stream is released at once without being
                // read.
                call.releaseInputStream();
                boolean result = server.close();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 3: {
                String arg0;
                int arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg0 = (String) in.readObject();
                    arg1 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("Error unmarshaling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                boolean result = server.define(arg0, arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 4: {
                String arg0;
                Row arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg0 = (String) in.readObject();
                    arg1 = (Row) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("Error unmarshaling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                boolean result = server.delete(arg0, arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 5: {
                call.releaseInputStream();
                // The fetched Value is serialized into the result, and a null fetch result arrives
                // at the caller as null.
                Value result = server.fetch();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 6: {
                call.releaseInputStream();
                // The count goes out with writeLong, so the caller must read it back as a
                // primitive long.
                long result = server.getRowsAffected();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeLong(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 7: {
                call.releaseInputStream();
                boolean result = server.isReadOnly();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 8: {
                call.releaseInputStream();
                boolean result = server.isScrollable();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 9: {
                call.releaseInputStream();
                String result = server.name();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 10: {
                call.releaseInputStream();
                boolean result = server.open();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            // Cases 10, 11 and 12 all call open, and only the operation number chooses the
            // overload; this one takes a Row.
            case 11: {
                Row arg0;
                try {
                    ObjectInput in = call.getInputStream();
                    arg0 = (Row) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("Error unmarshaling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                boolean result = server.open(arg0);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 12: {
                Value[] arg0;
                try {
                    ObjectInput in = call.getInputStream();
                    // The array is read as a single object and cast to Value[]; a stream holding
                    // another type fails with ClassCastException rather than UnmarshalException.
                    arg0 = (Value[]) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("Error unmarshaling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                boolean result = server.open(arg0);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 13: {
                int arg0;
                try {
                    ObjectInput in = call.getInputStream();
                    arg0 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("Error unmarshaling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // position and relativePosition decode exactly like absolutePosition, with one int
                // in and one Value out; only the method invoked differs.
                Value result = server.position(arg0);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 14: {
                int arg0;
                try {
                    ObjectInput in = call.getInputStream();
                    arg0 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("Error unmarshaling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                Value result = server.relativePosition(arg0);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 15: {
                call.releaseInputStream();
                // If the RowTypeInfo cannot be serialized, the IOException from writeObject
                // becomes a MarshalException.
                informix.api.RowTypeInfo result = server.rowTypeInfo();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 16: {
                int arg0;
                int arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    // traceSet's two ints are read in declaration order; swapping the reads would
                    // pass them to the wrong parameters with no error.
                    arg0 = in.readInt();
                    arg1 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("Error unmarshaling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                boolean result = server.traceSet(arg0, arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            case 17: {
                String arg0;
                Row arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg0 = (String) in.readObject();
                    arg1 = (Row) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("Error unmarshaling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                boolean result = server.update(arg0, arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(result);
                } catch (IOException e) {
                    throw new MarshalException("Error marshaling return", e);
                }
                return;
            }
            default:
                // Reached for any op outside 0 to 17, such as a number from a caller whose
                // operations table has more entries than this one.
                throw new java.rmi.RemoteException("Method number out of range");
        }
    }
}
