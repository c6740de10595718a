/*
 * Checks how errors and warnings reach a live connection. A missing table raises DBServerException
 * with SQLSTATE 42P01, and the connection stays usable. A server warning reaches a registered
 * WarningCallback. A callback returning true ends the chain, and the failure then shows as a false
 * result with errorOccurred set, with no exception thrown. Tracing writes the executed statement.
 */
package informix.api.direct;

import static org.junit.Assert.*;

import informix.api.Callback;
import informix.api.DBException;
import informix.api.DBServerException;
import informix.api.ErrorManaged;
import informix.api.Query;
import informix.api.WarningCallback;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** J11: server errors, warnings, callbacks and tracing. */
public class ErrorTest extends Db {

    @Test
    public void serverErrorCarriesItsSqlState() throws Exception {
        try {
            conn.query().execForIteration("select * from no_such_table");
            fail("query of a missing table");
        } catch (DBServerException e) {
            assertEquals("42P01", e.SQLState());
        }
        // The same connection still answers a query after the error.
        assertEquals("1", conn.query().execOneRow("select 1").column(0).toString());
    }

    @Test
    public void warningsReachWarningCallback() throws Exception {
        List<String> warnings = new ArrayList<>();
        conn.registerCallback(new WarningCallback() {
            public boolean Warning(String s, ErrorManaged em, Object o, DBException e) {
                warnings.add(s);
                return true;
            }
            public boolean error(String s, ErrorManaged em, Object o, DBException e) {
                return false;
            }
        }, null);
        // The PL/pgSQL block raises a warning but succeeds, and only the warning's message text
        // reaches the callback.
        assertTrue(conn.query().execForStatus("do $$ begin raise warning 'careful'; end $$"));
        assertEquals(List.of("careful"), warnings);
    }

    @Test
    public void callbacksAreChainedNewestFirst() throws Exception {
        List<String> calls = new ArrayList<>();
        conn.registerCallback((Callback) (s, em, o, e) -> { calls.add("connection"); return false; }, null);
        q.registerCallback((Callback) (s, em, o, e) -> { calls.add("query " + o); return false; }, "older");
        // This newest callback returns true, so neither the older query callback nor the
        // connection callback runs.
        q.registerCallback((Callback) (s, em, o, e) -> { calls.add("query " + o); return true; }, "newer");
        assertFalse(q.execForStatus("select * from no_such_table"));
        assertTrue(q.errorOccurred());
        assertEquals(List.of("query newer"), calls);
    }

    @Test
    public void failedQueryLeavesTheCallbackChain() throws Exception {
        List<String> calls = new ArrayList<>();
        conn.registerCallback((Callback) (s, em, o, e) -> { calls.add("connection"); return false; }, null);
        // Each query gets its own callback, while the connection callback is shared by both.
        Query a = conn.query(), b = conn.query();
        a.registerCallback((Callback) (s, em, o, e) -> { calls.add("A"); return false; }, null);
        b.registerCallback((Callback) (s, em, o, e) -> { calls.add("B"); return false; }, null);
        for (Query query : new Query[] { a, b }) {
            // The list is cleared on each pass, so only the second query's run is checked: its own
            // callback first, then the connection's, with nothing from query a.
            calls.clear();
            try {
                query.execForStatus("select * from no_such_table");
                fail("query of a missing table");
            } catch (DBServerException e) {
            }
        }
        assertEquals(List.of("B", "connection"), calls);
    }

    @Test
    public void tracePrintsWhatIsSet() throws Exception {
        StringWriter out = new StringWriter();
        q.traceFile(new PrintWriter(out, true));
        q.traceSet(10, 10);
        q.execForStatus("select 1");
        assertTrue(out.toString(), out.toString().contains("select 1"));
        // A tracePrint call with 50 in place of the 10 passed to traceSet above writes nothing.
        q.tracePrint(10, 50, "not at this level");
        assertFalse(out.toString().contains("not at this level"));
    }
}
