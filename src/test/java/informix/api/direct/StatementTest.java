/*
 * Builds parameter values with the connection's Factory, binds them to prepared statements either
 * as a Value array or as a whole Row, and reads them back to check that each type survives the
 * trip. Before each test the factory is fetched anew and st_items is recreated. Scalar parameters
 * go through make, which parses text into a value of a named type. Datetime, interval and byte
 * values are filled through their own typed setters instead.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.Factory;
import informix.api.Row;
import informix.api.Statement;
import informix.api.Value;
import informix.api.builtin.*;
import informix.ijep.Interval;
import informix.ijep.IntervalDF;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import org.junit.Before;
import org.junit.Test;

/** J4: statements with parameters made by the connection's factory. */
public class StatementTest extends Db {
    Factory f;

    @Before
    public void createTables() throws Exception {
        // The factory is fetched anew before each test.
        f = conn.factory();
        q.execForStatus("drop table if exists st_items; create table st_items (id integer, name text, price decimal(8,2))");
    }

    /**
     * Creates a value of the named factory type and fills it by parsing the text. The factory's
     * type names can differ from the column types, for example lvarchar for a text column.
     */
    Value make(String type, String text) throws Exception {
        Value v = f.makeInstance(type);
        v.fromString(text);
        return v;
    }

    @Test
    public void execWithValuesRowAndNone() throws Exception {
        Statement insert = conn.statement("insert into st_items values (?, ?, ?)");
        // The values bind in order to the three placeholders.
        assertTrue(insert.exec(new Value[] { make("integer", "1"), make("lvarchar", "apple"), make("decimal", "0.50") }));
        assertEquals(1, insert.getRowsAffected());
        // A null array entry binds as SQL null, and row 2's name reads back as null below.
        assertTrue(insert.exec(new Value[] { make("integer", "2"), null, make("decimal", "1.25") }));
        Row first = q.execOneRow("select id + 10, name, price from st_items where id = 1");
        // A whole Row can be bound as the parameters. Its columns 11, apple and 0.50 fill the
        // three placeholders, which adds row 11.
        assertTrue(insert.exec(first));
        Statement update = conn.statement("update st_items set price = price * 2");
        assertTrue(update.exec());
        // The update doubles all three prices, so 0.50 becomes 1.00, which prints as 1.
        assertEquals(3, update.getRowsAffected());
        q.execForIteration("select id, name, price from st_items order by id");
        assertEquals("1 apple 1", text(q.nextRow()));
        Row second = q.nextRow();
        assertTrue(second.column(1).isNull());
        assertEquals("11 apple 1", text(q.nextRow()));
    }

    static String text(Row r) throws Exception {
        return r.column(0) + " " + r.column(1) + " " + r.column(2);
    }

    @Test
    public void eachScalarTypeRoundTrips() throws Exception {
        // Each case gives the column type to create, the factory type name for the parameter, and
        // the text, which must read back exactly as it was sent.
        String[][] cases = {
            { "smallint", "smallint", "-2" }, { "integer", "integer", "123456" }, { "int8", "int8", "1234567890123" },
            { "real", "real", "1.5" }, { "float8", "double precision", "2.25" }, { "decimal(10,3)", "decimal", "123.456" },
            { "money", "money", "19.99" }, { "boolean", "boolean", "true" }, { "date", "date", "03/05/2024" },
            { "date", "date", "01/01/1960" },
            { "char(5)", "char", "ab   " }, { "varchar(10)", "varchar", "h\u00e9llo" }, { "text", "lvarchar", "long text" } };
        for (String[] c : cases) {
            // The table is recreated for each case, so it holds one column of the tested type and
            // the single row that execOneRow reads.
            q.execForStatus("drop table if exists st_types; create table st_types (v " + c[0] + ")");
            conn.statement("insert into st_types values (?)").exec(new Value[] { make(c[1], c[2]) });
            // The column type is the assertion message, so a failure names the case.
            assertEquals(c[0], c[2], q.execOneRow("select v from st_types").column(0).toString());
        }
        q.execForStatus("drop table if exists st_types; create table st_types (t timestamp(5), i interval, b bytea)");
        ifx_datetime t = (ifx_datetime) f.makeInstance("datetime");
        // Five fractional digits match the timestamp(5) column.
        t.fromTimestamp(Timestamp.valueOf("2024-03-05 10:20:30.12345"));
        ifx_interval i = (ifx_interval) f.makeInstance("interval");
        // The qualifier, spanning day down to fifth fractional digit, is set before the value is
        // stored.
        i.setQualifier((byte) 2, Interval.TU_DAY, Interval.TU_F5);
        // 273600 seconds is 3 days and 4 hours.
        i.fromIntervalDF(new IntervalDF(273600, 0));
        ifx_byte b = (ifx_byte) f.makeInstance("byte");
        b.fromInputStream(new ByteArrayInputStream(new byte[] { 1, 2, (byte) 0xff }));
        conn.statement("insert into st_types values (?, ?, ?)").exec(new Value[] { t, i, b });
        Row r = q.execOneRow("select t, i, b from st_types");
        assertEquals("2024-03-05 10:20:30.12345", r.column(0).toString());
        assertEquals(273600, ((ifx_interval) r.column(1)).toIntervalDF().getSeconds());
        assertArrayEquals(new byte[] { 1, 2, (byte) 0xff }, ((ifx_byte) r.column(2)).toInputStream().readAllBytes());
    }

    @Test
    public void freshIntervalTakesItsTypesQualifier() throws Exception {
        q.execForStatus("drop table if exists st_types; create table st_types (i interval)");
        ifx_interval i = (ifx_interval) f.makeInstance("interval");
        // 93784 seconds = 86400 + 7200 + 180 + 4, that is 1 day 02:03:04. No qualifier is set
        // here, yet the value prints with five fraction digits, as the interval type gives it.
        i.fromIntervalDF(new IntervalDF(93784, 0));
        conn.statement("insert into st_types values (?)").exec(new Value[] { i });
        assertEquals("1 02:03:04.00000", q.execOneRow("select i from st_types").column(0).toString());
    }
}
