/*
 * Drives a DirectDBMSManager against the first system it reports, which must be named pgsys.
 * fresh() drops a listed database of the same name and then creates it, so reruns start clean. The
 * tests create a database in each logging mode and check the transaction mode a connection
 * reports. They check that a duplicate create and a repeated drop carry the server's SQLSTATEs
 * without leaving extra server connections. They also step through commit and abort in an ANSI
 * database.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.Connection;
import informix.api.DBMSManager;
import informix.api.DBServerException;
import informix.api.Query;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/** J9: databases created in each logging mode, listed and dropped; J6 in an ANSI database. */
public class DBMSManagerTest {
    DirectDBMSManager manager = new DirectDBMSManager();
    DBSystemInfo system;

    @Before
    public void findSystem() throws Exception {
        // The vector is raw, so its first element is cast to DBSystemInfo; an empty list makes
        // elementAt throw.
        Vector systems = manager.getSystems();
        system = (DBSystemInfo) systems.elementAt(0);
        assertEquals("pgsys", system.getServerName());
    }

    List<String> names() throws Exception {
        List<String> names = new ArrayList<>();
        for (Object db : manager.getDatabases(system))
            names.add(((DatabaseInfo) db).getDatabaseName());
        return names;
    }

    DatabaseInfo fresh(String name, int mode) throws Exception {
        // Only the name is given; the other fields stay null.
        DatabaseInfo db = new DatabaseInfo(name, null, null, null);
        if (names().contains(name))
            manager.dropDatabase(system, db);
        manager.createDatabase(system, db, mode);
        return db;
    }

    @Test
    public void createsListsOpensAndDropsInEachMode() throws Exception {
        // Each pair maps a creation mode to the transaction mode a connection should report; both
        // LOGGED and BUFFERED_LOGGED report XACTMODE_LOGGED.
        int[][] modes = { { DBMSManager.LOGGED, Connection.XACTMODE_LOGGED },
            { DBMSManager.BUFFERED_LOGGED, Connection.XACTMODE_LOGGED },
            { DBMSManager.ANSI_LOGGED, Connection.XACTMODE_ANSI }, { DBMSManager.NO_LOG, Connection.XACTMODE_NOLOG } };
        for (int[] mode : modes) {
            DatabaseInfo db = fresh("dm_mode", mode[0]);
            assertTrue(names().contains("dm_mode"));
            Connection conn = Db.open("dm_mode");
            assertEquals(mode[1], conn.getDBTransactionMode());
            conn.close();
            manager.dropDatabase(system, db);
            assertFalse(names().contains("dm_mode"));
        }
    }

    @Test
    public void errorsCarryTheServersSqlState() throws Exception {
        DatabaseInfo db = fresh("dm_twice", DBMSManager.LOGGED);
        // Counts the held server connections before the failing calls so the test can show that
        // neither call leaves one open.
        int open = serverConnections();
        try {
            manager.createDatabase(system, db, DBMSManager.LOGGED);
            fail("created a database twice");
        } catch (DBServerException e) {
            // 42P04 is the PostgreSQL SQLSTATE for a database that already exists; 3D000 below
            // means it does not exist.
            assertEquals("42P04", e.SQLState());
        }
        assertEquals(open, serverConnections());
        manager.dropDatabase(system, db);
        try {
            manager.dropDatabase(system, db);
            fail("dropped a database that is gone");
        } catch (DBServerException e) {
            assertEquals("3D000", e.SQLState());
        }
        assertEquals(open, serverConnections());
    }

    /** The server connections the stand-in holds open for DBCreate. */
    static int serverConnections() throws Exception {
        // Reads the private static map by reflection and returns its size; a missing class or
        // field throws rather than returning zero.
        Field servers = Class.forName("informix.api.direct.libmi.StandIn").getDeclaredField("servers");
        servers.setAccessible(true);
        return ((Map<?, ?>) servers.get(null)).size();
    }

    @Test
    public void ansiDatabaseAlwaysHasWork() throws Exception {
        DatabaseInfo db = fresh("dm_ansi", DBMSManager.ANSI_LOGGED);
        Connection conn = Db.open("dm_ansi"), other = Db.open("dm_ansi");
        Query q = conn.query();
        // In ANSI mode a transaction is already open right after connecting.
        assertEquals(Connection.WORK, conn.getTransactionState());
        q.execForStatus("create table dm_items (id integer)");
        q.execForStatus("insert into dm_items values (1)");
        assertTrue(conn.setTransaction(Connection.COMMIT));
        // The first state query after the commit reports COMMIT once, and the next call reports a
        // new WORK transaction; abort below behaves the same.
        assertEquals(Connection.COMMIT, conn.getTransactionState());
        assertEquals(Connection.WORK, conn.getTransactionState());
        q.execForStatus("insert into dm_items values (2)");
        assertTrue(conn.setTransaction(Connection.ABORT));
        assertEquals(Connection.ABORT, conn.getTransactionState());
        assertEquals(Connection.WORK, conn.getTransactionState());
        // The second connection sees one row: the committed insert counts and the aborted one does
        // not.
        assertEquals("1", other.query().execOneRow("select count(*) from dm_items").column(0).toString());
        // An explicit BEGIN is refused in this mode with an "Internal error" message.
        TransactionTest.expectRefusal(conn, Connection.BEGIN, "Internal error");
        conn.close();
        other.close();
        manager.dropDatabase(system, db);
    }
}
