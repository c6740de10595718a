/*
 * Server-side RMI dispatcher for RemoteQueryImpl. dispatch checks the interface hash, maps the
 * operation number to a query method, unmarshals its arguments, runs it and writes the result as
 * the call's normal return. Query strings arrive as objects, and rows, sets and type info leave as
 * objects, while flags and counts use primitive reads and writes. The table order fixes each
 * operation's number and must match the client side, which sends calls with the same hash.
 */
package informix.api.remote.rmi.server;

import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Set;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final
class RemoteQueryImpl_Skel
    implements Skeleton
{
    /**
     * The index is the opnum, from 0 for execForIteration to 8 for traceSet. The two-argument
     * nextRow is absent, so it has no number and cannot be dispatched.
     */
    private static Operation[] operations = {
	new Operation("boolean execForIteration(java.lang.String)"),
	new Operation("boolean execForStatus(java.lang.String)"),
	new Operation("informix.api.Row execOneRow(java.lang.String)"),
	new Operation("informix.api.Set execToSet(java.lang.String)"),
	new Operation("boolean flush()"),
	new Operation("long getRowsAffected()"),
	new Operation("informix.api.Row nextRow()"),
	new Operation("informix.api.RowTypeInfo rowTypeInfo()"),
	new Operation("boolean traceSet(int, int)")
    };
    
    /**
     * Calls carrying any other hash are refused in dispatch with SkeletonMismatchException.
     */
    private static final long interfaceHash = 6912720597399006653L;
    
    public Operation[] getOperations()
    {
	return operations;
    }
    
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws RemoteException, Exception
    {
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("Hash mismatch");
	
	// The cast holds only if the runtime pairs this dispatcher with a RemoteQueryImpl; any other
	// type raises ClassCastException.
	RemoteQueryImpl server = (RemoteQueryImpl) obj;
	switch (opnum) {
	case 0: // execForIteration(java.lang.String)
            {
		String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    // The query string is read as an object. A ClassNotFoundException from readObject is
		    // not caught and leaves dispatch as is, while the finally still releases the input
		    // stream.
		    $param_String_1 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// A RemoteException from the query method escapes dispatch before any result stream is
		// opened.
		boolean $result = server.execForIteration($param_String_1);
		try {
		    // true requests a normal-return stream, and the boolean is written with writeBoolean
		    // to match the client's read.
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 1: // execForStatus(java.lang.String)
            {
		String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		boolean $result = server.execForStatus($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 2: // execOneRow(java.lang.String)
            {
		String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		Row $result = server.execOneRow($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    // A null row, which execOneRow can return, is written as a null object.
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 3: // execToSet(java.lang.String)
            {
		String $param_String_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		Set $result = server.execToSet($param_String_1);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    // A set that cannot be serialized makes writeObject fail with an IOException, which is
		    // reported as MarshalException.
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 4: // flush()
            {
		// flush takes no arguments, so the input stream is released before the call; cases 5 to 7
		// do the same.
		theCall.releaseInputStream();
		boolean $result = server.flush();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 5: // getRowsAffected()
            {
		theCall.releaseInputStream();
		long $result = server.getRowsAffected();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    // Sent as a long, so large affected-row counts keep their full range.
		    out.writeLong($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 6: // nextRow()
            {
		theCall.releaseInputStream();
		Row $result = server.nextRow();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 7: // rowTypeInfo()
            {
		theCall.releaseInputStream();
		RowTypeInfo $result = server.rowTypeInfo();
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	case 8: // traceSet(int, int)
            {
		int $param_int_1;
		int $param_int_2;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_int_1 = in.readInt();
		    $param_int_2 = in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException("Error unmarshaling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// Reaches the traceSet that RemoteQueryImpl inherits, since the class does not declare it.
		boolean $result = server.traceSet($param_int_1, $param_int_2);
		try {
		    ObjectOutput out = theCall.getResultStream(true);
		    out.writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("Error marshaling return", e);
		}
		break;
            }
	    
	// Opnums outside 0..8 are refused.
	default:
	    throw new RemoteException("Method number out of range");
	}
    }
}
