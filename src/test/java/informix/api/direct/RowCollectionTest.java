/*
 * Reads row-typed and array columns into RowImpl and CollectionImpl, walks them with Enumerators
 * and with the Set cursor methods, and checks that edits to a value reach observers on the row
 * that holds it. Before each test the table, the composite type and the two array domains are
 * dropped and made again, so rows inserted by one test never show up in another. Two further tests
 * send a collection that was read back to the server as a statement parameter, and check the index
 * reported when a collection element is changed.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.Enumerators;
import informix.api.Row;
import java.util.Enumeration;
import informix.api.Set;
import informix.api.UpdatePacket;
import informix.api.Value;
import informix.api.builtin.CollectionImpl;
import informix.api.builtin.RowImpl;

import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** J7: row-typed and collection columns, their navigation and observers, collection parameters. */
public class RowCollectionTest extends Db {

    @Before
    public void createTables() throws Exception {
        // The table is dropped first because its columns depend on the type and the domains. The
        // objects are then recreated with the type and domains before the table that uses them.
        q.execForStatus("drop table if exists rc_items; drop type if exists rc_addr; drop domain if exists rc_int_set;"
            + " drop domain if exists rc_text_multiset; create type rc_addr as (street text, zip integer);"
            + " create domain rc_int_set as integer[]; create domain rc_text_multiset as text[];"
            + " create table rc_items (id integer, addr rc_addr, tags rc_int_set, names rc_text_multiset, steps integer[])");
    }

    @Test
    public void rowAndCollectionColumnsAreRead() throws Exception {
        // names repeats 'a', and the read must keep both copies.
        q.execForStatus("insert into rc_items values (1, row('Main St', 12345), '{3,1,2}', '{a,b,a}', '{10,20,30,40}')");
        Row r = q.execOneRow("select addr, tags, names, steps, row(7, 'x') from rc_items");
        Row addr = (Row) r.column(0);
        assertTrue(addr instanceof RowImpl);
        // A row field can be found by its name or by its zero-based index.
        assertEquals("Main St", addr.column("street").toString());
        assertEquals("12345", addr.column(1).toString());
        // The enumerator yields the fields in their declared order and then ends.
        Enumeration e = Enumerators.enumerator(addr);
        assertEquals("Main St", e.nextElement().toString());
        assertEquals("12345", e.nextElement().toString());
        assertFalse(e.hasMoreElements());
        // The elements keep their stored order, 3, 1, 2, and are not sorted.
        assertEquals("{3, 1, 2}", r.column(1).toString());
        assertEquals("{a, b, a}", r.column(2).toString());
        Set steps = (Set) r.column(3);
        assertTrue(steps instanceof CollectionImpl);
        // The cursor moves as follows: fetch from the start gives 10, LAST jumps to 40,
        // absolutePosition(2) gives 20 (so positions count from 1), and relativePosition(1) then
        // moves one on to 30.
        assertEquals("10", steps.fetch().toString());
        assertEquals("40", steps.position(Set.LAST).toString());
        assertEquals("20", steps.absolutePosition(2).toString());
        assertEquals("30", steps.relativePosition(1).toString());
        // open rewinds the cursor, so the next fetch returns the first element again.
        assertTrue(steps.open());
        assertEquals("10", steps.fetch().toString());
        // row(7, 'x') has no declared field names, but its fields can still be read by index.
        Row unnamed = (Row) r.column(4);
        assertEquals("7", unnamed.column(0).toString());
        assertEquals("x", unnamed.column(1).toString());
    }

    @Test
    public void collectionMovesAsAScrollCursor() throws Exception {
        q.execForStatus("insert into rc_items (id, tags) values (5, '{5,6,7}')");
        Set tags = (Set) q.execOneRow("select tags from rc_items").column(0);
        // FIRST, NEXT and PRIOR give 5, 6, 5. Another PRIOR from the first element gives null, and
        // the fetch after it returns 5 again, so the cursor now sits before the first element.
        assertEquals("5", tags.position(Set.FIRST).toString());
        assertEquals("6", tags.position(Set.NEXT).toString());
        assertEquals("5", tags.position(Set.PRIOR).toString());
        assertNull(tags.position(Set.PRIOR));
        assertEquals("5", tags.fetch().toString());
        assertEquals("6", tags.relativePosition(1).toString());
        // absolutePosition(-1) gives the last element, 7. The fetch after it finds nothing, and
        // relativePosition(-1) from there returns 7.
        assertEquals("7", tags.absolutePosition(-1).toString());
        assertNull(tags.fetch());
        assertEquals("7", tags.relativePosition(-1).toString());
    }

    @Test
    public void nullRowAndEmptyCollection() throws Exception {
        q.execForStatus("insert into rc_items (id, steps) values (2, '{}')");
        Row r = q.execOneRow("select addr, steps from rc_items");
        // A row column that was never set reads as null. An empty array is instead a non-null Set
        // with no elements.
        assertTrue(r.column(0).isNull());
        Set steps = (Set) r.column(1);
        assertFalse(((Value) steps).isNull());
        assertNull(steps.fetch());
        assertEquals("{}", steps.toString());
    }

    @Test
    public void observersHearOfColumnUpdates() throws Exception {
        q.execForStatus("insert into rc_items (id) values (3)");
        Row r = q.execOneRow("select id, 'before' as word from rc_items");
        List<UpdatePacket> updates = new ArrayList<>();
        // The observer is registered on the row, not on a column.
        r.getObservable().addObserver((o, packet) -> updates.add((UpdatePacket) packet));
        // Changing column 1 sends exactly one packet. Its index is the column position and its
        // container is the row itself.
        r.column(1).fromString("after");
        assertEquals(1, updates.size());
        assertEquals(1, updates.get(0).getIndex());
        assertSame(r, updates.get(0).getContainer());
        // The row prints its columns joined by a tab, including the changed value.
        assertEquals("3\tafter", r.toString());
    }

    @Test
    public void collectionParameterReachesTheServer() throws Exception {
        q.execForStatus("insert into rc_items (id, steps) values (4, '{5,6}')");
        Value steps = q.execOneRow("select steps from rc_items").column(0);
        // The Value read from one column goes back unchanged as the parameter, and reading tags
        // back shows that both elements arrived.
        assertTrue(conn.statement("update rc_items set tags = ?").exec(new Value[] { steps }));
        assertEquals("{5, 6}", q.execOneRow("select tags from rc_items").column(0).toString());
    }

    @Test
    public void collectionElementsReportTheirPosition() throws Exception {
        // A bare array literal cast to integer[] gives a collection that belongs to no table.
        Row r = q.execOneRow("select '{5,6,7}'::integer[]");
        List<UpdatePacket> updates = new ArrayList<>();
        r.getObservable().addObserver((o, packet) -> updates.add((UpdatePacket) packet));
        Set s = (Set) r.column(0);
        // The first fetch passes element 0, so the change applies to element 1. The packet
        // reaching the row's observer reports index 1.
        s.fetch();
        s.fetch().fromString("8");
        assertEquals(1, updates.get(0).getIndex());
    }
}
