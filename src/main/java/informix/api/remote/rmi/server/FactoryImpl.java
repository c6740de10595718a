/*
 * Creates values of database types through a remote factory and reports failures through the
 * connection's error handling. A null instance is reported as a client error, unless the server
 * already reported an error for the call.
 */
package informix.api.remote.rmi.server;

import informix.api.Connection;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.Factory;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.common.Chainable;
import informix.api.common.ErrorChainedImpl;

import java.rmi.RemoteException;

class FactoryImpl extends ErrorChainedImpl implements Factory {

    RemoteFactory rfactory;

    FactoryImpl(RemoteFactory rfactory, Connection conn) {
	// conn must implement Chainable, or the cast throws ClassCastException.
	super((Chainable) conn);
        this.rfactory = rfactory;
    }

    public Value makeInstance(TypeInfo typeInfo) throws DBException {
        makeActive();

	Value v = null;
	try {
	    v = rfactory.makeInstance(typeInfo);
	    // typeInfo.name() is called only on this path, to name the type in the message.
	    if(v == null) {
	        makeInactive(new DBClientException("Could not make instance of "+
		  typeInfo.name()));
	    } else {
		makeInactive();
	    }

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return v;
    }

    public Value makeInstance(String typeName) throws DBException {
	makeActive();

	Value v = null;
	try {
	    v = rfactory.makeInstance(typeName);
	    if(v == null) {
	        makeInactive(new DBClientException("Could not make instance of "+
		  typeName));
	    } else {
		makeInactive();
	    }

	} catch(RemoteException ex) {
	    makeInactive(new DBClientException(ex.getMessage()));
	}
	return v;
    }
}
