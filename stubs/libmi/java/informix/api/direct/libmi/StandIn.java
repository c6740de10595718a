/*
 * Handles are counters from newHandle rather than native pointers, and each system's host and port
 * are looked up in libmi.properties.
 */
package informix.api.direct.libmi;

import java.io.InputStream;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native client library, Java side: the settings (libmi.properties on the class
 * path), the handles, the events, and the natives of Libmi and DBCreate, which the C forwarders in
 * stubs/libmi call. PostgreSQL plays the database server.
 */
public class StandIn {

    static final Properties settings = new Properties();
    static {
        try (InputStream in = StandIn.class.getResourceAsStream("/libmi.properties")) {
            settings.load(in);
        } catch (Exception e) {
            throw new ExceptionInInitializerError("libmi.properties not on the class path: " + e);
        }
    }

    private static final AtomicLong lastHandle = new AtomicLong();
    private static volatile String currentSystem = setting("default.system");

    /** Every handle the stand-in hands out: non-zero, process-wide, never reused. */
    static long newHandle() {
        return lastHandle.incrementAndGet();
    }

    static String setting(String key) {
        return settings.getProperty(key);
    }

    static String orDefault(String value, String key) {
        return value == null || value.isEmpty() ? setting("default." + key) : value;
    }

    /** The JDBC URL of a database on a known system, or null for an unknown system. */
    static String url(String system, String database) {
        String host = setting(system + ".host"), port = setting(system + ".port");
        if (host == null || port == null)
            return null;
        return "jdbc:postgresql://" + host + ":" + port + "/" + database;
    }

    // ------------------------------------------------------------------ events

    static void event(Observer to, int eventType, int errorLevel, String code, String message, int xactState) {
        if (to == null)
            return;
        CallbackData cbd = new CallbackData();
        cbd.eventType = eventType;
        cbd.errorLevel = errorLevel;
        cbd.SQLCode = code;
        cbd.message = message;
        cbd.xactState = xactState;
        to.update(null, cbd);
    }

    static void error(Observer to, SQLException e) {
        String state = e.getSQLState();
        event(to, 0, 2, state == null || state.isEmpty() ? "HY000" : state, e.getMessage(), 0);
    }

    static void warnings(Observer to, SQLWarning w) {
        for (; w != null; w = w.getNextWarning())
            event(to, 0, 1, w.getSQLState() == null ? "01000" : w.getSQLState(), w.getMessage(), 0);
    }

    // ------------------------------------------------------------------ Libmi natives

    static int mi_add_callback(Libmi libmi) { return 0; }
    static int install_default_callback(Libmi libmi) { return 0; }
    static int mi_enable_callbacks(Libmi libmi) { return 0; }
    static int mi_disable_callbacks(Libmi libmi) { return 0; }
    /**
     * This always gives null, whatever parameter is asked for.
     */
    static String mi_getsysparam(Libmi libmi, String p1, String p2) { return null; }

    static String mi_sysname(String system) {
        if (system != null)
            currentSystem = system;
        return currentSystem;
    }

    static MiConnHandle impl_mi_open(Libmi libmi, String db, String user, String password, Observer nullHandler) {
        return PgConnection.open(currentSystem, orDefault(db, "database"), orDefault(user, "user"),
            orDefault(password, "password"), nullHandler);
    }

    static Observer impl_mi_close(Libmi libmi, MiConnHandle handle) {
        PgConnection conn = PgConnection.of(handle);
        return conn == null ? null : conn.close(handle);
    }

    static MiConnInfo impl_mi_get_connection_info(Libmi libmi, int useConn, MiConnHandle handle, MiConnInfo info) {
        PgConnection conn = useConn == 1 ? PgConnection.of(handle) : null;
        String system = conn != null ? conn.system : currentSystem;
        info.setServerName(system);
        info.setServerHost(setting(system + ".host"));
        String port = setting(system + ".port");
        if (port != null)
            info.setServerPort(Integer.parseInt(port));
        return info;
    }

    static MiDatabaseInfo impl_mi_get_database_info(Libmi libmi, int useConn, MiConnHandle handle, MiDatabaseInfo info) {
        PgConnection conn = useConn == 1 ? PgConnection.of(handle) : null;
        info.setDatabaseName(conn != null ? conn.database : setting("default.database"));
        info.setUserName(conn != null ? conn.user : setting("default.user"));
        info.setPassword(conn != null ? conn.password : setting("default.password"));
        return info;
    }

    /**
     * The path, insertTest, storage manager, open flags and permission bits are all ignored; only
     * the connection is passed on.
     */
    static MiLOBHandle impl_mi_large_object_create(MiConnHandle handle, String path, boolean insertTest,
                                                   int smgr, int openFlags, int permBits) {
        return PgLargeObjects.create(PgConnection.of(handle));
    }

    // ------------------------------------------------------------------ DBCreate natives

    /** A server connection of DBCreate: only the system, resolved when it is used. */
    private static final Map<Long, String> servers = new ConcurrentHashMap<>();

    private static Observer dbObserver() {
        return Libmi.getLibmi(1).getObserver();
    }

    /**
     * Only name is used: host, port, language, encoding and authLevel are ignored, and nothing is
     * opened here, because onServer connects anew for each request.
     */
    static long impl_mi_server_connect(String name, String host, int port, String language, String encoding, int authLevel) {
        String system = name.isEmpty() ? currentSystem : name;
        if (url(system, "") == null) {
            event(dbObserver(), 0, 2, "08001", "Unknown system " + system, 0);
            return 0;
        }
        long h = newHandle();
        servers.put(h, system);
        return h;
    }

    /**
     * Runs a query on the server of a DBCreate handle, as the given user (unset: the default one),
     * outside any transaction; its rows' first column, or an empty list after an error event. With
     * run set, those values are statements (of database administration) and are run in turn.
     */
    private static List<String> onServer(String handle, String user, String password, boolean run,
                                         String sql, Object... values) {
        List<String> rows = new ArrayList<>();
        String system = servers.get(Long.parseLong(handle));
        if (system == null) {
            event(dbObserver(), 0, 2, "08003", "No server connection", 0);
            return rows;
        }
        try (java.sql.Connection c = java.sql.DriverManager.getConnection(url(system, setting("default.database")),
                 orDefault(user, "user"), orDefault(password, "password"));
             java.sql.PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++)
                st.setObject(i + 1, values[i]);
            for (java.sql.ResultSet rs = st.executeQuery(); rs.next(); )
                rows.add(rs.getString(1));
            if (run)
                for (String stmt : rows)
                    c.createStatement().execute(stmt);
        } catch (SQLException e) {
            error(dbObserver(), e);
        }
        return rows;
    }

    /**
     * dbspace is ignored and the logging mode is only recorded in a database comment; a logOpt
     * outside 0 to 3 is taken as log.
     */
    static void impl_mi_dbcreate(String handle, String db, String owner, String password, String dbspace, int logOpt) {
        String[] modes = { "none", "log", "buffered", "ansi" };
        onServer(handle, owner, password, true,
            "select format('create database %I', ?::text) union all "
                + "select format('comment on database %I is %L', ?::text, 'libmi.logmode=' || ?)",
            db, db, modes[logOpt >= 0 && logOpt < 4 ? logOpt : 1]);
    }

    static void impl_mi_dbdrop(String handle, String db, String owner, String password) {
        onServer(handle, owner, password, true, "select format('drop database %I', ?::text)", db);
    }

    static String[] impl_mi_get_dbnames(String handle) {
        return onServer(handle, null, null, false,
            "select datname from pg_database where datallowconn and not datistemplate order by datname")
            .toArray(new String[0]);
    }

    static String[] impl_mi_get_sysnames(String ignored) {
        return setting("systems").split("\\s*,\\s*");
    }

    static int impl_mi_close(String handle) {
        servers.remove(Long.parseLong(handle));
        return 0;
    }
}
