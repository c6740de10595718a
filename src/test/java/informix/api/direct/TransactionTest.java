/*
 * Moves a connection's transaction state through BEGIN, COMMIT, ABORT and AUTO, and checks what a
 * second connection can see and which changes are refused. Each test opens two connections: one
 * does the work and the other only counts rows, so uncommitted inserts stay hidden from the count.
 * In these tests, getTransactionState reports COMMIT or ABORT once after that change and AUTO on
 * the next call. The last test creates an unlogged database to show that BEGIN is refused there.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.Connection;
import informix.api.DBClientException;
import informix.api.DBMSManager;
import informix.api.DBServerException;
import informix.api.Query;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J6: transactions in a logged database, and the changes the state machine refuses. */
public class TransactionTest {
    Connection conn, other;
    Query q;

    @Before
    public void connect() throws Exception {
        conn = Db.open();
        other = Db.open();
        q = conn.query();
        // tt_items is recreated before each test, so counts start from 0.
        q.execForStatus("drop table if exists tt_items; create table tt_items (id integer)");
    }

    @After
    public void disconnect() throws Exception {
        conn.close();
        other.close();
    }

    int count() throws Exception {
        // The count goes through the second connection, so rows inside an open transaction on conn
        // are not seen.
        return Integer.parseInt(other.query().execOneRow("select count(*) from tt_items").column(0).toString());
    }

    @Test
    public void beginCommitAndAbort() throws Exception {
        assertTrue(conn.setTransaction(Connection.BEGIN));
        assertEquals(Connection.BEGIN, conn.getTransactionState());
        q.execForStatus("insert into tt_items values (1)");
        // The insert is not committed yet, so the other connection sees 0 rows.
        assertEquals(0, count());
        assertTrue(conn.setTransaction(Connection.COMMIT));
        assertEquals(Connection.COMMIT, conn.getTransactionState());
        assertEquals(Connection.AUTO, conn.getTransactionState());
        assertEquals(1, count());

        conn.setTransaction(Connection.BEGIN);
        q.execForStatus("insert into tt_items values (2)");
        try {
            // A server error inside the transaction raises DBServerException carrying the
            // SQLState.
            q.execForStatus("insert into no_such_table values (1)");
            fail("insert into a missing table");
        } catch (DBServerException e) {
            assertEquals("42P01", e.SQLState());
        }
        // The transaction goes on after the failed statement. ABORT then discards rows 2 and 3 and
        // keeps the row 1 committed earlier.
        q.execForStatus("insert into tt_items values (3)");
        assertTrue(conn.setTransaction(Connection.ABORT));
        assertEquals(Connection.ABORT, conn.getTransactionState());
        assertEquals(Connection.AUTO, conn.getTransactionState());
        assertEquals(1, count());
    }

    @Test
    public void illegalChangesAreRefused() throws Exception {
        // Outside a transaction, both COMMIT and ABORT are refused with a DBClientException.
        expectRefusal(conn, Connection.COMMIT, "Illegal transaction state change");
        expectRefusal(conn, Connection.ABORT, "Illegal transaction state change");
        conn.setTransaction(Connection.BEGIN);
        // A second BEGIN is refused and the state stays BEGIN.
        expectRefusal(conn, Connection.BEGIN, "Already in given transaction state");
        assertEquals(Connection.BEGIN, conn.getTransactionState());
        // Setting AUTO inside a transaction ends it, and the state then reads COMMIT.
        conn.setTransaction(Connection.AUTO);
        assertEquals(Connection.COMMIT, conn.getTransactionState());
    }

    @Test
    public void unloggedDatabaseRefusesBegin() throws Exception {
        DirectDBMSManager manager = new DirectDBMSManager();
        // The first system the manager lists is used.
        DBSystemInfo system = (DBSystemInfo) manager.getSystems().elementAt(0);
        DatabaseInfo db = new DatabaseInfo("tt_nolog", null, null, null);
        try {
            // Any copy left by an earlier run is dropped first, and a server error, as when the
            // database does not exist, is ignored.
            manager.dropDatabase(system, db);
        } catch (DBServerException e) { }
        manager.createDatabase(system, db, DBMSManager.NO_LOG);
        Connection nolog = Db.open("tt_nolog");
        // The unlogged database reports XACTMODE_NOLOG and refuses BEGIN.
        assertEquals(Connection.XACTMODE_NOLOG, nolog.getDBTransactionMode());
        expectRefusal(nolog, Connection.BEGIN, "Illegal transaction state change");
        nolog.close();
        manager.dropDatabase(system, db);
    }

    /**
     * Passes only when setTransaction throws a DBClientException whose message starts with the
     * given text.
     */
    static void expectRefusal(Connection c, int state, String message) throws Exception {
        try {
            c.setTransaction(state);
            fail("transaction change to " + state + " was not refused");
        } catch (DBClientException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
        }
    }
}
