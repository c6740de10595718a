/*
 * Concrete DBException carrying only a message, usable where the abstract base cannot be
 * instantiated.
 */
package informix.api;

public class DBClientException
    extends DBException {

    public DBClientException(String msg) {
        super(msg);
    }
}
