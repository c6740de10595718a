/*
 * Abstract checked base of the api exceptions. Its constructor is package-private, so only
 * same-package subclasses can extend it, and as a RemoteException it can cross RMI calls.
 */
package informix.api;

import java.rmi.RemoteException;

public abstract class DBException extends RemoteException {

    DBException(String s) {
        super(s);
    }
}
