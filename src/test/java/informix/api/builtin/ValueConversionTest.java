/*
 * Exercises the built-in value classes with no server. Each test builds a value object and loads
 * it from text, a Java value or a raw interval, then checks the conversions back out. One test
 * parses an interval whose leading day field has three digits and reads back its broken-down
 * fields. Another checks that unparseable text and out-of-range text raise two different exception
 * types.
 */
package informix.api.builtin;

import static org.junit.Assert.*;

import informix.api.DBConversionException;
import informix.api.DBMalformedInputException;
import informix.ijep.IntervalDF;

import java.math.BigDecimal;
import java.sql.Timestamp;
import org.junit.Test;

/** J12: the value classes convert between text, Java values and each other without a server. */
public class ValueConversionTest {

    @Test
    public void convertsThroughTextAndJavaValues() throws Exception {
        ifx_integer i = new ifx_integer();
        i.fromString("42");
        assertEquals(42, i.toInt());
        assertEquals(42L, i.toLong());
        ifx_numeric n = new ifx_numeric();
        n.fromString("123.456");
        assertEquals(new BigDecimal("123.456"), n.toBigDecimal());
        ifx_date d = new ifx_date();
        d.fromString("03/05/2024");
        assertEquals("2024-03-05", d.toDate().toString());
        // The date prints back in the same month/day/year form it was parsed from, while toDate
        // gives the ISO form shown above.
        assertEquals("03/05/2024", d.toString());
        ifx_datetime t = new ifx_datetime();
        t.fromTimestamp(Timestamp.valueOf("2024-03-05 10:20:30.5"));
        // The half second appears as five fraction digits, .50000, and converting back yields the
        // original timestamp unchanged.
        assertEquals("2024-03-05 10:20:30.50000", t.toString());
        assertEquals(Timestamp.valueOf("2024-03-05 10:20:30.5"), t.toTimestamp());
        ifx_boolean b = new ifx_boolean();
        b.fromString("TRUE");
        assertTrue(b.toBoolean());
        ifx_smallint s = new ifx_smallint();
        s.fromShort((short) 7);
        assertEquals(7.0, s.toDouble(), 0);
        ifx_interval iv = new ifx_interval();
        // 93784 seconds is 1 day (86400) plus 7384, which is 2 hours (7200) plus 184, which is 3
        // minutes (180) plus 4 seconds; 500000000 nanoseconds adds .5, giving "1 02:03:04.50000".
        iv.fromIntervalDF(new IntervalDF(93784, 500000000));
        assertEquals("1 02:03:04.50000", iv.toString());
    }

    @Test
    public void aFirstFieldOfThreeDigitsReadsWhole() throws Exception {
        ifx_interval iv = new ifx_interval();
        iv.setQualifier((short) 0x0546); // DAY(3) TO HOUR
        iv.stringToDecimal("123 04", false);
        // decimalToTimedata fills one slot per field. Here the day lands at index 2 and the hour
        // at index 3, and the day keeps all three digits, 123.
        int[] part = new int[7];
        assertTrue(iv.decimalToTimedata(part));
        assertEquals(123, part[2]);
        assertEquals(4, part[3]);
    }

    @Test
    public void badTextIsRefused() throws Exception {
        try {
            new ifx_integer().fromString("abc");
            fail("not a number");
        } catch (DBMalformedInputException e) { }
        try {
            // 70000 is well-formed but exceeds a short's 32767, so it fails as a conversion error
            // rather than as malformed input.
            new ifx_smallint().fromString("70000");
            fail("out of range");
        } catch (DBConversionException e) { }
    }
}
