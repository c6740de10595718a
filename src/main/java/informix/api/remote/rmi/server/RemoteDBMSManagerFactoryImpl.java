/*
 * Runs the RMI server that publishes this factory under a registry name. main installs an RMI
 * security manager, builds the factory and rebinds it. Each newDBMSManager call then wraps a new
 * DirectDBMSManager in a new RemoteDBMSManagerImpl and returns it, so separate calls never share a
 * manager.
 */
package informix.api.remote.rmi.server;

import informix.api.direct.DirectDBMSManager;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RemoteDBMSManagerFactoryImpl 
        extends UnicastRemoteObject 
        implements RemoteDBMSManagerFactory {
        
    public RemoteDBMSManagerFactoryImpl() 
            throws RemoteException {
        super();
    }
    
    public static void main(String[] args) 
            throws Exception {
        
        String serverName = "RemoteDBMSManagerFactoryImpl";
        if (args.length >= 1) { 
          // With a host argument the name becomes a URL, e.g. args[0] = "dbhost" gives
          // "//dbhost/RemoteDBMSManagerFactoryImpl"; without one the plain name is bound in the
          // local registry.
          serverName = "//" + args[0] + "/" + serverName;
          }
        
        try {
            System.setSecurityManager(new RMISecurityManager());
            System.out.println("Create a RemoteDBMSManagerFactoryImpl...");
            RemoteDBMSManagerFactoryImpl server = 
                new RemoteDBMSManagerFactoryImpl();
            System.out.println("Bind DBMSManager factory to name: " + 
                serverName);
            // rebind replaces any object already bound under this name instead of failing on a
            // duplicate.
            Naming.rebind(serverName, server);
            System.out.println("DBMSManager factory server ready.");
            }
        catch (Exception e) {
            System.err.println("Server throwing: " + e.toString());																			
            throw e;
            }
        }

    public RemoteDBMSManager 
            newDBMSManager() 
                throws RemoteException {
        RemoteDBMSManagerImpl rdmi = null;
        try {
            rdmi = new RemoteDBMSManagerImpl(new DirectDBMSManager());
            } 
        catch (Exception e) {
            System.err.println("Error creating DBMSManager: " + e.getMessage());	
            // Only the message crosses to the client; the original exception is not attached as
            // cause.
            throw new RemoteException(e.getMessage());
            }
            
        return rdmi;
        }
}
