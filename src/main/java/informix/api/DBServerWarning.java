/*
 * Same shape as DBServerException: a message plus a stored SQLSTATE string. It is still a
 * DBException, so it is thrown and caught like errors.
 */
package informix.api;

public class DBServerWarning
    extends DBException {

    String SQLState;

    public DBServerWarning(String s, String SQLStateIn) {
        super(s);
        SQLState = SQLStateIn;
    }

    public String SQLState() {
        return SQLState;
    }
}
