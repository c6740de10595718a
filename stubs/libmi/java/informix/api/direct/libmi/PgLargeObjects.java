/*
 * Carries out large-object calls on PostgreSQL's server-side large objects with SQL functions.
 * Each open descriptor is an int key into the static map open. That key is stored in
 * MiLargeObject's private desc field and read back by reflection. The read/write position is kept
 * only in Java and is passed to lo_get and lo_put on every call.
 */
package informix.api.direct.libmi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native client library, Java side: large objects on PostgreSQL's large objects,
 * with the natives of MiLargeObject, MiLOBHandle and IfmxLOBHandle. A handle is the object's oid
 * (text form "pglo:oid"); an open descriptor keeps its connection and position and reads and
 * writes with lo_get and lo_put, so it stays usable across statements and transactions.
 */
final class PgLargeObjects {

    static final class Open {
        final PgConnection conn;
        final long oid;
        long position;

        Open(PgConnection conn, long oid) {
            this.conn = conn;
            this.oid = oid;
        }
    }

    static final Map<Integer, Open> open = new ConcurrentHashMap<>();
    private static final java.lang.reflect.Field desc;
    static {
        try {
            desc = MiLargeObject.class.getDeclaredField("desc");
            desc.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static Open of(MiLargeObject lo) {
        try {
            return open.get(desc.getInt(lo));
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /** Runs a query with parameters on the connection of a large object; its single value, or null. */
    private static Object query(PgConnection c, String sql, Object... values) {
        Object[] result = { null };
        synchronized (c) {
            boolean ok = c.attempt(() -> {
                try (PreparedStatement st = c.jdbc.prepareStatement(sql)) {
                    for (int i = 0; i < values.length; i++)
                        st.setObject(i + 1, values[i]);
                    ResultSet rs = st.executeQuery();
                    result[0] = rs.next() ? rs.getObject(1) : null;
                }
            }, false);
            return ok ? result[0] : null;
        }
    }

    static MiLOBHandle create(PgConnection c) {
        Object oid = c == null ? null : query(c, "select lo_create(0)");
        if (oid == null)
            throw new IllegalStateException("large object not created");
        return new IfmxLOBHandle(((Number) oid).longValue());
    }

    private static long size(Open o) {
        Object size = query(o.conn, "select lo_lseek64(lo_open(?, 262144), 0, 2)", o.oid);
        return size == null ? -1 : ((Number) size).longValue();
    }

    // ------------------------------------------------------------------ natives

    static MiLargeObject mi_open(MiConnHandle h, MiLOBHandle lob, int flags) {
        // The flags argument is not used, so every descriptor can both read and write, whereas the
        // DataBlade API's open flags choose the access mode.
        PgConnection c = PgConnection.of(h);
        if (c == null || lob == null)
            return null;
        long oid = PgValues.oid(lob);
        if (query(c, "select 1 from pg_largeobject_metadata where oid = ?", oid) == null)
            return null;
        int d = (int) StandIn.newHandle();
        open.put(d, new Open(c, oid));
        return new MiLargeObject(d, h);
    }

    static MiLOBStat mi_stat(MiLargeObject self) {
        Open o = of(self);
        long size = o == null ? -1 : size(o);
        if (size < 0)
            return null;
        MiLOBStat stat = new MiLOBStat();
        stat.size = (int) size;
        stat.sizeHigh = (int) (size >>> 32);
        return stat;
    }

    static int mi_seek(MiLargeObject self, int offset, int whence) {
        Open o = of(self);
        if (o == null)
            return -1;
        long base = whence == MiLargeObject.CUR ? o.position : whence == MiLargeObject.END ? size(o) : 0;
        if (base < 0 || base + offset < 0)
            return -1;
        o.position = base + offset;
        return (int) o.position;
    }

    static int mi_tell(MiLargeObject self) {
        Open o = of(self);
        return o == null ? -1 : (int) o.position;
    }

    static int mi_close(MiLargeObject self) {
        try {
            return open.remove(desc.getInt(self)) == null ? -1 : 0;
        } catch (IllegalAccessException e) {
            return -1;
        }
    }

    static int mi_read(MiLargeObject self, byte[] buf, int n) {
        Open o = of(self);
        if (o == null)
            return -1;
        Object data = query(o.conn, "select lo_get(?, ?, ?)", o.oid, o.position, Math.min(n, buf.length));
        if (data == null)
            return -1;
        byte[] b = (byte[]) data;
        System.arraycopy(b, 0, buf, 0, b.length);
        o.position += b.length;
        return b.length;
    }

    static int mi_readwithseek(MiLargeObject self, byte[] buf, int n, int offset, int whence) {
        return mi_seek(self, offset, whence) < 0 ? -1 : mi_read(self, buf, n);
    }

    static int mi_write(MiLargeObject self, byte[] buf, int n) {
        Open o = of(self);
        if (o == null)
            return -1;
        byte[] b = java.util.Arrays.copyOf(buf, Math.min(n, buf.length));
        if (query(o.conn, "select 1 from (select lo_put(?, ?, ?)) put", o.oid, o.position, b) == null)
            return -1;
        o.position += b.length;
        return b.length;
    }

    static MiLOBHandle fromString(String s) {
        return s != null && s.matches("pglo:\\d+") ? new IfmxLOBHandle(Long.parseLong(s.substring(5))) : null;
    }

    static String mi_lo_to_string(IfmxLOBHandle self) {
        return "pglo:" + PgValues.oid(self);
    }
}
