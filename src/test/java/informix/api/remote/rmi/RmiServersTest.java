/*
 * Starts an rmiregistry and the three server classes as child JVMs on a free port, then exercises
 * them from this JVM through RMI lookups, the RMI credential and DBMS manager classes, and the
 * JDBC driver's remote URL. The static url and processes are filled by startServers before any
 * test runs and are shared by all tests; stopServers ends every child afterwards. startServers
 * blocks in await until the registry lists exactly as many names as SERVERS holds, so tests only
 * start once every server has bound. Tests create and drop their own rt_ tables and database, so a
 * table left by an earlier test is recreated rather than relied on.
 */
package informix.api.remote.rmi;

import static org.junit.Assert.*;

import informix.api.Connection;
import informix.api.Cursor;
import informix.api.CursorManager;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.DBMSManager;
import informix.api.LargeObjectManager;
import informix.api.Query;
import informix.api.Row;
import informix.api.Statement;
import informix.api.Traceable;
import informix.api.Value;
import informix.api.builtin.LargeObjectImpl;
import informix.api.builtin.ifx_byte;
import informix.api.direct.DirectCredentials;
import informix.api.direct.DBSystemInfo;
import informix.api.direct.DatabaseInfo;
import informix.api.remote.rmi.server.ErrorMonitorThread;
import informix.api.remote.rmi.server.Foundry;
import informix.api.remote.rmi.server.RemoteClient;
import informix.api.remote.rmi.server.RemoteConnection;
import informix.api.remote.rmi.server.RemoteCredentialFactory;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** J18-J21: the registry and the three servers started as the README starts them, in their own JVMs. */
public class RmiServersTest {
    /**
     * Each name is both the main class started under informix.api.remote.rmi.server and the name
     * serversBindAndServe expects bound; its length is the count await waits for.
     */
    static final String[] SERVERS = { "FoundryImpl", "RemoteCredentialFactoryImpl", "RemoteDBMSManagerFactoryImpl" };
    /**
     * The registry first, then the servers in SERVERS order; all of them are destroyed in
     * stopServers.
     */
    static final List<Process> processes = new ArrayList<>();
    static String url;

    static void start(String log, String... command) throws Exception {
        // A child's standard output and error go together into target/<log>.log, which is where
        // the failure message in await points.
        ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("target/" + log + ".log"));
        // The registry is launched with no -cp, so it takes its class path from this variable; the
        // servers get the same variable but their -cp option takes precedence.
        pb.environment().put("CLASSPATH", "target/classes");
        processes.add(pb.start());
    }

    @BeforeClass
    public static void startServers() throws Exception {
        int port;
        // Port 0 lets the system choose a free port; the socket is closed again at once so the
        // registry can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        url = "rmi://localhost:" + port + "/";
        String bin = System.getProperty("java.home") + "/bin/";
        start("rmiregistry", bin + "rmiregistry", "" + port);
        // With zero names the wait ends as soon as the registry answers at all, so no server
        // starts before the registry exists.
        await(0);
        // Each server gets the registry as its single argument "localhost:<port>", the stub native
        // library through java.library.path, and localhost as the host its exported objects
        // advertise.
        for (String server : SERVERS)
            start(server, bin + "java", "-cp", "target/classes:target/stubs/classes:target/stubs/lib/*",
                    "-Djava.library.path=target/stubs", "-Djava.rmi.server.hostname=localhost",
                    "-Djava.security.policy=src/main/rmi/server.policy",
                    "informix.api.remote.rmi.server." + server, "localhost:" + port);
        await(SERVERS.length);
    }

    /** Waits until the registry answers with n names bound. */
    static void await(int n) throws Exception {
        // Retries every 250 ms for at most 60 seconds.
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(250)) {
            try {
                // Only an exact count ends the wait; a registry with more names than n keeps
                // looping until the deadline fails the test.
                if (Naming.list(url).length == n)
                    return;
            } catch (java.rmi.RemoteException e) {
            }
            // Passes while the deadline lies ahead, so the loop fails the test only once 60
            // seconds are over.
            assertTrue("the registry or the servers did not start; see target/*.log", System.currentTimeMillis() < end);
        }
    }

    @AfterClass
    public static void stopServers() throws Exception {
        // All children are signalled before any is waited for, so they shut down side by side
        // rather than one after another.
        for (Process p : processes)
            p.destroy();
        for (Process p : processes)
            p.waitFor();
    }

    @Test
    public void serversBindAndServe() throws Exception {
        List<String> bound = Arrays.asList(Naming.list(url));
        for (String server : SERVERS)
            assertTrue(bound.toString(), bound.contains("//" + url.substring(6) + server));
        Foundry foundry = (Foundry) Naming.lookup(url + "FoundryImpl");
        // The id that factory returns is passed to newCredential and later to destroy, which
        // answers true for it.
        int id = foundry.factory();
        assertNotNull(foundry.newCredential("apidb", "apiuser", "pgsys", "apipass", id).connection());
        assertTrue(foundry.destroy(id));
        RemoteCredentialFactory factory = (RemoteCredentialFactory) Naming.lookup(url + "RemoteCredentialFactoryImpl");
        // This factory makes credentials without a factory id.
        assertNotNull(factory.newCredential("apidb", "apiuser", "pgsys", "apipass").connection());
    }

    static String count(Query q) throws Exception {
        // The count comes back as text, for example "2" after both inserts in remoteSession.
        return q.execOneRow("select count(*) from rt_items").column(0).toString();
    }

    @Test
    public void remoteSession() throws Exception {
        RMICredentials cred = new RMICredentials(url, "apidb", "apiuser", "pgsys", "apipass");
        Connection c = cred.connection();
        assertTrue(c.open());
        Query q = c.query();
        // Both statements travel in one string.
        assertTrue(q.execForStatus("drop table if exists rt_items; create table rt_items (id integer, name varchar(10))"));
        Statement st = c.statement("insert into rt_items values (?, ?)");
        // The same two Value objects are refilled for each row before exec, so each insert sends
        // the values set just before it.
        Value id = c.factory().makeInstance("integer"), name = c.factory().makeInstance("varchar");
        for (String[] row : new String[][] { { "1", "a" }, { "2", "b" } }) {
            id.fromString(row[0]);
            name.fromString(row[1]);
            assertTrue(st.exec(new Value[] { id, name }));
        }
        assertTrue(q.execForIteration("select id, name from rt_items order by id"));
        assertEquals("a", q.nextRow().column(1).toString());
        assertEquals("2", q.nextRow().column(0).toString());
        assertNull(q.nextRow());
        // The Java literal yields the SQL text '\x0102', a bytea hex literal of the bytes 1 and 2,
        // which arrives as an ifx_byte.
        assertArrayEquals(new byte[] { 1, 2 }, ((ifx_byte) q.execOneRow("select '\\x0102'::bytea").column(0))
            .toInputStream().readAllBytes());

        // A cursor hands out rows until the result is used up, then null.
        Cursor cur = c.cursor("select id from rt_items order by id", CursorManager.READONLY);
        assertTrue(cur.open());
        assertEquals("1", ((Row) cur.fetch()).column(0).toString());
        assertEquals("2", ((Row) cur.fetch()).column(0).toString());
        assertNull(cur.fetch());
        assertTrue(cur.close());
        // A cursor made without text gets its statement through define before it can be opened.
        cur = c.cursor();
        assertTrue(cur.define("select name from rt_items where id = 2", CursorManager.READONLY));
        assertTrue(cur.open());
        assertEquals("b", ((Row) cur.fetch()).column(0).toString());
        assertTrue(cur.close());

        assertTrue(c.setTransaction(Connection.BEGIN));
        assertTrue(q.execForStatus("delete from rt_items"));
        // After the abort the delete is undone, so both rows remain.
        assertTrue(c.setTransaction(Connection.ABORT));
        assertEquals("2", count(q));
        assertTrue(c.setTransaction(Connection.BEGIN));
        assertTrue(q.execForStatus("delete from rt_items where id = 1"));
        // Only the committed delete of id 1 stays, leaving one row.
        assertTrue(c.setTransaction(Connection.COMMIT));
        assertEquals("1", count(q));

        LargeObjectManager lo = c.largeObjectManager();
        assertTrue(lo.open());
        // write and read return byte counts; seek returns the new position, so position 6 is where
        // "world" starts in "hello world".
        assertEquals(11, lo.write("hello world".getBytes(), 11));
        assertEquals(6, lo.seek(6, LargeObjectManager.ABSOLUTE));
        byte[] read = new byte[5];
        assertEquals(5, lo.read(read, 5));
        assertEquals("world", new String(read));
        assertTrue(lo.close());
        assertTrue(c.close());
        // The credential is destroyed only after its connection has been closed.
        assertTrue(cred.destroy());
    }

    @Test
    public void serverErrorAnswersAndTheConnectionGoesOn() throws Exception {
        RMICredentials cred = new RMICredentials(url, "apidb", "apiuser", "pgsys", "apipass");
        Connection c = cred.connection();
        assertTrue(c.open());
        Query q = c.query();
        long start = System.currentTimeMillis();
        // The same malformed statement fails twice in a row, each time reported through
        // errorOccurred.
        for (int i = 0; i < 2; i++) {
            assertFalse(q.execForStatus("selec 1 frm t"));
            assertTrue(q.errorOccurred());
        }
        // Both failures together must come back in under 3 seconds.
        assertTrue("errors answer without waiting", System.currentTimeMillis() - start < 3000);
        // After the errors the same query object still runs statements.
        assertEquals("1", q.execOneRow("select 1").column(0).toString());
        assertTrue(c.close());
        assertTrue(cred.destroy());
    }

    /** A remote connection whose getError hands out the given errors, then null. */
    static RemoteConnection errors(DBException... list) {
        // One iterator is shared by every call on this proxy, so each getError takes the next
        // error; once both are out, getError and every other method return null.
        Iterator<DBException> it = Arrays.asList(list).iterator();
        // The proxy implements Traceable as well, so one object can be given to ErrorMonitorThread
        // in both roles.
        return (RemoteConnection) Proxy.newProxyInstance(RemoteConnection.class.getClassLoader(),
            new Class<?>[] { RemoteConnection.class, Traceable.class },
            (proxy, m, args) -> m.getName().equals("getError") && it.hasNext() ? it.next() : null);
    }

    @Test
    public void errorPollersKeepEveryError() throws Exception {
        DBException a = new DBClientException("a"), b = new DBClientException("b");
        RemoteConnection rc = errors(a, b);
        ErrorMonitorThread monitor = new ErrorMonitorThread((Traceable) rc, rc);
        // The client gets its own proxy and so its own iterator; the two pollers never take from
        // the same list.
        RemoteClient client = new RemoteClient(errors(a, b));
        monitor.start();
        client.start();
        monitor.join();
        client.join();
        // After both threads have ended, each must still hold a then b in order, and the monitor
        // has nothing after them.
        assertSame(a, monitor.getError());
        assertSame(b, monitor.getError());
        assertNull(monitor.getError());
        assertSame(a, client.getError());
        assertSame(b, client.getError());
    }

    @Test
    public void closeWithoutErrorMonitor() throws Exception {
        Foundry foundry = (Foundry) Naming.lookup(url + "FoundryImpl");
        int id = foundry.factory();
        // close on a connection that was never opened answers false.
        assertFalse(foundry.newCredential("apidb", "apiuser", "pgsys", "apipass", id).connection().close()); // never opened
        assertTrue(foundry.destroy(id));
    }

    @Test
    public void connectionReleasesTheFactoryItReplaces() throws Exception {
        Foundry foundry = (Foundry) Naming.lookup(url + "FoundryImpl");
        int id = foundry.factory(); // the credential's constructor takes id + 1, its connection() id + 2
        RMICredentials cred = new RMICredentials(url, "apidb", "apiuser", "pgsys", "apipass");
        Connection c = cred.connection();
        assertTrue(c.open());
        assertTrue(c.close());
        // The id the credential's constructor took has been released by the connection, so asking
        // for a credential on it throws; this holds only if no other client asked for a factory
        // since the call above.
        assertThrows(Exception.class, () -> foundry.newCredential("apidb", "apiuser", "pgsys", "apipass", id + 1));
        assertTrue(cred.destroy());
        assertTrue(foundry.destroy(id));
    }

    @Test
    public void largeObjectColumnsReadRemotely() throws Exception {
        // Bytes are i * 7 cut to 8 bits, so i = 37 gives 259, stored as 3; 3000 of them make a
        // large value.
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (i * 7);
        // The rows are written through a direct connection, so the remote reads below see data
        // that did not pass through RMI; only the database name is given here.
        Connection direct = new DirectCredentials("apidb", null, null, null).connection();
        assertTrue(direct.open());
        direct.query().execForStatus("drop table if exists rt_lobs; create table rt_lobs (b blob, c clob)");
        LargeObjectImpl b = (LargeObjectImpl) direct.factory().makeInstance("blob");
        LargeObjectImpl text = (LargeObjectImpl) direct.factory().makeInstance("clob");
        b.fromInputStream(new ByteArrayInputStream(data));
        text.fromInputStream(new ByteArrayInputStream("some text".getBytes()));
        assertTrue(direct.statement("insert into rt_lobs values (?, ?)").exec(new Value[] { b, text }));
        direct.close();

        RMICredentials cred = new RMICredentials(url, "apidb", "apiuser", "pgsys", "apipass");
        Connection c = cred.connection();
        assertTrue(c.open());
        Row r = c.query().execOneRow("select b, c from rt_lobs");
        // The blob is read back whole over RMI and compared byte for byte, then read a second time
        // through the JDBC driver.
        assertArrayEquals(data, ((LargeObjectImpl) r.column(0)).toInputStream().readAllBytes());
        assertEquals("some text", new String(((LargeObjectImpl) r.column(1)).toInputStream().readAllBytes()));
        assertTrue(c.close());
        assertTrue(cred.destroy());
        // Loads the driver class so DriverManager can find a driver for the
        // jdbc:informix-api-remote: URL.
        Class.forName("informix.api.jdbc.JDBCDriver");
        // The URL is the prefix, the RMI registry url, then semicolon-separated key=value
        // settings.
        try (java.sql.Connection jc = DriverManager.getConnection("jdbc:informix-api-remote:" + url
                + ";database=apidb;user=apiuser;password=apipass;system=pgsys")) {
            ResultSet rs = jc.createStatement().executeQuery("select b from rt_lobs");
            assertTrue(rs.next());
            assertArrayEquals(data, rs.getBinaryStream(1).readAllBytes());
        }
    }

    static List<String> databases(DBMSManager m, DBSystemInfo sys) throws Exception {
        List<String> names = new ArrayList<>();
        // getDatabases yields plain objects; each is cast to DatabaseInfo for its name.
        for (Object db : m.getDatabases(sys))
            names.add(((DatabaseInfo) db).getDatabaseName());
        return names;
    }

    @Test
    public void remoteAdministration() throws Exception {
        RMIDBMSManager m = new RMIDBMSManager(url);
        // The test expects the first system listed to be the one named pgsys.
        DBSystemInfo sys = (DBSystemInfo) m.getSystems().elementAt(0);
        assertEquals("pgsys", sys.getServerName());
        DatabaseInfo db = new DatabaseInfo("rt_admdb", "apiuser", "apipass", "");
        // A database of that name that already exists is dropped first, so createDatabase starts
        // from none.
        if (databases(m, sys).contains("rt_admdb"))
            m.dropDatabase(sys, db);
        m.createDatabase(sys, db, DBMSManager.LOGGED);
        assertTrue(databases(m, sys).contains("rt_admdb"));
        m.dropDatabase(sys, db);
        assertFalse(databases(m, sys).contains("rt_admdb"));
    }

    @Test
    public void jdbcOverRmi() throws Exception {
        Class.forName("informix.api.jdbc.JDBCDriver");
        try (java.sql.Connection c = DriverManager.getConnection("jdbc:informix-api-remote:" + url
                + ";database=apidb;user=apiuser;password=apipass;system=pgsys")) {
            java.sql.Statement st = c.createStatement();
            st.executeUpdate("drop table if exists rt_jdbc");
            st.executeUpdate("create table rt_jdbc (id integer, name varchar(10))");
            // The multi-row insert reports both rows in its update count.
            assertEquals(2, st.executeUpdate("insert into rt_jdbc values (1, 'a'), (2, 'b')"));
            ResultSet rs = st.executeQuery("select id, name from rt_jdbc order by id");
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            assertTrue(rs.next());
            // The second row is read by column label rather than position.
            assertEquals("b", rs.getString("name"));
            assertFalse(rs.next());
        }
    }
}
