/*
 * Runs SQL through execForStatus, execForIteration, execOneRow and execToSet, and checks three
 * things: the rows-affected counts, the value class each server column type is read into, and how
 * null columns read back. A table left over from an earlier test would break the create
 * statements, so qt_items is dropped before each test. The last two tests work at the byte level.
 * A ValueWriterImpl builds a value that an MiValueReader then reads in chunks, and a reader over a
 * fresh MiColVal is shown to return no bytes.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.InputStreamConvertible;
import informix.api.NumericConvertible;
import informix.api.Query;
import informix.api.Row;
import informix.api.Set;
import informix.api.builtin.*;
import informix.api.direct.libmi.MiColVal;
import informix.api.direct.libmi.MiValueReader;

import java.io.InputStream;
import java.math.BigDecimal;
import org.junit.Before;
import org.junit.Test;

/** J2 and J3: SQL run for its status and rows read into the value classes. */
public class QueryTest extends Db {

    @Before
    public void createTables() throws Exception {
        // The drop uses "if exists", so it does not fail on the first run, when the table is not
        // there yet. Each test then creates qt_items in its own shape.
        q.execForStatus("drop table if exists qt_items");
    }

    @Test
    public void statementsReportRowsAffected() throws Exception {
        assertTrue(q.execForStatus("create table qt_items (id integer, name varchar(10))"));
        // Two statements are sent in one string. The update that follows touches two rows, which
        // shows that both inserts ran.
        assertTrue(q.execForStatus("insert into qt_items values (1, 'a'); insert into qt_items values (2, 'b')"));
        assertTrue(q.execForStatus("update qt_items set name = 'c'"));
        // The count comes from the last statement run, the update, which changed both rows.
        assertEquals(2, q.getRowsAffected());
        // execForIteration also reports rows affected for a statement that returns no rows, so one
        // insert gives 1.
        assertTrue(q.execForIteration("insert into qt_items values (3, 'd')"));
        assertEquals(1, q.getRowsAffected());
        assertTrue(q.execForIteration("delete from qt_items where id > 1"));
        // Rows 2 and 3 have id > 1, so 2 rows are deleted and row 1 stays.
        assertEquals(2, q.getRowsAffected());
    }

    @Test
    public void columnsReadIntoValueClasses() throws Exception {
        // The table has sixteen columns, one per server type, and their order gives the column
        // indexes 0 to 15 used below.
        q.execForStatus("create table qt_items (c_smallint smallint, c_integer integer, c_serial serial,"
            + " c_int8 int8, c_real real, c_float float, c_decimal decimal(10,3), c_money money,"
            + " c_boolean boolean, c_date date, c_datetime timestamp(3), c_interval interval, c_char char(5),"
            + " c_varchar varchar(10), c_lvarchar text, c_byte bytea)");
        // c_serial takes default, so the server numbers it; this first row gets 1, as column 2
        // shows below.
        q.execForStatus("insert into qt_items values (-2, 123456, default, 1234567890123, 1.5, 2.25, 123.456,"
            + " 19.99, true, '2024-03-05', '2024-03-05 10:20:30.123', '3 days 04:00:00', 'ab', 'h\u00e9llo',"
            + " 'long text', '\\x0102ff')");
        // The second row sets only c_integer, so the columns checked for null further down read as
        // null.
        q.execForStatus("insert into qt_items (c_integer) values (7)");
        // Ordering by the serial puts the fully filled row before the mostly null one.
        assertTrue(q.execForIteration("select * from qt_items order by c_serial"));
        Row r = q.nextRow();
        // The count is read through RowTypeInfo only when typeInfo is one. Otherwise the
        // expression yields -1, so the assertion fails instead of the cast throwing.
        assertEquals(16, r.typeInfo() instanceof informix.api.RowTypeInfo
            ? ((informix.api.RowTypeInfo) r.typeInfo()).columnCount() : -1);
        assertTrue(r.column(0) instanceof ifx_smallint);
        assertEquals(-2, ((NumericConvertible) r.column(0)).toInt());
        assertEquals("123456", r.column(1).toString());
        assertEquals("1", r.column(2).toString());
        assertEquals(1234567890123L, ((NumericConvertible) r.column(3)).toLong());
        assertEquals(1.5, ((NumericConvertible) r.column(4)).toDouble(), 0);
        assertEquals(2.25, ((NumericConvertible) r.column(5)).toDouble(), 0);
        assertEquals(new BigDecimal("123.456"), ((ifx_numeric) r.column(6)).toBigDecimal());
        assertEquals(new BigDecimal("19.99"), ((ifx_money) r.column(7)).toBigDecimal());
        assertTrue(((ifx_boolean) r.column(8)).toBoolean());
        // The date reads back in month/day/year order, not in the ISO form it was inserted with.
        assertEquals("03/05/2024", r.column(9).toString());
        assertEquals("2024-03-05 10:20:30.123", r.column(10).toString());
        // '3 days 04:00:00' is 3*86400 + 4*3600 = 273600 seconds.
        assertEquals(273600, ((ifx_interval) r.column(11)).toIntervalDF().getSeconds());
        // char(5) pads 'ab' with three trailing spaces.
        assertEquals("ab   ", r.column(12).toString());
        assertEquals("h\u00e9llo", r.column(13).toString());
        assertEquals("long text", r.column(14).toString());
        InputStream in = ((InputStreamConvertible) r.column(15)).toInputStream();
        // The Java literal '\\x0102ff' reaches SQL as \x0102ff, the three bytes 1, 2 and 0xff.
        assertArrayEquals(new byte[] { 1, 2, (byte) 0xff }, in.readAllBytes());
        Row nulls = q.nextRow();
        assertFalse(nulls.column(1).isNull());
        // The serial at index 2 is filled by default even in this row, so it is not in the list.
        for (int i : new int[] { 0, 3, 6, 8, 9, 10, 11, 12, 15 })
            assertTrue("column " + i, nulls.column(i).isNull());
        // nextRow returns null once both rows have been read.
        assertNull(q.nextRow());

        assertEquals("2", q.execOneRow("select count(*) from qt_items").column(0).toString());
        Set s = q.execToSet("select c_integer from qt_items order by c_integer");
        assertFalse(((informix.api.Value) s).isNull());
        // A Set prints its elements in braces, separated by a comma and a space, in the order the
        // query returned them.
        assertEquals("{7, 123456}", s.toString());
        // Each fetch returns the next row of the set, and the fetch after the last row returns
        // null.
        assertEquals("7", ((Row) s.fetch()).column(0).toString());
        assertEquals("123456", ((Row) s.fetch()).column(0).toString());
        assertNull(s.fetch());
    }

    @Test
    public void sameColumnTypesKeepTheirOwnRowDescriptor() throws Exception {
        q.execOneRow("select 1 as a");
        Row r = q.execOneRow("select 2 as b");
        // Both queries return one integer column. The second row must carry its own descriptor,
        // which names the column b, and not reuse the first query's descriptor, which named it a.
        assertEquals("b", ((TypeInfoImpl) r.typeInfo()).getType().mi_get_row_desc().mi_column_name(0));
    }

    @Test
    public void bytesReadOnFromTheirPosition() throws Exception {
        ValueWriterImpl w = ValueWriterImpl.valueWriter(conn, null);
        // The length is set on the writer before the bytes are written.
        w.length(3);
        w.bytes(new byte[] { 1, 2, 3 });
        MiValueReader r = new MiValueReader(w.done());
        // Each bytes(n) call continues from where the previous one stopped.
        assertArrayEquals(new byte[] { 1, 2 }, r.bytes(2));
        // Only one byte is left, so the second read of 2 is padded out with a zero.
        assertArrayEquals(new byte[] { 3, 0 }, r.bytes(2));
    }

    @Test
    public void nullValueHasNoBytes() throws Exception {
        // A fresh MiColVal yields null from bytes(), not an empty array.
        assertNull(new MiValueReader(new MiColVal()).bytes());
    }
}
