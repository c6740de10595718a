/*
 * DBException that also keeps an SQLSTATE string, stored as passed and returned unchanged by
 * SQLState().
 */
package informix.api;

public class DBServerException
    extends DBException {

    public DBServerException(String s, String SQLStateIn) {
        super(s);
        SQLState = SQLStateIn;
    }

    public String SQLState() {
        return SQLState;
    }

    String SQLState;
}
