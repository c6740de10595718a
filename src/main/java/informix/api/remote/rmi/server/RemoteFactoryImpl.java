/*
 * Serves a local Factory over RMI. Both makeInstance forms delegate to the factory, hand any
 * LargeObjectImpl result the stored connection through Init, and turn a DBException into
 * RemoteDBException. The constructor installs that same connection as the factory's shadow
 * connection. unreferenced drops both references once no client holds this object.
 */
package informix.api.remote.rmi.server;

import informix.api.Connection;
import informix.api.DBException;
import informix.api.Factory;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.builtin.LargeObjectImpl;
import informix.api.common.ErrorManagedImpl;

import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;

public class RemoteFactoryImpl 
        extends RemoteTraceableImpl 
        implements RemoteFactory, Unreferenced {
       
        Factory factory;
        Connection rconn;
            
        RemoteFactoryImpl(Connection rconn, Factory factory) 
                throws RemoteException {
            super(factory);
            this.factory = factory;
            this.rconn = rconn;
            ((ErrorManagedImpl) this.factory).
                setShadowConnection(this.rconn);
        }
            
        public Value makeInstance(TypeInfo tInfo) 
                throws RemoteException {
            Value retVal = null;
            try {
              retVal = factory.makeInstance(tInfo);
              // Only large objects get the connection; other values, including null, are returned
              // as the factory built them.
              if (retVal instanceof LargeObjectImpl) {
                  retVal.Init(rconn);
                  }
              }
            catch (DBException e) {
                throw new RemoteDBException(e);
                }
            return retVal;
        }
    
        public Value makeInstance(String name) 
                throws RemoteException {
            Value retVal = null;
            try {
                retVal = factory.makeInstance(name);
                // Same rule as the TypeInfo form: only a LargeObjectImpl result is initialized
                // with the connection before it is returned.
                if (retVal instanceof LargeObjectImpl) {
                    retVal.Init(rconn);
                    }
                }
            catch (DBException e) {
                throw new RemoteDBException(e);
                }
            return retVal;
        }

    
    /**
     * The RMI runtime calls this once no client holds a reference; clearing both fields releases
     * this object's hold on the factory and the connection.
     */
    public void unreferenced() {
        factory = null;
        rconn = null;
        }
}
