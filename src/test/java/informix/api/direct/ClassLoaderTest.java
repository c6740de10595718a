/*
 * Compiles at run time a subclass of ifx_lvarchar whose toString prefixes "code:". Its class bytes
 * are stored as a blob in javaapiclasses under the domain name cl_code, and a table with a cl_code
 * column receives one row. A second connection then reads that column and must get a CodeValue
 * instance that prints "code:A7". The class row is deleted both before the insert and at the end,
 * so a rerun does not meet a leftover row.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.Connection;
import informix.api.Query;
import informix.api.Value;
import informix.api.builtin.LargeObjectImpl;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.tools.ToolProvider;
import org.junit.Test;

/** J10: a value class kept in table javaapiclasses serves the columns of its type. */
public class ClassLoaderTest {

    @Test
    public void storedClassServesItsType() throws Exception {
        Path dir = Files.createTempDirectory("javaapiclasses");
        Path source = dir.resolve("CodeValue.java");
        Files.writeString(source, "public class CodeValue extends informix.api.builtin.ifx_lvarchar {\n"
            + "  public CodeValue(informix.api.TypeInfo t) { super(t); }\n"
            + "  public String toString() { return \"code:\" + super.toString(); }\n}\n");
        // The compiler returns 0 on success. target/classes is added to the class path so the
        // informix.api superclass and constructor type resolve.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-cp", System.getProperty("java.class.path") + java.io.File.pathSeparator + "target/classes",
            "-d", dir.toString(), source.toString()));
        byte[] bytes = Files.readAllBytes(dir.resolve("CodeValue.class"));

        Connection conn = Db.open();
        Query q = conn.query();
        // Deletes any earlier class row and rebuilds the domain and table so each run starts from
        // the same state.
        q.execForStatus("delete from javaapiclasses where japicl_classname = 'cl_code';"
            + " drop table if exists cl_items; drop domain if exists cl_code; create domain cl_code as text;"
            + " create table cl_items (c cl_code); insert into cl_items values ('A7')");
        Value name = conn.factory().makeInstance("lvarchar");
        name.fromString("cl_code");
        LargeObjectImpl code = (LargeObjectImpl) conn.factory().makeInstance("blob");
        code.fromInputStream(new ByteArrayInputStream(bytes));
        assertTrue(conn.statement("insert into javaapiclasses values (?, ?)").exec(new Value[] { name, code }));
        conn.close();

        Connection fresh = Db.open();
        Value v = fresh.query().execOneRow("select c from cl_items").column(0);
        // The class has no package because the generated source declares none.
        assertEquals("CodeValue", v.getClass().getName());
        assertEquals("code:A7", v.toString());
        // Removes the class row so it does not stay behind for other tests.
        fresh.query().execForStatus("delete from javaapiclasses where japicl_classname = 'cl_code'");
        fresh.close();
    }
}
