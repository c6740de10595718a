/*
 * Container whose columns are fetched as Values by index or by name, with a column count.
 */
package informix.api;

public interface Row
    extends informix.api.Container {

    Value column(int i)
        throws DBException;

    Value column(String s)
        throws DBException;

    int numColumns()
        throws DBException;
}
