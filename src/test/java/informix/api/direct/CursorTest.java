/*
 * Each test starts from a fresh ct_items table holding ids 1 to 5 with names n1 to n5. The tests
 * walk a scroll cursor using fetch, named positions, and absolute and relative moves. They update
 * and delete rows fetched through an updateable cursor bound to a parameter. They also check that
 * a read-only cursor keeps working across a commit and can be reopened.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.Connection;
import informix.api.Cursor;
import informix.api.CursorManager;
import informix.api.Row;
import informix.api.Set;
import informix.api.Value;
import org.junit.Before;
import org.junit.Test;

/** J5: cursors: scroll positions, parameters, and update and delete of the fetched row. */
public class CursorTest extends Db {

    @Before
    public void createTables() throws Exception {
        q.execForStatus("drop table if exists ct_items; create table ct_items (id integer, name varchar(10))");
        for (int i = 1; i <= 5; i++)
            q.execForStatus("insert into ct_items values (" + i + ", 'n" + i + "')");
    }

    /**
     * Returns null for a missing row, so moves off either end can be checked with assertNull.
     */
    static String id(Value row) throws Exception {
        return row == null ? null : ((Row) row).column(0).toString();
    }

    @Test
    public void scrollCursorMovesEveryWay() throws Exception {
        Cursor c = conn.cursor("select id, name from ct_items order by id", CursorManager.SCROLL);
        assertTrue(c.open());
        assertEquals("name", c.rowTypeInfo().columnName(1));
        assertEquals("1", id(c.fetch()));
        assertEquals("2", id(c.fetch()));
        assertEquals("5", id(c.position(Set.LAST)));
        assertEquals("4", id(c.position(Set.PRIOR)));
        assertEquals("1", id(c.position(Set.FIRST)));
        assertEquals("2", id(c.position(Set.NEXT)));
        // Absolute position 3 gives id 3, and a relative move of 2 from there gives id 5.
        assertEquals("3", id(c.absolutePosition(3)));
        assertEquals("5", id(c.relativePosition(2)));
        assertNull(c.fetch());
        // There are only five rows, so position 9 finds none.
        assertNull(c.absolutePosition(9));
        // After the failed moves, stepping back one lands on 5, so the cursor sits just past the
        // last row.
        assertEquals("5", id(c.relativePosition(-1)));
        // From row 5, a move of -7 would land before the first row, so no row is returned, and
        // PRIOR finds none either.
        assertNull(c.relativePosition(-7));
        assertNull(c.position(Set.PRIOR));
        assertTrue(c.close());
    }

    @Test
    public void fetchedRowsAreUpdatedAndDeleted() throws Exception {
        Cursor c = conn.cursor();
        assertTrue(c.define("select id, name from ct_items where id >= ?", CursorManager.UPDATEABLE));
        Value from = conn.factory().makeInstance("integer");
        from.fromString("3");
        assertTrue(c.open(new Value[] { from }));
        Row row = (Row) c.fetch();
        assertEquals("3", row.column(0).toString());
        // Changing a column of the fetched row and passing the row to update writes the new name
        // for id 3.
        row.column(1).fromString("three");
        assertTrue(c.update("ct_items", row));
        Row next = (Row) c.fetch();
        Value name = conn.factory().makeInstance("varchar");
        name.fromString("four");
        // This overload takes the new values as an array in column order: the fetched id and a new
        // name.
        assertTrue(((CursorManagerImpl) c).update("ct_items", new Value[] { next.column(0), name }));
        // Deletes row 5, the last one matching id >= 3, so the following fetch returns null.
        assertTrue(c.delete("ct_items", (Row) c.fetch()));
        assertNull(c.fetch());
        assertTrue(c.close());
        // A separate query confirms the two updates and that row 5 is gone.
        q.execForIteration("select id, name from ct_items where id >= 3 order by id");
        assertEquals("three", q.nextRow().column(1).toString());
        assertEquals("four", q.nextRow().column(1).toString());
        assertNull(q.nextRow());
    }

    @Test
    public void readOnlyCursorReopensAfterACommit() throws Exception {
        Cursor c = conn.cursor("select id from ct_items order by id", CursorManager.READONLY);
        assertTrue(c.open());
        // The transaction begins and commits after the cursor is open, yet the next fetch still
        // returns the first row.
        conn.setTransaction(Connection.BEGIN);
        conn.setTransaction(Connection.COMMIT);
        assertEquals("1", id(c.fetch()));
        assertTrue(c.close());
        assertTrue(c.open());
        assertEquals("1", id(c.fetch()));
        assertTrue(c.close());
    }
}
