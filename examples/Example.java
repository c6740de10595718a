import informix.api.Connection;
import informix.api.Query;
import informix.api.Row;
import informix.api.direct.DirectCredentials;

/**
 * The library's start: connects with the defaults of the native library (null fields), creates a
 * table, inserts rows and prints them back. Run as the README says.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Connection conn = new DirectCredentials(null, null, null, null).connection();
        conn.open();
        Query q = conn.query();
        q.execForStatus("drop table if exists example_items");
        q.execForStatus("create table example_items (id integer, name varchar(20), price decimal(8,2))");
        q.execForStatus("insert into example_items values (1, 'apple', 0.50)");
        q.execForStatus("insert into example_items values (2, 'pear', 1.25)");
        q.execForIteration("select id, name, price from example_items order by id");
        for (Row r; (r = q.nextRow()) != null; )
            System.out.println(r.column(0) + " " + r.column(1) + " " + r.column(2));
        conn.close();
    }
}
