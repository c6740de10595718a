/*
 * Error that, when constructed, prints its message, the current thread's name and a stack trace to
 * standard error.
 */
package informix.api.remote.rmi.server;

public class RMIServerError extends Error {
    public RMIServerError (String msg) {
        super(msg);
        System.err.println(this.getClass().getName() + ": throwing " + msg);
        System.err.println("Current thread is " + Thread.currentThread().getName());
	Thread.dumpStack();
    }
}
