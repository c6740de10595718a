/*
 * Checks how value classes write themselves to the server's wire form and read themselves back,
 * with no server involved. A Wire holds a little-endian byte buffer. Its writer() proxy appends
 * whatever the value writes, and its reader() proxy rewinds and hands back shorts or byte slices
 * in order. Tests either prebuild a Wire from header shorts and digit bytes and read it, or
 * round-trip a value through write() and then fromUDT on the same buffer.
 */
package informix.api.builtin;

import static org.junit.Assert.*;

import informix.api.Value;
import informix.api.ValueReader;
import informix.api.ValueWriter;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import org.junit.Test;

/** The value classes' wire form (toUDT / fromUDT), through an in-memory wire. */
public class WireValueTest {

    /** The packed little-endian bytes a writer puts and a reader takes back; reads past them give zeros. */
    static class Wire {
        /**
         * The buffer is fixed at 64 bytes, so a value whose wire form is longer would overflow it.
         */
        final ByteBuffer b = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        /**
         * Set when the value calls nullify, which is how a null value reports itself instead of
         * writing bytes.
         */
        boolean nulled;

        /**
         * Each int is stored as a two-byte short, so Wire(0, -1, 0) holds six bytes.
         */
        Wire(int... shorts) { for (int s : shorts) b.putShort((short) s); }

        /**
         * Digit bytes go after whatever the constructor wrote and take one byte each; returning
         * this lets a test chain the call.
         */
        Wire digits(int... d) { for (int x : d) b.put((byte) x); return this; }

        ValueWriter writer() {
            return (ValueWriter) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ValueWriter.class },
                (p, m, a) -> {
                    // The proxy dispatches on method name alone; any writer method not listed is
                    // accepted and ignored.
                    switch (m.getName()) {
                    case "mi_smallint": b.putShort((Short) a[0]); break;
                    case "mi_double": b.putDouble((Double) a[0]); break;
                    case "mi_real": b.putFloat((Float) a[0]); break;
                    case "bytes": b.put((byte[]) a[0]); break;
                    case "cstring": b.put(((String) a[0]).getBytes()).put((byte) 0); break;
                    case "nullify": nulled = true; break;
                    }
                    // Methods declared to return int get 0, and every other method gets null,
                    // which suits void and reference returns.
                    return m.getReturnType() == int.class ? 0 : null;
                });
        }

        ValueReader reader() {
            // Rewinding lets the same buffer a writer filled be read from its first byte.
            b.position(0);
            return (ValueReader) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ValueReader.class },
                (p, m, a) -> {
                    // Any method other than mi_smallint is treated as a byte read whose first
                    // argument is the count to take.
                    if (m.getName().equals("mi_smallint")) return b.getShort();
                    byte[] d = new byte[(Integer) a[0]];
                    b.get(d);
                    return d;
                });
        }
    }

    /**
     * Returns the Wire itself so a test can inspect nulled and the write position, or read the
     * bytes back.
     */
    static Wire write(Value v) {
        Wire w = new Wire();
        v.toUDT(w.writer());
        return w;
    }

    @Test
    public void nullValuesAreWrittenAsNull() throws Exception {
        for (Value v : new Value[] { new ifx_char(), new ifx_lvarchar(), new ifx_double_precision() }) {
            Wire w = write(v);                                  // finds 4, 25, 37
            // A null value must call nullify and write nothing, so the position stays at 0.
            assertTrue(v.getClass().getName(), w.nulled && w.b.position() == 0);
        }
        ifx_real r = new ifx_real();
        r.fromString(null);                                     // find 53
        assertTrue(r.isNull());
    }

    @Test
    public void decimalNullsAndDigits() throws Exception {
        ifx_numeric n = new ifx_numeric();
        n.fromString("12.5");
        n.fromString(null);
        assertTrue(write(n).nulled);                            // find 5
        n.fromString("12.5");
        // A header whose second short is -1 reads as a null decimal, replacing the 12.5 loaded
        // just before.
        n.fromUDT(new Wire(0, -1, 0).reader());
        assertNull(n.toBigDecimal());                           // find 26
        n.fromString("1E+3");
        n.fromUDT(write(n).reader());
        assertEquals(new BigDecimal("1000"), n.toBigDecimal()); // find 38
        n.fromString("1234567890123456789012345678901234");
        n.fromUDT(write(n).reader());
        // Of the 34 digits only the first 32 survive the round trip, and the last two come back as
        // zeros.
        assertEquals(new BigDecimal("1234567890123456789012345678901200"), n.toBigDecimal()); // find 46
        n.fromString("99999999999999999999999999999999.5");
        Wire w = write(n);                                      // rounds up to 1E+32: exp 17, one digit 1
        // The seven written bytes are three little-endian shorts (17, 1, 1) followed by the single
        // digit byte 1, and nothing else.
        assertArrayEquals(new byte[] { 17, 0, 1, 0, 1, 0, 1 }, java.util.Arrays.copyOf(w.b.array(), w.b.position()));
    }

    @Test
    public void timestampFieldsCrossTheWire() throws Exception {
        ifx_timestamp t = new ifx_timestamp();                  // 2024-03-05 10:20:30.12345, year to fraction(5)
        // The last header short, 10, matches the ten digit bytes that follow. The final three, 12
        // 34 50, make the fraction .123450.
        t.fromUDT(new Wire(0x130F, 7, 1, 10).digits(20, 24, 3, 5, 10, 20, 30, 12, 34, 50).reader());
        assertNotNull(t.toTimestamp());                         // find 48
        LocalDateTime d = t.toTimestamp().toLocalDateTime();
        assertEquals(2024, d.getYear());                        // find 6
        assertEquals(3, d.getMonthValue());                     // find 27
        // The five-digit fraction .12345 becomes 123450000 nanoseconds.
        assertEquals(123450000, d.getNano());                   // find 39
        // A fraction with inner zeros, .01005, must come back exactly after a write and read with
        // this qualifier.
        Timestamp ms = Timestamp.valueOf("2024-03-05 10:20:30.01005");
        t.fromTimestamp(ms);
        t.fromUDT(write(t).reader());
        assertEquals(ms, t.toTimestamp());                      // find 47
        // The same qualifier with -1 as the second short reads as a null timestamp.
        t.fromUDT(new Wire(0x130F, 0, -1, 0).reader());
        assertTrue(t.isNull());                                 // find 50
    }

    @Test
    public void datetimeFieldsOutsideTheQualifierAreToday() throws Exception {
        ifx_datetime t = new ifx_datetime();
        t.fromTime(Time.valueOf("10:20:30"));
        // fromTime carries only time fields, so the date part of the resulting timestamp is
        // today's date.
        assertEquals(LocalDate.now(), t.toTimestamp().toLocalDateTime().toLocalDate());   // find 24
        t.fromUDT(new Wire(0x066A, 3, 1, 3).digits(10, 20, 30).reader());                  // hour to second
        assertEquals(LocalDate.now(), t.toTimestamp().toLocalDateTime().toLocalDate());   // find 36
        Timestamp ts = Timestamp.valueOf("2024-03-05 10:20:30.5");
        t.fromTimestamp(ts);
        // Even with qualifier 0, the written form still carries the full date, time and fraction,
        // as the equality below shows.
        t.setQualifier((short) 0);
        t.fromUDT(write(t).reader());
        assertEquals(ts, t.toTimestamp());                      // find 51
    }

    @Test
    public void replacedBytesReadFromTheStart() throws Exception {
        ifx_byte b = new ifx_byte();
        byte[] r = new byte[8];
        b.fromString("abcd");
        assertFalse(b.isNull());                                // find 54
        // This read advances the internal position to the end of "abcd".
        b.read(r, 8);
        b.fromString("xy");
        // Loading new text resets reading to the start, so all 2 bytes of "xy" are read.
        assertEquals(2, b.read(r, 8));                          // find 54
        b.fromInputStream(new ByteArrayInputStream(new byte[] { 7 }));
        // Loading from a stream also restarts reading, giving the single byte.
        assertEquals(1, b.read(r, 8));                          // find 52
    }
}
