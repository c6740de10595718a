/*
 * Error contract: flags for whether an error or warning occurred, and callback registration keyed
 * by callback plus data. It also has clientError and dispatchError, which return a DBException yet
 * may throw one, and tracing inherited from Traceable.
 */
package informix.api;

public interface  ErrorManaged extends informix.api.Traceable {

    boolean errorOccurred();

    DBException clientError(String errorMessage)
        throws DBException;

    DBException dispatchError(DBException e)
        throws DBException;

    boolean registerCallback(informix.api.Callback callback, Object callbackData);

    boolean unregisterCallback(informix.api.Callback callback, Object callbackData);

    boolean warningOccurred();

    static final int TF_ERRORS = 0;
}
