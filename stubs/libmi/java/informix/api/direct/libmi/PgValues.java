/*
 * Value buffers here are Java byte arrays kept in a map under handles from StandIn.newHandle, not
 * native memory, so a ptrVal is only a map key that these methods understand, and a buffer stays
 * in the map until free is called for its handle.
 */
package informix.api.direct.libmi;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.postgresql.util.PGInterval;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Part of the native library's stand-in, Java side: the value buffers, the natives of MiColVal,
 * MiValueReader and MiValueWriter, and the byte layouts (little-endian) that the value classes read
 * and write, used for row columns and statement parameters.
 */
public class PgValues {

    private static final Map<Long, byte[]> buffers = new ConcurrentHashMap<>();
    private static final Field LOB_OID = lobOid();
    /** Size in seconds (day-time) or months (year-month) of each time field, YEAR to SECOND, and its range. */
    private static final long[] UNIT = {12, 1, 86400, 3600, 60, 1}, RANGE = {0, 12, 0, 24, 60, 60};

    // ------------------------------------------------------------------ buffer registry

    static long store(byte[] bytes) {
        long h = StandIn.newHandle();
        buffers.put(h, bytes);
        return h;
    }

    static byte[] buffer(long handle) {
        return buffers.get(handle);
    }

    static void free(long handle) {
        buffers.remove(handle);
    }

    // ------------------------------------------------------------------ MiColVal natives

    static void allocValueArray(MiColVal v, int n) {
        v.ptrVal = store(new byte[n]);
        v.len = n;
        v.valueLength = 0;
    }

    static byte[] asBytes(MiColVal v) {
        byte[] b = v.ptrVal == 0 ? null : buffer(v.ptrVal);
        return b == null ? null : Arrays.copyOf(b, v.isMIDATUM ? (int) v.valueLength : v.len);
    }

    static void deAllocValueArray(MiColVal v) {
        free(v.ptrVal);
    }

    static long reAllocValueArray(MiColVal v, int n) {
        byte[] b = buffer(v.ptrVal);
        if (b == null)
            return 0;
        buffers.put(v.ptrVal, Arrays.copyOf(b, n));
        v.len = n;
        return v.ptrVal;
    }

    // ------------------------------------------------------------------ MiValueReader natives

    /** The next n bytes at the reader's position, advancing it; zeros, without advancing, past the end. */
    private static ByteBuffer take(MiValueReader r, int n) {
        byte[] b = buffer(r.value.ptrVal);
        if (b == null || r.currPos < 0 || r.currPos + n > b.length)
            return le(n);
        r.currPos += n;
        return ByteBuffer.wrap(b, r.currPos - n, n).slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The index of the first NUL in b[from..to), or to. */
    private static int nul(byte[] b, int from, int to) {
        while (from < to && b[from] != 0)
            from++;
        return from;
    }

    private static String text(byte[] b, int from, int to) {
        return new String(b, from, nul(b, from, to) - from, UTF_8);
    }

    static String cstringNative(MiValueReader r) {
        byte[] b = r.value.ptrVal == 0 ? null : buffer(r.value.ptrVal);
        if (b == null)
            return null;
        int from = Math.min(r.currPos, b.length), end = nul(b, from, b.length);
        r.currPos = Math.min(end + 1, b.length);
        return new String(b, from, end - from, UTF_8);
    }

    static String mi_lvarcharNative(MiValueReader r) {
        return cstringNative(r);
    }

    static String mi_get_vardata(MiValueReader r, long ptr, long len) {
        byte[] b = buffer(ptr);
        return b == null ? null : text(b, 0, (int) Math.min(len, b.length));
    }

    static String lvarcharToString(MiValueReader r, long ptr, long len) {
        return mi_get_vardata(r, ptr, len);
    }

    /**
     * The 72 bytes that are checked here hold a PostgreSQL large-object oid behind the PGLO tag,
     * not a real Informix large-object handle, so only handles written by this class are accepted.
     */
    static MiLOBHandle impl_mi_large_objectNative(MiValueReader r) {
        byte[] b = buffer(r.value.ptrVal);
        int at = r.value.isMIDATUM ? 0 : r.currPos;
        if (b == null || at < 0 || at + 72 > b.length || !new String(b, at, 4, UTF_8).equals("PGLO"))
            throw new IllegalStateException("The value holds no large-object handle");
        if (!r.value.isMIDATUM)
            r.currPos += 72;
        return new IfmxLOBHandle(Integer.toUnsignedLong(ByteBuffer.wrap(b, at + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()));
    }

    /**
     * This stub reads no OID, unlike the real library, which reads one from the value: it always
     * returns null and leaves the reader's position where it was.
     */
    static MiOID impl_mi_read_oid(MiValueReader r) {
        return null;
    }

    static double mi_doubleNative(MiValueReader r) {
        return take(r, 8).getDouble();
    }

    static long mi_int8_Native(MiValueReader r) {
        return take(r, 8).getLong();
    }

    static int mi_integerNative(MiValueReader r) {
        return take(r, 4).getInt();
    }

    static float mi_realNative(MiValueReader r) {
        return take(r, 4).getFloat();
    }

    static short mi_smallintNative(MiValueReader r) {
        return take(r, 2).getShort();
    }

    // ------------------------------------------------------------------ MiValueWriter natives

    /** Writes b at the writer's position, growing the buffer as needed; the count written, or -1. */
    private static int write(MiValueWriter w, byte[] b) {
        MiValue v = w.value;
        byte[] buf = v == null ? null : buffer(v.ptrVal);
        if (buf == null || w.currPos < 0)
            return -1;
        if (w.currPos + b.length > buf.length) {
            buffers.put(v.ptrVal, buf = Arrays.copyOf(buf, w.currPos + b.length));
            v.len = buf.length;
        }
        System.arraycopy(b, 0, buf, w.currPos, b.length);
        w.currPos += b.length;
        v.valueLength = Math.max(v.valueLength, w.currPos);
        return b.length;
    }

    static int bytes(MiValueWriter w, byte[] b, int n) {
        return write(w, Arrays.copyOf(b, n));
    }

    static int cstring(MiValueWriter w, String s) {
        return write(w, (s + "\0").getBytes(UTF_8));
    }

    static int mi_lvarchar(MiValueWriter w, String s) {
        return cstring(w, s);
    }

    static int impl_mi_large_object(MiValueWriter w, MiLOBHandle h) {
        return h instanceof IfmxLOBHandle ? write(w, lob(oid(h), 0)) : -1;
    }

    static int impl_mi_write_oid(MiValueWriter w, MiOID o) {
        // Nothing is written and -1 comes back for every OID, where the real library would store
        // the OID in the value.
        return -1;
    }

    static int mi_double(MiValueWriter w, double d) {
        return write(w, le(8).putDouble(d).array());
    }

    static int mi_int8(MiValueWriter w, long l) {
        return write(w, le(8).putLong(l).array());
    }

    static int mi_integer(MiValueWriter w, int i) {
        return write(w, le(4).putInt(i).array());
    }

    static int mi_real(MiValueWriter w, float f) {
        return write(w, le(4).putFloat(f).array());
    }

    static int mi_smallint(MiValueWriter w, short s) {
        return write(w, le(2).putShort(s).array());
    }

    // ------------------------------------------------------------------ large-object handles

    private static Field lobOid() {
        try {
            Field f = IfmxLOBHandle.class.getDeclaredField("handle");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The oid of a large object that a handle names. */
    static long oid(MiLOBHandle h) {
        try {
            return LOB_OID.getLong(h);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The 72-byte handle: 'P','G','L','O', uint32 oid, uint32 kind (0 blob, 1 clob), zeros. */
    private static byte[] lob(long oid, int kind) {
        return le(72).put("PGLO".getBytes(UTF_8)).putInt((int) oid).putInt(kind).array();
    }

    // ------------------------------------------------------------------ codec

    private static ByteBuffer le(int n) {
        return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The bytes that the value class of a server type reads for a value (qualifier: datetime, interval). */
    static byte[] encode(String typeName, int qualifier, Object value) {
        switch (typeName) {
            case "smallint": return le(2).putShort(((Number) value).shortValue()).array();
            case "integer": case "serial": return le(4).putInt(((Number) value).intValue()).array();
            case "int8": case "serial8": return le(8).putLong(((Number) value).longValue()).array();
            case "real": case "smallfloat": return le(4).putFloat(((Number) value).floatValue()).array();
            case "float": case "double precision": return le(8).putDouble(((Number) value).doubleValue()).array();
            case "decimal": case "numeric": case "money": return decimal((BigDecimal) value);
            case "boolean": return new byte[] {(byte) ((Boolean) value ? 1 : 0)};
            case "date": return le(4).putInt((int) (((LocalDate) value).toEpochDay() + 25568)).array();
            case "datetime": {
                LocalDateTime t = value instanceof LocalDateTime ? (LocalDateTime) value : value instanceof LocalDate
                    ? ((LocalDate) value).atStartOfDay() : ((LocalTime) value).atDate(LocalDate.now());
                long[] f = {t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond()};
                return time(qualifier, false, f, t.getNano() / 10);
            }
            case "interval": {
                PGInterval v = (PGInterval) value;
                long months = v.getYears() * 12L + v.getMonths(), micros = (((v.getDays() * 24L + v.getHours()) * 60
                    + v.getMinutes()) * 60 + v.getWholeSeconds()) * 1_000_000 + v.getMicroSeconds();
                int start = qualifier >> 4 & 15;
                boolean ym = start < 4;
                if (ym ? micros != 0 : months != 0)
                    throw new IllegalArgumentException("Interval '" + v.getValue() + "' does not fit a "
                        + (ym ? "year-month" : "day-time") + " qualifier (months and days are not converted)");
                long total = Math.abs(ym ? months : micros / 1_000_000);
                long[] f = new long[6];
                for (int i = start / 2; i <= Math.min(qualifier & 15, 10) / 2; i++)
                    f[i] = i == start / 2 ? total / UNIT[i] : total / UNIT[i] % RANGE[i];
                return time(qualifier, (ym ? months : micros) < 0, f, Math.abs(micros % 1_000_000) * 100);
            }
            case "byte": return (byte[]) value;
            case "blob": case "clob": return lob((Long) value, typeName.equals("clob") ? 1 : 0);
            default: return (value + "\0").getBytes(UTF_8);
        }
    }

    /** The value in bytes that a value class wrote for a server type, null for its NULL form. */
    static Object decode(String typeName, byte[] bytes) {
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        switch (typeName) {
            case "smallint": return b.getShort();
            case "integer": case "serial": return b.getInt();
            case "int8": case "serial8": return b.getLong();
            case "real": case "smallfloat": return b.getFloat();
            case "float": case "double precision": return b.getDouble();
            case "decimal": case "numeric": case "money": {
                int exp = b.getShort(), pos = b.getShort(), n = b.getShort();
                if (pos == -1)
                    return null;
                BigInteger u = BigInteger.ZERO;
                for (int i = 0; i < n; i++)
                    u = u.multiply(BigInteger.valueOf(100)).add(BigInteger.valueOf(digit(b, 6 + i)));
                BigDecimal d = new BigDecimal(u, 2 * (n - exp));
                d = d.scale() < 0 ? d.setScale(0) : d;
                return pos == 0 ? d.negate() : d;
            }
            case "boolean": return bytes[0] != 0;
            case "date": return LocalDate.ofEpochDay(b.getInt() - 25568L);
            case "datetime": case "interval": return time(b, typeName.equals("interval"));
            case "byte": return bytes;
            case "blob": case "clob": return Integer.toUnsignedLong(b.getInt(4));
            default: return text(bytes, 0, bytes.length);
        }
    }

    /** A digit byte, 0 to 99. */
    private static int digit(ByteBuffer b, int at) {
        int d = b.get(at) & 0xff;
        if (d > 99)
            throw new IllegalArgumentException("Bad decimal digit byte " + d);
        return d;
    }

    /** The digit pairs of an even-length string of decimal digits. */
    private static byte[] pairs(String digits) {
        byte[] p = new byte[digits.length() / 2];
        for (int i = 0; i < p.length; i++)
            p[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2));
        return p;
    }

    /** A 22-byte decimal: exp, pos, ndgts, 16 base-100 digits, normalised, rounded to 16 digits. */
    private static byte[] decimal(BigDecimal v) {
        String[] s = v.abs().toPlainString().split("\\.");
        String i = s[0].replaceFirst("^0+", ""), f = s.length > 1 ? s[1] : "";
        i = i.length() % 2 == 0 ? i : "0" + i;
        String d = i + f + (f.length() % 2 == 0 ? "" : "0");
        int exp = i.length() / 2;
        for (; d.startsWith("00"); exp--)
            d = d.substring(2);
        if (d.length() > 32) {
            BigInteger up = BigInteger.valueOf(d.charAt(32) >= '5' ? 1 : 0);
            String r = new BigInteger(d.substring(0, 32)).add(up).toString();
            r = "0".repeat(Math.max(0, 32 - r.length())) + r;
            if (r.length() > 32) {
                r = "0" + r;
                exp++;
            }
            d = r.substring(0, 32);
        }
        while (d.endsWith("00"))
            d = d.substring(0, d.length() - 2);
        if (d.isEmpty())
            exp = 0;
        while (exp > d.length() / 2 + 15 && d.length() < 32)
            d += "00";
        if (exp > d.length() / 2 + 15)
            throw new IllegalArgumentException("Decimal " + v + " is too large");
        return le(22).putShort((short) exp).putShort((short) (v.signum() < 0 ? 0 : 1))
            .putShort((short) (d.length() / 2)).put(pairs(d)).array();
    }

    /**
     * A 24-byte datetime or interval for qualifier (len<<8)|(start<<4)|end: the fields f (YEAR to
     * SECOND; the leading one holds len-(end-start) digits) and frac, the fraction in 10^-8 seconds.
     */
    private static byte[] time(int qual, boolean negative, long[] f, long frac) {
        int len = qual >> 8 & 255, start = qual >> 4 & 15, end = qual & 15, flen = len - (end - start);
        StringBuilder d = new StringBuilder();
        for (int u = start; u <= Math.min(end, 10); u += 2) {
            String v = Long.toString(f[u / 2]);
            int width = u == start ? flen : 2;
            if (v.length() > width)
                throw new IllegalArgumentException("Value " + v + " has more digits than its field of qualifier 0x"
                    + Integer.toHexString(qual) + " holds (" + width + ")");
            d.append("0".repeat(width - v.length() + (u == start ? flen % 2 : 0))).append(v);
        }
        if (end > 10) {
            String v = String.format("%08d", frac).substring(0, end - 10);
            d.append(v).append(v.length() % 2 == 0 ? "" : "0");
        }
        return le(24).putShort((short) qual).putShort((short) ((len + 10 - end + 1) / 2))
            .putShort((short) (negative ? 0 : 1)).putShort((short) (d.length() / 2)).put(pairs(d.toString())).array();
    }

    /** A datetime (LocalDate, LocalTime or LocalDateTime) or interval (PGInterval), null for NULL. */
    private static Object time(ByteBuffer b, boolean interval) {
        int qual = b.getShort(0) & 0xffff, exp = b.getShort(2), pos = b.getShort(4), n = b.getShort(6);
        if (pos == -1)
            return null;
        int len = qual >> 8 & 255, start = qual >> 4 & 15, end = qual & 15, flen = len - (end - start);
        int index = (len + 10 - end + 1) / 2, nfrac = Math.max(0, end - 10);
        int[] p = new int[(len + end % 2 + 1) / 2];
        for (int i = 0; i < n && 8 + i < b.limit(); i++)
            if (index - exp + i >= 0 && index - exp + i < p.length)
                p[index - exp + i] = digit(b, 8 + i);
        long[] f = new long[6];
        int k = 0;
        for (int u = start; u <= Math.min(end, 10); u += 2)
            for (int w = u == start ? (flen + 1) / 2 : 1; w > 0; w--)
                f[u / 2] = f[u / 2] * 100 + p[k++];
        long frac = 0;
        for (int w = (nfrac + 1) / 2; w > 0; w--)
            frac = frac * 100 + p[k++];
        int nanos = (int) (frac * (long) Math.pow(10, 9 - nfrac - nfrac % 2));
        if (interval) {
            int sign = pos == 0 ? -1 : 1;
            if (start < 4) {
                long m = f[0] * 12 + f[1];
                return new PGInterval(sign * (int) (m / 12), sign * (int) (m % 12), 0, 0, 0, 0);
            }
            long s = f[2] * 86400 + f[3] * 3600 + f[4] * 60 + f[5];
            return new PGInterval(0, 0, sign * (int) (s / 86400), sign * (int) (s / 3600 % 24), sign * (int) (s / 60 % 60),
                sign * (s % 60 + nanos / 1e9));
        }
        LocalDate now = LocalDate.now();
        long[] today = {now.getYear(), now.getMonthValue(), now.getDayOfMonth()};
        for (int i = 0; i < 3; i++)
            f[i] = 2 * i < start ? today[i] : 2 * i > end ? 1 : f[i];
        if (start >= 6)
            return LocalTime.of((int) f[3], (int) f[4], (int) f[5], nanos);
        LocalDateTime t = LocalDateTime.of((int) f[0], (int) f[1], (int) f[2], (int) f[3], (int) f[4], (int) f[5], nanos);
        return start == 0 && end <= 4 ? t.toLocalDate() : t;
    }
}
