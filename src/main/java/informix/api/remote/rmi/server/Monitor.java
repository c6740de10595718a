/*
 * Background thread that sleeps two minutes (2 * 60 * 1000 ms), calls FoundryImpl.cleanup, logs
 * any exception to standard error, and repeats forever.
 */
package informix.api.remote.rmi.server;

class Monitor extends Thread {
    public Monitor () {
    }

    public void run () {
        for (;;) {
            try {
                sleep(2 * 60 * 1000);
                FoundryImpl.cleanup();
            } catch (Exception ex) {
                System.err.println("Monitor thread throwing: " + ex.toString());
            }
        }
    }
}
