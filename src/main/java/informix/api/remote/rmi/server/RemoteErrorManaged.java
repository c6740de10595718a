/*
 * Remote interface that adds nothing beyond the RemoteTraceable operations it inherits.
 */
package informix.api.remote.rmi.server;

public interface RemoteErrorManaged 
        extends RemoteTraceable {
}
