/*
 * Covers large objects on a live connection, with lo_items recreated before each test. The manager
 * test writes, seeks and reads through one open object. Another inserts blob and clob values built
 * from streams as statement parameters and reads them back from a row. The last registers fetched
 * blobs with the blob URL handler and reads each one through its URL.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.LargeObjectManager;
import informix.api.Row;
import informix.api.Statement;
import informix.api.Value;
import informix.api.builtin.LargeObjectImpl;
import informix.api.builtin.bloburl.Handler;

import java.io.ByteArrayInputStream;
import java.net.URL;
import org.junit.Before;
import org.junit.Test;

/** J8: large objects through the manager, blob and clob columns, blob parameters and blob URLs. */
public class LargeObjectTest extends Db {

    @Before
    public void createTables() throws Exception {
        q.execForStatus("drop table if exists lo_items; create table lo_items (id integer, b blob, c clob)");
    }

    /**
     * Builds a large object of the named type, blob or clob, holding the string's bytes.
     */
    LargeObjectImpl blob(String type, String text) throws Exception {
        LargeObjectImpl lo = (LargeObjectImpl) conn.factory().makeInstance(type);
        lo.fromInputStream(new ByteArrayInputStream(text.getBytes()));
        return lo;
    }

    @Test
    public void managerWritesSeeksAndReads() throws Exception {
        LargeObjectManager lo = conn.largeObjectManager();
        assertTrue(lo.open());
        assertEquals(11, lo.write("hello world".getBytes(), 11));
        // seek returns the new position; offset 6 of "hello world" is where "world" starts.
        assertEquals(6, lo.seek(6, LargeObjectManager.ABSOLUTE));
        byte[] b = new byte[5];
        assertEquals(5, lo.read(b, 5));
        assertEquals("world", new String(b));
        assertEquals(11, lo.length());
        // Reading five bytes from 6 leaves the position at 11, so moving back 11 from there
        // returns to 0.
        assertEquals(0, lo.seek(-11, LargeObjectManager.RELCURRENT));
        assertEquals(5, lo.read(b, 5));
        assertEquals("hello", new String(b));
        assertTrue(lo.close());
    }

    @Test
    public void blobAndClobColumnsFromStreamParameters() throws Exception {
        Value id = conn.factory().makeInstance("integer");
        id.fromString("1");
        assertTrue(conn.statement("insert into lo_items values (?, ?, ?)")
            .exec(new Value[] { id, blob("blob", "binary bytes"), blob("clob", "some text") }));
        Row r = q.execOneRow("select b, c from lo_items");
        assertEquals("binary bytes", new String(((LargeObjectImpl) r.column(0)).toInputStream().readAllBytes()));
        LargeObjectImpl clob = (LargeObjectImpl) r.column(1);
        byte[] b = new byte[4];
        assertEquals(4, clob.read(b, 4));
        assertEquals("some", new String(b));
        // The size is the full 9 bytes of "some text", whatever part has been read.
        assertEquals(9, clob.size());
    }

    @Test
    public void eachBlobUrlReadsItsOwnBlob() throws Exception {
        // The JDK finds a URL protocol's handler as a class named Handler in a subpackage of a
        // listed package; here that is informix.api.builtin.bloburl.Handler.
        System.setProperty("java.protocol.handler.pkgs", "informix.api.builtin");
        Statement insert = conn.statement("insert into lo_items (b) values (?)");
        for (String text : new String[] { "first", "second", "third" })
            insert.exec(new Value[] { blob("blob", text) });
        // Ordering by the bytes puts "first", "second", "third" in that order, matching the
        // indexes below.
        q.execForIteration("select b from lo_items order by b");
        LargeObjectImpl[] blobs = new LargeObjectImpl[3];
        URL[] urls = new URL[3];
        for (int i = 0; i < 3; i++)
            urls[i] = Handler.registerBlob(blobs[i] = (LargeObjectImpl) q.nextRow().column(0));
        assertEquals("first", new String(urls[0].openStream().readAllBytes()));
        // Unregistering the first blob leaves the other two URLs readable.
        Handler.unregisterBlob(blobs[0]);
        assertEquals("second", new String(urls[1].openStream().readAllBytes()));
        assertEquals("third", new String(urls[2].openStream().readAllBytes()));
    }
}
