package informix.api.direct;

import informix.api.Connection;
import informix.api.DBException;

/** Test helper: an open connection to the default database of the native library's stand-in. */
class Db {

    static Connection open() throws DBException {
        return open(null);
    }

    static Connection open(String database) throws DBException {
        Connection conn = new DirectCredentials(database, null, null, null).connection();
        if (!conn.open())
            throw new AssertionError("no connection to the database server");
        return conn;
    }
}
