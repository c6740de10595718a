/*
 * Checks day-to-second and year-to-month intervals made from strings, from numbers and from the
 * difference of two timestamps.
 */
package informix.ijep;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import org.junit.Test;

/** J12: intervals parse, format, compare and come from the difference of two timestamps. */
public class IntervalTest {

    @Test
    public void parsesFormatsComparesAndSubtracts() {
        IntervalDF d = new IntervalDF("1 02:03:04.50000");
        // One day plus 02:03:04 is 86400 + 7200 + 180 + 4 = 93784 seconds; the fraction .50000 is
        // 500000000 ns.
        assertEquals(93784, d.getSeconds());
        assertEquals(500000000, d.getNanoSeconds());
        assertEquals("1 02:03:04.50000", d.toString());
        assertEquals(new IntervalDF(93784, 500000000), d);
        IntervalDF diff = new IntervalDF(Timestamp.valueOf("2024-03-06 12:03:04.5"),
                                         Timestamp.valueOf("2024-03-05 10:00:00"));
        assertEquals(93784, diff.getSeconds());
        assertTrue(diff.greaterThan(new IntervalDF(60, 0)));
        assertTrue(new IntervalDF(60, 0).lessThan(diff));
        IntervalYM y = new IntervalYM("3-05");
        assertEquals(41, y.getMonths());
        assertEquals("3-05", y.toString());
        // 1000 ms minus -500 ms is 1.5 s, so a timestamp before 1970 still gives 1 s and 500000000
        // ns.
        IntervalDF before1970 = new IntervalDF(new Timestamp(1000), new Timestamp(-500));
        assertEquals(1, before1970.getSeconds());
        assertEquals(500000000, before1970.getNanoSeconds());
        // June 2023 minus January 2020 is 41 months, the same as "3-05".
        assertEquals(y, new IntervalYM(Timestamp.valueOf("2023-06-01 00:00:00"), Timestamp.valueOf("2020-01-01 00:00:00")));
    }
}
