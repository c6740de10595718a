/*
 * DBConversionException subtype carrying only a message, so it is caught along with other
 * conversion failures.
 */
package informix.api;

public class DBMalformedInputException
    extends DBConversionException {

    public DBMalformedInputException(String msg) {
        super(msg);
    }
}
