/*
 * DBException subtype carrying only a message, outside the conversion branch.
 */
package informix.api;

public class DBUnsupportedException
    extends DBException {

    public DBUnsupportedException(String msg) {
        super(msg);
    }
}
