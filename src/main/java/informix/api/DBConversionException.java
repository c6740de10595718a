/*
 * Concrete DBException that is the parent of the malformed-input and unsupported-conversion
 * exceptions.
 */
package informix.api;

public class DBConversionException
    extends DBException {

    public DBConversionException(String msg) {
        super(msg);
    }
}
