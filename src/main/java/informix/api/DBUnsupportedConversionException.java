/*
 * DBConversionException subtype carrying only a message, separate from the malformed-input case.
 */
package informix.api;

public class DBUnsupportedConversionException
    extends DBConversionException {

    public DBUnsupportedConversionException(String msg) {
        super(msg);
    }
}
