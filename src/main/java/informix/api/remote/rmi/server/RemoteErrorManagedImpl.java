/*
 * Remote wrapper that hands an ErrorManaged object to RemoteTraceableImpl; both constructors are
 * package-private, so only code in this package creates it.
 */
package informix.api.remote.rmi.server;

import informix.api.ErrorManaged;
import informix.api.ErrorManagedValue;

import java.rmi.RemoteException;

public class RemoteErrorManagedImpl 
        extends RemoteTraceableImpl 
        implements RemoteErrorManaged {
      
      RemoteErrorManagedImpl(ErrorManaged em) throws RemoteException {
          super(em);
      }
      
      RemoteErrorManagedImpl(ErrorManagedValue emv) throws RemoteException {
          super(null);
      }
}
