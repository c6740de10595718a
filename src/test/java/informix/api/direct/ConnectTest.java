/*
 * Opens and closes a connection built from default credentials, checking the transaction mode and
 * state at each step. It confirms that an unknown database fails from open with SQLSTATE 3D000. It
 * also checks that each credentials kind leads to a library instance of its own kind.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.Connection;
import informix.api.DBServerException;
import org.junit.Test;

/** J1: credentials take the library's defaults, and a connection opens and closes. */
public class ConnectTest {

    @Test
    public void opensWithDefaultsAndCloses() throws Exception {
        DirectCredentials cred = new DirectCredentials(null, null, null, null);
        assertNotNull(cred.dbName());
        assertNotNull(cred.userName());
        assertNotNull(cred.system());
        Connection conn = cred.connection();
        assertTrue(conn.open());
        // A freshly opened default database reports logged mode and the AUTO state; after close
        // the state becomes NONE.
        assertEquals(Connection.XACTMODE_LOGGED, conn.getDBTransactionMode());
        assertEquals(Connection.AUTO, conn.getTransactionState());
        assertTrue(conn.close());
        assertEquals(Connection.NONE, conn.getTransactionState());
    }

    @Test
    public void unknownDatabaseDoesNotOpen() throws Exception {
        Connection conn = new DirectCredentials("no_such_database", null, null, null).connection();
        try {
            conn.open();
            fail("opened a database that does not exist");
        } catch (DBServerException e) {
            // 3D000 is the standard SQLSTATE for an invalid catalog name, meaning the database
            // does not exist.
            assertEquals("3D000", e.SQLState());
        }
    }

    @Test
    public void eachCredentialsKindKeepsItsLibraryInstance() throws Exception {
        assertTrue(((ConnectionImpl) new DirectCredentials(null, null, null, null).connection()).getLibmi().UDSLibmi());
        assertTrue(((ConnectionImpl) new IllustraCredentials(null, null, null, null).connection()).getLibmi().IllustraLibmi());
    }
}
