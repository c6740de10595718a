/*
 * RMI server that keeps credential factories in one shared list and hands out each factory's
 * position as its handle. destroy nulls a slot, so the other indices stay valid. main installs a
 * security manager and binds one instance under an RMI name.
 */
package informix.api.remote.rmi.server;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Foundry implementation
 */

public class FoundryImpl extends UnicastRemoteObject implements Foundry {

    private static Vector factories = new Vector(0);
    private static String name;

    public FoundryImpl() throws RemoteException {
	super();
    }

    /**
     * Make a new credential.  This is how credentials are made
     * from factories in memory within the JVM.
     */

    public RemoteCredential newCredential(String database,
					  String user,
					  String host,
					  String password,
					  int factoryIndex)
	throws RemoteException {

	RemoteCredentialFactoryImpl 		factory;

	// factoryIndex must be an index from factory(); Vector.elementAt throws
	// ArrayIndexOutOfBoundsException when it is out of range.
	synchronized(factories) {
	    factory = (RemoteCredentialFactoryImpl)
	      factories.elementAt(factoryIndex);

	    return factory.newCredential(database, user, host, password);
	}
    }

    public boolean destroy(int factoryIndex) throws RemoteException, Exception {

	synchronized(factories) {

	    RemoteCredentialFactoryImpl 	factory;

	    factory = (RemoteCredentialFactoryImpl)
	      factories.elementAt(factoryIndex);

	    // Nulls the slot instead of removing it, so later indices still point at their factories.
	    factories.setElementAt(null, factoryIndex);
	    factory = null;
	}
	System.runFinalization();
	System.gc();

	return true;
    }

    /**
     * Make a new credential factory.
     */

    public int factory() throws RemoteException {

	RemoteCredentialFactoryImpl factory = new RemoteCredentialFactoryImpl();

	synchronized(factories) {
	    factories.addElement(factory);
	    // Computed inside the lock, so the returned index names the element just added, even with
	    // concurrent callers.
	    return factories.size() -1;
	}
    }


    /**
     * Remove trailing null entries from the factory list.
     */

    public static void cleanup() {
	synchronized(factories) {
	    int size = factories.size();

	    if(size == 0) return;

	    // Scans from the end and stops at the first non-null entry: [A, null, null] becomes [A],
	    // while [null, B, null] becomes [null, B].
	    for(int i = size -1;i >= 0; --i) {
		if(factories.elementAt(i) != null) return;
		factories.removeElementAt(i);
	    }
	}
    }

    /**
     * main entry point.
     */

    public static void main(String[] args) throws Exception {

	name = "FoundryImpl";

	for(int i = 0;i < args.length; ++i) {
	    if(args[i].equals("-l")) {
		// Redirect stdout/stderr to logfile
        	PrintStream outlog = new PrintStream(
		  new FileOutputStream(args[++i]));
        	System.setOut(outlog);
        	System.setErr(outlog);
	    } else {
		// Each argument other than a flag prefixes the name with a host, so "dbhost" yields
		// "//dbhost/FoundryImpl"; a second such argument wraps around that.
		name = "//"+args[i]+"/"+name;
	    }
	}

	try {
	    System.setSecurityManager(new RMISecurityManager());

	    System.out.println("Create a FoundryImpl...");
	    FoundryImpl server = new FoundryImpl();

	    System.out.println("Bind object foundry to name: "+name);

	    Naming.rebind(name, server);

	    System.out.println("Object Foundry ready.");

	    (new Monitor()).start();

	} catch(Exception e) {
	    System.err.println("Server throwing: " + e.toString());
	    throw e;
	}
    }
}
