/*
 * A Value with its own callback registration and trace setting, without the full ErrorManaged
 * contract.
 */
package informix.api;

public interface ErrorManagedValue extends informix.api.Value {

    boolean registerCallback(Callback callback, Object obj);

    boolean traceSet(int flag, int level);

    boolean unregisterCallback(Callback callback, Object obj);
}
