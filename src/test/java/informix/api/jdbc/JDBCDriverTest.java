/*
 * Drives the JDBC driver only through java.sql calls: connections from DriverManager, plain,
 * prepared and callable statements, escape translation, transactions, warnings, metadata and error
 * reporting. Before each test the driver class is loaded, a connection is opened from URL, and
 * jt_items is recreated with one column per tested type. The connection is closed after each test.
 * Results are checked with ResultSet getters, and transactions by counting rows from a second
 * connection.
 */
package informix.api.jdbc;

import static org.junit.Assert.*;

import informix.api.DBMSManager;
import informix.api.DBServerException;
import informix.api.Version;
import informix.api.direct.DBSystemInfo;
import informix.api.direct.DatabaseInfo;
import informix.api.direct.DirectDBMSManager;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.*;
import java.util.Properties;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J13 to J17: the JDBC driver over the direct API, run through DriverManager as a JDBC user does. */
public class JDBCDriverTest {
    /**
     * The settings for database, user, password and system follow the driver prefix as ;key=value
     * pairs. The user and system values come back later from getUserName and getPropertyInfo.
     */
    static final String URL = "jdbc:informix-api-direct:;database=apidb;user=apiuser;password=apipass;system=pgsys";
    Connection conn;
    Statement st;

    @Before
    public void connect() throws Exception {
        // The driver class is loaded so that DriverManager can find a driver for the URL prefix.
        Class.forName("informix.api.jdbc.JDBCDriver");
        conn = DriverManager.getConnection(URL);
        st = conn.createStatement();
        st.executeUpdate("drop table if exists jt_items");
        // The columns i, l, s, d, n, v, b, dt, ts and by are indexes 1 to 10, and the index-based
        // getters below rely on this order.
        st.executeUpdate("create table jt_items (i integer, l int8, s smallint, d double precision, n decimal(8,2),"
            + " v varchar(10), b boolean, dt date, ts timestamp, by bytea)");
    }

    @After
    public void disconnect() throws Exception {
        conn.close();
    }

    /**
     * The where text is pasted into the SQL as it stands, and the single count(*) row is read as a
     * long.
     */
    long count(Connection c, String where) throws SQLException {
        ResultSet rs = c.createStatement().executeQuery("select count(*) from jt_items where " + where);
        assertTrue(rs.next());
        return rs.getLong(1);
    }

    @Test
    public void queryReadsRowsAndMetaData() throws Exception {
        st.executeUpdate("insert into jt_items values (1, 2, 3, 1.5, 12.34, 'abc', true, '2020-01-02',"
            + " '2020-01-02 03:04:05', 'xy')");
        ResultSet rs = st.executeQuery("select * from jt_items");
        assertTrue(rs.next());
        assertEquals(1, rs.getInt("i"));
        assertEquals(2L, rs.getLong(2));
        assertEquals(3, rs.getShort("s"));
        // getByte reads the integer 1 from column 1, a value that fits in a byte.
        assertEquals(1, rs.getByte(1));
        assertEquals(1.5, rs.getDouble("d"), 0);
        // Asking for scale 2 leaves 12.34 as it is.
        assertEquals(new BigDecimal("12.34"), rs.getBigDecimal("n", 2));
        assertEquals("abc", rs.getString(6));
        assertTrue(rs.getBoolean("b"));
        assertEquals(Date.valueOf("2020-01-02"), rs.getDate("dt"));
        assertEquals(Timestamp.valueOf("2020-01-02 03:04:05"), rs.getTimestamp(9));
        // The literal 'xy' stores the two bytes of those characters, which is what getBytes
        // compares against.
        assertArrayEquals("xy".getBytes(), rs.getBytes("by"));
        assertEquals("1", rs.getObject(1).toString());
        // wasNull refers to the last getter called, getObject on column 1, which was not null.
        assertFalse(rs.wasNull());
        ResultSetMetaData md = rs.getMetaData();
        // Metadata columns count from 1, like ResultSet indexes.
        assertEquals(10, md.getColumnCount());
        assertEquals("s", md.getColumnName(3));
        assertEquals(Types.INTEGER, md.getColumnType(1));
        assertEquals(Types.SMALLINT, md.getColumnType(3));
        assertEquals("decimal", md.getColumnTypeName(5));
        // decimal(8,2) reports precision 8 and scale 2.
        assertEquals(8, md.getPrecision(5));
        assertEquals(2, md.getScale(5));
        assertEquals(ResultSetMetaData.columnNullable, md.isNullable(1));
        assertFalse(rs.next());
        rs.close();
    }

    @Test
    public void updatesAndPreparedStatements() throws Exception {
        // One statement with a two-row VALUES list reports 2.
        assertEquals(2, st.executeUpdate("insert into jt_items (i) values (1), (2)"));
        PreparedStatement ps = conn.prepareStatement("insert into jt_items (i, l, v, n, dt, ts, b, by, s, d)"
            + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        ps.setInt(1, 7);
        ps.setLong(2, 8);
        ps.setString(3, "x");
        ps.setBigDecimal(4, new BigDecimal("1.25"));
        ps.setDate(5, Date.valueOf("2021-03-04"));
        ps.setTimestamp(6, Timestamp.valueOf("2021-03-04 05:06:07"));
        ps.setBoolean(7, true);
        ps.setBytes(8, new byte[] {1, 2});
        // setObject with a Short fills the smallint column s.
        ps.setObject(9, Short.valueOf((short) 3));
        // d is bound as null; reading it later gives 0 with wasNull true.
        ps.setNull(10, Types.DOUBLE);
        assertEquals(1, ps.executeUpdate());
        assertEquals(1, ps.getUpdateCount());

        ps = conn.prepareStatement("select l, v, n, dt, ts, b, by, s, d from jt_items where i > ?");
        ps.setInt(1, 5);
        ResultSet rs = ps.executeQuery();
        // The result set from executeQuery is the same object that getResultSet returns.
        assertSame(rs, ps.getResultSet());
        // i > 5 matches only the row with 7, since the rows with 1 and 2 are excluded.
        assertTrue(rs.next());
        assertEquals(8L, rs.getLong(1));
        assertEquals("x", rs.getString(2));
        assertEquals(new BigDecimal("1.25"), rs.getBigDecimal(3, 2));
        assertEquals(Date.valueOf("2021-03-04"), rs.getDate(4));
        assertEquals(Timestamp.valueOf("2021-03-04 05:06:07"), rs.getTimestamp(5));
        assertTrue(rs.getBoolean(6));
        assertArrayEquals(new byte[] {1, 2}, rs.getBytes(7));
        assertEquals(3, rs.getShort(8));
        // getDouble on a null column gives 0, and only wasNull tells it apart from a stored 0.
        assertEquals(0, rs.getDouble(9), 0);
        assertTrue(rs.wasNull());
        assertFalse(rs.next());

        st.executeUpdate("drop table if exists jt_blobs; create table jt_blobs (b blob)");
        ps = conn.prepareStatement("insert into jt_blobs values (?)");
        // The stream is passed with an explicit length of 3 bytes.
        ps.setBinaryStream(1, new ByteArrayInputStream(new byte[] {5, 6, 7}), 3);
        assertEquals(1, ps.executeUpdate());
        rs = st.executeQuery("select b from jt_blobs");
        assertTrue(rs.next());
        // A blob column reports LONGVARBINARY, and its binary stream yields the bytes written.
        assertEquals(Types.LONGVARBINARY, rs.getMetaData().getColumnType(1));
        assertArrayEquals(new byte[] {5, 6, 7}, rs.getBinaryStream(1).readAllBytes());
    }

    @Test
    public void callableStatementsAndEscapes() throws Exception {
        // The functions are dropped by signature, so that a rerun can create them again.
        st.executeUpdate("drop function if exists jt_rows(integer); drop function if exists jt_add(integer)");
        st.executeUpdate("create function jt_rows(n integer) returns table(k integer, w text)"
            + " as $$ select g, 'w' || g from generate_series(1, n) g $$ language sql");
        st.executeUpdate("create function jt_add(n integer) returns void"
            + " as $$ insert into jt_items (i) values (n) $$ language sql");
        // A {call} escape on a function that returns a table runs as a query whose columns are
        // named k and w.
        ResultSet rs = conn.prepareCall("{call jt_rows(2)}").executeQuery();
        assertTrue(rs.next());
        assertEquals(1, rs.getInt("k"));
        assertTrue(rs.next());
        assertEquals("w2", rs.getString("w"));
        assertFalse(rs.next());
        CallableStatement cs = conn.prepareCall("{call jt_add(?)}");
        cs.setInt(1, 42);
        // jt_add inserts 42, and a count on the same connection sees that row.
        cs.executeUpdate();
        assertEquals(1, count(conn, "i = 42"));

        // The call keyword is matched in any case, and both forms translate to execute procedure.
        assertEquals("execute procedure p(1)", conn.nativeSQL("{call p(1)}"));
        assertEquals("execute procedure p(1)", conn.nativeSQL("{CALL p(1)}"));
        // The fn, d, t and ts escapes lose their braces and keywords, leaving the function call or
        // the quoted literal, and the escape clause keeps only its text.
        assertEquals("select upper(v) from t where d = '2020-01-01' and t = '10:00:00' and ts = '2020-01-01 00:00:00'"
            + " and v like 'a!%' escape '!'",
            conn.nativeSQL("select {fn upper(v)} from t where d = {d '2020-01-01'} and t = {t '10:00:00'}"
            + " and ts = {ts '2020-01-01 00:00:00'} and v like 'a!%' {escape '!'}"));
    }

    @Test
    public void transactionsAndWarnings() throws Exception {
        Properties info = new Properties();
        info.put("database", "apidb");
        // The second connection gets only the database, through Properties, with nothing after the
        // URL prefix.
        Connection other = DriverManager.getConnection("jdbc:informix-api-direct:", info);
        assertEquals(Connection.TRANSACTION_READ_COMMITTED, conn.getTransactionIsolation());
        conn.setAutoCommit(false);
        st.executeUpdate("insert into jt_items (i) values (1)");
        // With autocommit off, the uncommitted insert is not seen by the other connection.
        assertEquals(0, count(other, "i = 1"));
        conn.commit();
        assertEquals(1, count(other, "i = 1"));
        st.executeUpdate("insert into jt_items (i) values (2)");
        // The rollback discards row 2, so the other connection still counts none.
        conn.rollback();
        assertEquals(0, count(other, "i = 2"));
        conn.setAutoCommit(true);
        other.close();

        // Warnings are cleared so that the one read next comes from this drop.
        conn.clearWarnings();
        st.executeUpdate("drop table if exists jt_none");
        SQLWarning w = conn.getWarnings();
        // Dropping a missing table with "if exists" does not fail but leaves a warning whose
        // message names the table.
        assertTrue(w.getMessage(), w.getMessage().contains("jt_none"));
    }

    @Test
    public void metaDataAndDriverInfo() throws Exception {
        DatabaseMetaData md = conn.getMetaData();
        ResultSet rs = md.getTypeInfo();
        int rows = 0;
        boolean smallint = false;
        // Every getter is called on every row to show that each column reads. smallint records
        // whether any row pairs the name smallint with Types.SMALLINT.
        while (rs.next()) {
            rows++;
            smallint |= rs.getString("TYPE_NAME").equals("smallint") && rs.getInt("DATA_TYPE") == Types.SMALLINT;
            rs.getString("LITERAL_PREFIX");
            rs.getString("CREATE_PARAMS");
            rs.getShort("NULLABLE");
            rs.getBoolean("CASE_SENSITIVE");
            rs.getString("LOCAL_TYPE_NAME");
            rs.getInt("NUM_PREC_RADIX");
        }
        // getTypeInfo lists exactly 20 types.
        assertEquals(20, rows);
        assertTrue(smallint);
        assertEquals("apiuser", md.getUserName());
        assertEquals(JDBCDriver.class.getName(), md.getDriverName());
        assertEquals(Version.APIBuild(), md.getDriverVersion());
        assertTrue(md.supportsTransactions());

        // The same URL picks this driver, and its version numbers come from Version.
        Driver driver = DriverManager.getDriver(URL);
        assertEquals(Version.APIMajorVersion(), driver.getMajorVersion());
        assertEquals(Version.APIMinorVersion(), driver.getMinorVersion());
        DriverPropertyInfo[] props = driver.getPropertyInfo(URL, null);
        // Four properties are described, the first being system with the value pgsys parsed from
        // URL.
        assertEquals(4, props.length);
        assertEquals("system", props[0].name);
        assertEquals("pgsys", props[0].value);
    }

    @Test
    public void nullReadsThroughEachGetter() throws Exception {
        // Only i is given a value, and that value is null, so every column of the row is null.
        st.executeUpdate("insert into jt_items (i) values (null)");
        ResultSet rs = st.executeQuery("select * from jt_items");
        assertTrue(rs.next());
        assertEquals(0, rs.getInt(1));
        assertTrue(rs.wasNull());
        assertEquals(0, rs.getLong(2));
        assertEquals(0, rs.getShort(3));
        // Here getByte reads from the smallint column.
        assertEquals(0, rs.getByte(3));
        assertEquals(0, rs.getDouble(4), 0);
        assertNull(rs.getBigDecimal(5, 2));
        assertNull(rs.getString(6));
        // Getters for primitives return 0 or false on null, and getters for objects return null.
        assertFalse(rs.getBoolean(7));
        assertNull(rs.getDate(8));
        assertNull(rs.getTimestamp(9));
        assertNull(rs.getBytes(10));
        assertTrue(rs.wasNull());
        // getObject on a null column also sets wasNull.
        rs.getObject(1);
        assertTrue(rs.wasNull());
    }

    @Test
    public void badColumnIndexOrNameIsRefused() throws Exception {
        ResultSet rs = st.executeQuery("select 1 as a");
        assertTrue(rs.next());
        // Indexes start at 1 and the result has one column, so both 0 and 2 are out of range and
        // get the same message.
        for (int index : new int[] {0, 2}) {
            try {
                rs.getInt(index);
                fail("column " + index);
            } catch (SQLException e) {
                assertEquals("column index out of bounds. column " + index, e.getMessage());
            }
        }
        try {
            rs.getString("b");
            fail("column b");
        } catch (SQLException e) {
            // An unknown column name gets a different message from a bad index.
            assertEquals("Column b not found", e.getMessage());
        }
    }

    @Test
    public void unloggedDatabaseRefusesCommitAndRollback() throws Exception {
        DirectDBMSManager manager = new DirectDBMSManager();
        DBSystemInfo system = (DBSystemInfo) manager.getSystems().elementAt(0);
        DatabaseInfo db = new DatabaseInfo("jt_nolog", null, null, null);
        try {
            manager.dropDatabase(system, db);
        } catch (DBServerException e) { }
        manager.createDatabase(system, db, DBMSManager.NO_LOG);
        // This URL carries only the database setting.
        Connection nolog = DriverManager.getConnection("jdbc:informix-api-direct:;database=jt_nolog");
        assertEquals(Connection.TRANSACTION_NONE, nolog.getTransactionIsolation());
        assertFalse(nolog.getMetaData().supportsTransactions());
        // The loop tries commit for i = 0, rollback for 1 and setAutoCommit(false) for 2, and each
        // call must throw the same message.
        for (int i = 0; i < 3; i++) {
            try {
                if (i == 0) nolog.commit();
                else if (i == 1) nolog.rollback();
                else nolog.setAutoCommit(false);
                fail("transaction call " + i);
            } catch (SQLException e) {
                assertEquals("Transactions not supported", e.getMessage());
            }
        }
        nolog.close();
        manager.dropDatabase(system, db);
    }

    @Test
    public void serverErrorCarriesSQLState() throws Exception {
        try {
            st.executeQuery("select * from jt_missing");
            fail("select from a missing table");
        } catch (SQLException e) {
            // The server's SQLState reaches the SQLException on both the query path and the update
            // path.
            assertEquals("42P01", e.getSQLState());
        }
        try {
            st.executeUpdate("insert into jt_missing values (1)");
            fail("insert into a missing table");
        } catch (SQLException e) {
            assertEquals("42P01", e.getSQLState());
        }
    }

    @Test
    public void preparedExecuteSendsParameters() throws Exception {
        st.executeUpdate("drop table if exists t23_p; create table t23_p (i integer)");
        PreparedStatement ps = conn.prepareStatement("insert into t23_p values (?)");
        ps.setInt(1, 7);
        // execute(), not executeUpdate, must still send the bound parameter.
        ps.execute();
        ResultSet rs = st.executeQuery("select i from t23_p");
        assertTrue(rs.next());
        assertEquals(7, rs.getInt(1));
    }

    @Test
    public void bigDecimalRoundsToASmallerScale() throws Exception {
        ResultSet rs = st.executeQuery("select cast(1.25 as decimal(8,2))");
        assertTrue(rs.next());
        // 1.25 taken to scale 1 gives 1.3, so this half case rounds up rather than to the even
        // digit 1.2.
        assertEquals(new BigDecimal("1.3"), rs.getBigDecimal(1, 1));
    }

    @Test
    public void noResultAfterGetMoreResults() throws Exception {
        st.executeQuery("select 1");
        // After a query, getMoreResults finds no further result, leaving update count -1 and no
        // result set.
        assertFalse(st.getMoreResults());
        assertEquals(-1, st.getUpdateCount());
        assertNull(st.getResultSet());
    }
}
