/*
 * Connections and prepared statements are found by handle through the static maps connections and
 * statements; an unknown handle gets a neutral answer such as -1, 0 or null. Calls that run SQL,
 * fetch or close lock on the connection and first drop its queued results, so what a previous call
 * left unread is discarded. Cursors are server cursors made with DECLARE; a fetch queues at most
 * one result, which mi_get_result and mi_next_row then walk like any other. mi_isius answers true
 * without looking at its handle.
 */
package informix.api.direct.libmi;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.postgresql.core.BaseConnection;
import org.postgresql.core.TransactionState;

/**
 * Stand-in for the native client library, Java side: a connection to the PostgreSQL server that
 * plays the database server, with the natives of MiConnHandle and MiStatement. Each call's work is
 * done at once: its results are queued and mi_get_result walks the queue. Transactions are the
 * server's own, begun and ended by the SQL the Java side sends; inside one, each statement runs
 * under a savepoint, so a failed statement leaves the transaction usable as the server would.
 * A database's logging mode is kept in its comment, "libmi.logmode=none|log|buffered|ansi" (none
 * given: log). "execute procedure f(...)" runs as "select * from f(...)".
 */
final class PgConnection {

    static final Map<Long, PgConnection> connections = new ConcurrentHashMap<>();
    static final Map<Long, Prepared> statements = new ConcurrentHashMap<>();
    private static final List<String> DML = Arrays.asList("insert", "update", "delete", "merge", "copy");
    private static final String COMMENTS = "(?s)--[^\n]*|/\\*.*?\\*/";

    static final class Result {
        final int code, count;
        final PgTypes.RowDesc desc;
        final List<Object[]> rows;
        int next;

        Result(int code, int count, PgTypes.RowDesc desc, List<Object[]> rows) {
            this.code = code;
            this.count = count;
            this.desc = desc;
            this.rows = rows;
        }
    }

    /** A prepared statement, or a cursor over it once opened. */
    static final class Prepared {
        final long handle = StandIn.newHandle();
        final PgConnection conn;
        final String sql;
        String cursor;
        PgTypes.RowDesc desc = PgTypes.EMPTY;
        boolean open, implicit, hold;

        Prepared(PgConnection conn, String sql, String name) {
            this.conn = conn;
            this.sql = sql;
            this.cursor = name;
        }
    }

    interface Work {
        void run() throws SQLException;
    }

    final long handle = StandIn.newHandle();
    final String system, database, user, password;
    final int logMode;
    final java.sql.Connection jdbc;
    final Observer observer;
    final Map<String, PgTypes.TypeDesc> pgTypes = new ConcurrentHashMap<>();
    final Set<Long> rows = ConcurrentHashMap.newKeySet();
    private final ArrayDeque<Result> queue = new ArrayDeque<>();
    private Result current;
    private boolean ended, implicit;
    private int count, implicitCursors;

    private PgConnection(String system, String database, String user, String password, int logMode,
                         java.sql.Connection jdbc, Observer observer) {
        this.system = system;
        this.database = database;
        this.user = user;
        this.password = password;
        this.logMode = logMode;
        this.jdbc = jdbc;
        this.observer = observer;
    }

    static PgConnection of(MiConnHandle h) {
        return h == null ? null : connections.get(h.asLong());
    }

    /** Connects; the logging mode kept with the database is reported as the server would. */
    static MiConnHandle open(String system, String db, String user, String password, Observer observer) {
        String url = StandIn.url(system, db);
        if (url == null) {
            StandIn.event(observer, 0, 2, "08001", "Unknown system " + system, 0);
            return null;
        }
        try {
            Properties p = new Properties();
            p.setProperty("user", user);
            p.setProperty("password", password);
            p.setProperty("stringtype", "unspecified");
            p.setProperty("options", "-c DateStyle=ISO -c lc_monetary=C");
            java.sql.Connection jdbc = DriverManager.getConnection(url, p);
            String mode;
            try (Statement st = jdbc.createStatement();
                 ResultSet rs = st.executeQuery("select shobj_description(oid, 'pg_database') from pg_database"
                     + " where datname = current_database()")) {
                rs.next();
                mode = String.valueOf(rs.getString(1)).replaceFirst("^libmi\\.logmode=", "");
            }
            int logMode = mode.equals("none") ? 0 : mode.equals("buffered") ? 2 : mode.equals("ansi") ? 3 : 1;
            PgConnection c = new PgConnection(system, db, user, password, logMode, jdbc, observer);
            connections.put(c.handle, c);
            if (logMode == 3) {
                c.plain("begin");
                StandIn.event(observer, 0, 1, "01I03", "ANSI mode database", 0);
            } else if (logMode != 0) {
                StandIn.event(observer, 0, 1, "01I01", "Database has transactions", 0);
            }
            return new MiConnHandle(c.handle, 0);
        } catch (SQLException e) {
            StandIn.error(observer, e);
            return null;
        }
    }

    Observer close(MiConnHandle h) {
        connections.remove(handle);
        synchronized (this) {
            try {
                jdbc.close();
            } catch (SQLException e) {
                // the connection is gone either way
            }
        }
        for (long r : rows)
            PgTypes.release(r);
        statements.values().removeIf(p -> p.conn == this);
        h.setHandle(0);
        return observer;
    }

    // ------------------------------------------------------------------ running SQL

    private void plain(String sql) throws SQLException {
        try (Statement st = jdbc.createStatement()) {
            st.execute(sql);
            StandIn.warnings(observer, st.getWarnings());
        }
    }

    private boolean inTransaction() throws SQLException {
        return ((BaseConnection) jdbc).getTransactionState() != TransactionState.IDLE;
    }

    /** Does the work, under a savepoint inside a transaction; a failure becomes an error event. */
    boolean attempt(Work work, boolean quiet) {
        boolean wrap = false;
        try {
            wrap = inTransaction();
            if (wrap)
                plain("savepoint libmi_statement");
            work.run();
            if (wrap)
                plain("release savepoint libmi_statement");
            return true;
        } catch (SQLException e) {
            try {
                if (wrap)
                    plain("rollback to savepoint libmi_statement; release savepoint libmi_statement");
            } catch (SQLException ignored) {
                // the transaction is lost; the error below says why
            }
            if (!quiet)
                StandIn.error(observer, e);
            return false;
        }
    }

    private void drop() {
        queue.clear();
        current = null;
        ended = false;
        count = 0;
    }

    /** Runs one statement and queues its result; false (with an error event) if it failed. */
    private boolean run(String sql, Object[] params) {
        String word = firstWord(sql);
        if (sql.replaceAll(COMMENTS, "").trim().isEmpty()) {
            queue.add(new Result(Libmi.MI_DDL, 0, null, null));
            return true;
        }
        if (word.equals("begin") || word.equals("start"))
            return transaction(sql, 0);
        if (word.equals("commit") || word.equals("end"))
            return transaction(sql, 1);
        if ((word.equals("rollback") || word.equals("abort")) && !sql.matches("(?is)\\s*\\w+\\s+(work\\s+|transaction\\s+)?to\\b.*"))
            return transaction(sql, 2);
        String text = translate(sql);
        return attempt(() -> {
            try (Statement st = params == null ? jdbc.createStatement() : bind(jdbc.prepareStatement(text), params)) {
                boolean rows = params == null ? st.execute(text) : ((PreparedStatement) st).execute();
                StandIn.warnings(observer, st.getWarnings());
                if (rows)
                    queue.add(rows(st.getResultSet(), null));
                else if (DML.contains(word))
                    queue.add(new Result(Libmi.MI_DML, st.getUpdateCount(), null, null));
                else
                    queue.add(new Result(Libmi.MI_DDL, 0, null, null));
            }
        }, false);
    }

    /** BEGIN, COMMIT or ROLLBACK, with the transaction event the server raises (kind 0, 1, 2). */
    private boolean transaction(String sql, int kind) {
        try {
            boolean failed = ((BaseConnection) jdbc).getTransactionState() == TransactionState.FAILED;
            if (kind == 0 && implicit)
                implicit = false;
            else
                plain(sql);
            if (kind != 0) {
                implicit = false;
                implicitCursors = 0;
                for (Prepared p : statements.values())
                    if (p.conn == this && !p.hold)
                        p.open = p.implicit = false;
                if (logMode == 3)
                    plain("begin");
            }
            StandIn.event(observer, CallbackData.MI_Xact_State_Change, 0, null, "transaction",
                kind == 1 && failed ? CallbackData.MI_XACT_ABORT : kind);
            queue.add(new Result(Libmi.MI_DDL, 0, null, null));
            return true;
        } catch (SQLException e) {
            StandIn.error(observer, e);
            return false;
        }
    }

    /** Reads a whole result; desc, if given, types the columns (a cursor's row descriptor). */
    private Result rows(ResultSet rs, PgTypes.RowDesc desc) throws SQLException {
        if (desc == null)
            desc = PgTypes.describe(this, rs.getMetaData());
        List<Object[]> list = new ArrayList<>();
        int n = desc.types.length;
        while (rs.next()) {
            Object[] values = new Object[n];
            for (int i = 0; i < n; i++)
                values[i] = PgTypes.read(rs, i + 1, desc.types[i]);
            list.add(values);
        }
        rs.close();
        return new Result(Libmi.MI_ROWS, 0, PgTypes.records(desc, list), list);
    }

    private PreparedStatement bind(PreparedStatement st, Object[] params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            Object v = params[i];
            if (v == null)
                st.setNull(i + 1, Types.OTHER);
            else if (v instanceof PgTypes.Collection)
                st.setArray(i + 1, jdbc.createArrayOf(((PgTypes.Collection) v).type.element.pg,
                    ((PgTypes.Collection) v).elements.toArray()));
            else
                st.setObject(i + 1, v);
        }
        return st;
    }

    /** The values of statement parameters: buffers in the layouts of their type names. */
    private Object[] params(MiValue[] values, String[] names) throws SQLException {
        Object[] p = new Object[values == null ? 0 : values.length];
        for (int i = 0; i < p.length; i++) {
            MiValue v = values[i];
            if (v == null || v.ptrVal == 0)
                continue;
            if (v instanceof MiCollection) {
                p[i] = PgTypes.collections.get(v.ptrVal);
                continue;
            }
            PgTypes.TypeDesc t = PgTypes.forName(this, names[i]);
            byte[] b = PgValues.buffer(v.ptrVal);
            p[i] = PgValues.decode(t == null ? names[i] : t.layout(), Arrays.copyOf(b, Math.min(b.length, v.len)));
        }
        return p;
    }

    static String translate(String sql) {
        return sql.replaceFirst("(?is)^\\s*execute\\s+procedure\\s+", "select * from ");
    }

    static String firstWord(String sql) {
        String s = sql.replaceAll(COMMENTS, " ").trim().toLowerCase();
        int i = 0;
        while (i < s.length() && Character.isLetter(s.charAt(i)))
            i++;
        return s.substring(0, i);
    }

    /** The statements of a text, split at semicolons outside quotes, dollar quotes and comments. */
    static List<String> split(String sql) {
        List<String> parts = new ArrayList<>();
        int start = 0, i = 0, n = sql.length();
        while (i < n) {
            char ch = sql.charAt(i);
            if (ch == '\'' || ch == '"') {
                int j = sql.indexOf(ch, i + 1);
                while (j > 0 && j + 1 < n && sql.charAt(j + 1) == ch)
                    j = sql.indexOf(ch, j + 2);
                i = j < 0 ? n : j + 1;
            } else if (ch == '-' && sql.startsWith("--", i)) {
                int j = sql.indexOf('\n', i);
                i = j < 0 ? n : j + 1;
            } else if (ch == '/' && sql.startsWith("/*", i)) {
                int j = sql.indexOf("*/", i + 2);
                i = j < 0 ? n : j + 2;
            } else if (ch == '$' && sql.substring(i).matches("(?s)\\$[A-Za-z_]*\\$.*")) {
                String tag = sql.substring(i, sql.indexOf('$', i + 1) + 1);
                int j = sql.indexOf(tag, i + tag.length());
                i = j < 0 ? n : j + tag.length();
            } else if (ch == ';') {
                parts.add(sql.substring(start, i));
                start = ++i;
            } else {
                i++;
            }
        }
        if (!sql.substring(start).trim().isEmpty() || parts.isEmpty())
            parts.add(sql.substring(start));
        parts.removeIf(s -> s.trim().isEmpty() && parts.size() > 1);
        return parts;
    }

    // ------------------------------------------------------------------ MiConnHandle natives

    static int mi_exec(MiConnHandle self, String sql, int binary) {
        PgConnection c = of(self);
        if (c == null)
            return -1;
        synchronized (c) {
            c.drop();
            for (String s : split(sql)) {
                if (!c.run(s, null)) {
                    if (c.queue.isEmpty())
                        return -1;
                    c.queue.add(new Result(Libmi.MI_ERROR, 0, null, null));
                    break;
                }
            }
            return 0;
        }
    }

    static int mi_get_result(MiConnHandle self) {
        PgConnection c = of(self);
        if (c == null)
            return Libmi.MI_NO_MORE_RESULTS;
        synchronized (c) {
            if (c.ended)
                return Libmi.MI_NO_MORE_RESULTS;
            Result r = c.current = c.queue.poll();
            if (r == null || r.code == Libmi.MI_ERROR) {
                c.ended = true;
                c.queue.clear();
                return r == null ? Libmi.MI_NO_MORE_RESULTS : Libmi.MI_ERROR;
            }
            c.count = r.count;
            return r.code;
        }
    }

    static int mi_result_row_count(MiConnHandle self) {
        PgConnection c = of(self);
        return c == null ? 0 : c.count;
    }

    static int mi_next_row(MiConnHandle self, MiRow row) {
        PgConnection c = of(self);
        if (c == null)
            return -1;
        synchronized (c) {
            Result r = c.current;
            if (r == null || r.code != Libmi.MI_ROWS || r.next >= r.rows.size())
                return 0;
            row.ptrVal = PgTypes.newRow(c, r.desc, r.rows.get(r.next++));
            return 1;
        }
    }

    static MiRowDescriptor mi_get_row_desc_without_row(MiConnHandle self) {
        PgConnection c = of(self);
        Result r = c == null ? null : c.current;
        return PgTypes.java(r == null || r.desc == null ? PgTypes.EMPTY : r.desc);
    }

    static int mi_query_finish(MiConnHandle self) {
        PgConnection c = of(self);
        if (c != null)
            synchronized (c) {
                c.drop();
            }
        return 0;
    }

    static boolean mi_isius(MiConnHandle self) {
        return true;
    }

    // ------------------------------------------------------------------ MiStatement natives

    private static final java.lang.reflect.Field cHandle;
    static {
        try {
            cHandle = MiStatement.class.getDeclaredField("cHandle");
            cHandle.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static Prepared prepared(MiStatement s) {
        try {
            return statements.get(cHandle.getLong(s));
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    static MiStatement mi_prepare(MiConnHandle h, String sql, String name) {
        PgConnection c = of(h);
        if (c == null)
            return null;
        synchronized (c) {
            c.drop();
            Prepared p = new Prepared(c, sql, name);
            if (p.cursor == null)
                p.cursor = "s" + p.handle;
            boolean ok = c.attempt(() -> {
                try (PreparedStatement st = c.jdbc.prepareStatement(translate(sql))) {
                    if (st.getMetaData() != null)
                        p.desc = PgTypes.describe(c, st.getMetaData());
                }
            }, false);
            if (!ok)
                return null;
            statements.put(p.handle, p);
            return new MiStatement(p.handle);
        }
    }

    static int impl_exec_open_cols(MiStatement self, boolean withCN, int flags, boolean executed,
                                   MiValue[] values, String[] names, String[] typeList, String cursor) {
        Prepared p = prepared(self);
        if (p == null)
            return -1;
        PgConnection c = p.conn;
        synchronized (c) {
            c.drop();
            Object[] params;
            try {
                params = c.params(values, names);
            } catch (SQLException | RuntimeException e) {
                StandIn.event(c.observer, 0, 2, "22000", "Bad parameter value: " + e.getMessage(), 0);
                return -1;
            }
            if (executed)
                return c.run(p.sql, params) ? 0 : -1;
            return c.openCursor(p, flags, cursor, params) ? 0 : -1;
        }
    }

    /**
     * Declares the cursor. Outside a transaction a read-only cursor is held; any other is opened in
     * an implicit transaction (no event), which ends when its last such cursor closes.
     */
    private boolean openCursor(Prepared p, int flags, String name, Object[] params) {
        closeCursor(p);
        if (name != null)
            p.cursor = name;
        boolean hold = (flags & MiStatement.SEND_HOLD) != 0, began = false;
        try {
            if (!inTransaction()) {
                if ((flags & MiStatement.SEND_READ) != 0) {
                    hold = true;
                } else if (!hold) {
                    plain("begin");
                    implicit = began = true;
                }
            }
        } catch (SQLException e) {
            StandIn.error(observer, e);
            return false;
        }
        String declare = "declare " + p.cursor + ((flags & MiStatement.SEND_SCROLL) != 0 ? " scroll" : " no scroll")
            + " cursor" + (hold ? " with hold" : "") + " for " + translate(p.sql);
        boolean ok = attempt(() -> {
            try (PreparedStatement st = bind(jdbc.prepareStatement(declare), params)) {
                st.execute();
                StandIn.warnings(observer, st.getWarnings());
            }
        }, false);
        if (ok) {
            p.open = true;
            p.hold = hold;
            if (implicit && !hold) {
                p.implicit = true;
                implicitCursors++;
            }
        } else if (began) {
            attempt(() -> plain("rollback"), true);
            implicit = false;
        }
        return ok;
    }

    private void closeCursor(Prepared p) {
        if (!p.open)
            return;
        p.open = false;
        attempt(() -> plain("close " + p.cursor), true);
        if (p.implicit) {
            p.implicit = false;
            if (--implicitCursors == 0 && implicit) {
                implicit = false;
                try {
                    plain("commit");
                } catch (SQLException e) {
                    StandIn.error(observer, e);
                }
            }
        }
    }

    static int impl_fetch(MiStatement self, int direction, int offset, int flags, String[] row) {
        Prepared p = prepared(self);
        if (p == null)
            return 0;
        PgConnection c = p.conn;
        String[] directions = { "next", "prior", "first", "last", "absolute " + offset, "relative " + offset };
        synchronized (c) {
            c.drop();
            c.attempt(() -> {
                try (Statement st = c.jdbc.createStatement()) {
                    Result r = c.rows(st.executeQuery("fetch " + directions[direction] + " from " + p.cursor), p.desc);
                    if (!r.rows.isEmpty())
                        c.queue.add(r);
                }
            }, false);
            return 0;
        }
    }

    static MiRowDescriptor mi_get_row_desc(MiStatement self) {
        Prepared p = prepared(self);
        return PgTypes.java(p == null ? PgTypes.EMPTY : p.desc);
    }

    static int mi_close(MiStatement self) {
        Prepared p = prepared(self);
        if (p != null)
            synchronized (p.conn) {
                p.conn.drop();
                p.conn.closeCursor(p);
            }
        return 0;
    }
}
