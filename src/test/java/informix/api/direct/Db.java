/*
 * Base class for tests that need a live connection. JUnit opens a connection on the default
 * database and creates its query before each test, then closes the connection after. Tests also
 * call open() directly for extra connections or named databases.
 */
package informix.api.direct;

import informix.api.Connection;
import informix.api.DBException;
import informix.api.Query;
import org.junit.After;
import org.junit.Before;

/** Test helper: connections to the default database of the native library's stand-in. */
abstract class Db {
    Connection conn;
    Query q;

    @Before
    public void connect() throws DBException {
        conn = open();
        q = conn.query();
    }

    @After
    public void disconnect() throws DBException {
        conn.close();
    }

    static Connection open() throws DBException {
        // A null database name leaves the choice to the credentials' default.
        return open(null);
    }

    static Connection open(String database) throws DBException {
        Connection conn = new DirectCredentials(database, null, null, null).connection();
        // Turns a false result from open into a test failure, so no test runs without a
        // connection.
        if (!conn.open())
            throw new AssertionError("no connection to the database server");
        return conn;
    }
}
