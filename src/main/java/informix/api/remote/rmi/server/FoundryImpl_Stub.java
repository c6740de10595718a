/*
 * Client-side RMI stub that turns each Foundry method into a remote call through the inherited
 * reference. Each method opens a call by operation index and interface hash, writes the arguments,
 * invokes, and reads a typed result. It then releases the call with done, whether or not the read
 * succeeds. Failures to write arguments become MarshalException, failures to read the result
 * become UnmarshalException, and other exceptions from reading become UnexpectedException.
 */
package informix.api.remote.rmi.server;

public final class FoundryImpl_Stub extends java.rmi.server.RemoteStub implements Foundry, java.rmi.Remote {
    /**
     * An entry's position is the operation number a method passes to newCall: 0 destroy, 1
     * factory, 2 newCredential. Reordering this array would send calls to the wrong server
     * operation.
     */
    private static java.rmi.server.Operation[] operations = {new java.rmi.server.Operation("boolean destroy(int)"), new java.rmi.server.Operation("int factory()"), new java.rmi.server.Operation("informix.api.remote.rmi.server.RemoteCredential newCredential(java.lang.String, java.lang.String, java.lang.String, java.lang.String, int)")};

    /**
     * Sent with every call so the server side can match this stub to the interface it was
     * generated from.
     */
    private static final long interfaceHash = 3357993746631607604L;

    /**
     * Leaves ref unset, and every method dereferences ref, so a stub built this way needs its
     * reference restored before any call.
     */
    public FoundryImpl_Stub() {
    }

    public FoundryImpl_Stub(java.rmi.server.RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Unlike the other two methods, this one passes every exception from invoke through unchanged,
     * which is why it declares Exception.
     */
    public boolean destroy(int i) throws Exception , java.rmi.RemoteException {
        java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 0, interfaceHash);
        try {
            java.io.ObjectOutput objectOutput = remoteCall.getOutputStream();
            // Written as a raw int, so the server must read an int in the same position.
            objectOutput.writeInt(i);
        } catch (java.io.IOException ioException) {
    throw new java.rmi.MarshalException("Error marshaling arguments", ioException);
        }
        try {
            ref.invoke(remoteCall);
        } catch (Exception exception) {
            throw exception;
        }
        try {
            java.io.ObjectInput objectInput = remoteCall.getInputStream();
            return objectInput.readBoolean();
        } catch (java.io.IOException ioException) {
    throw new java.rmi.UnmarshalException("Error unmarshaling return", ioException);
        } catch (Exception exception) {
    throw new java.rmi.UnexpectedException("Unexpected exception", exception);
        }
        finally {
            // Runs after the result read whether it succeeds or fails, but is not reached when
            // marshaling or invoke throws.
            ref.done(remoteCall);
        }
    }

    /**
     * Has no arguments, so nothing is written before invoke. A RemoteException is rethrown as is,
     * and any other exception is wrapped in UnexpectedException.
     */
    public int factory() throws java.rmi.RemoteException {
        java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 1, interfaceHash);
        try {
            ref.invoke(remoteCall);
        } catch (java.rmi.RemoteException remoteException) {
    throw remoteException;
        } catch (Exception exception) {
    throw new java.rmi.UnexpectedException("Unexpected exception", exception);
        }
        try {
            java.io.ObjectInput objectInput = remoteCall.getInputStream();
            return objectInput.readInt();
        } catch (java.io.IOException ioException) {
    throw new java.rmi.UnmarshalException("Error unmarshaling return", ioException);
        } catch (Exception exception) {
    throw new java.rmi.UnexpectedException("Unexpected exception", exception);
        }
        finally {
            ref.done(remoteCall);
        }
    }

    /**
     * The four strings go as objects and factoryIndex as an int, in declared order, so the server
     * must read them in that order.
     */
    public RemoteCredential newCredential(java.lang.String database, java.lang.String user, java.lang.String host, java.lang.String password, int factoryIndex) throws java.rmi.RemoteException {
        java.rmi.server.RemoteCall remoteCall = ref.newCall(this, operations, 2, interfaceHash);
        try {
            java.io.ObjectOutput objectOutput = remoteCall.getOutputStream();
            objectOutput.writeObject(database);
            objectOutput.writeObject(user);
            objectOutput.writeObject(host);
            objectOutput.writeObject(password);
            objectOutput.writeInt(factoryIndex);
        } catch (java.io.IOException ioException) {
    throw new java.rmi.MarshalException("Error marshaling arguments", ioException);
        }
        try {
            ref.invoke(remoteCall);
        } catch (java.rmi.RemoteException remoteException) {
    throw remoteException;
        } catch (Exception exception) {
    throw new java.rmi.UnexpectedException("Unexpected exception", exception);
        }
        try {
            java.io.ObjectInput objectInput = remoteCall.getInputStream();
            java.lang.Object object = objectInput.readObject();
            // A returned object of another type throws ClassCastException here, which the last
            // catch turns into UnexpectedException.
            return (RemoteCredential) object;
        } catch (java.io.IOException ioException) {
    throw new java.rmi.UnmarshalException("Error unmarshaling return", ioException);
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
    // Raised when the class of the returned object cannot be loaded on this side.
    throw new java.rmi.UnmarshalException("Return value class not found", classNotFoundException);
        } catch (Exception exception) {
    throw new java.rmi.UnexpectedException("Unexpected exception", exception);
        }
        finally {
            ref.done(remoteCall);
        }
    }
}
