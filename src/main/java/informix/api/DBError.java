/*
 * Unchecked Error whose message puts a fixed support notice, then a newline, before the given
 * detail.
 */
package informix.api;

public class DBError
    extends Error {

    public DBError(String s) {
        super("An internal error occurred. Please contact Informix support\n" + s);
    }
}
