/*
 * Runs SQL text in several forms. It can return a status flag, a single Row or a whole Set, while
 * execForIteration together with nextRow reads rows one at a time, optionally into a supplied Row.
 * Column types come from rowTypeInfo.
 */
package informix.api;

public interface Query
    extends QuerySubmitter {

    boolean execForIteration(String s)
        throws DBException;

    boolean execForStatus(String s)
        throws DBException;

    Row execOneRow(String s)
        throws DBException;

    Set execToSet(String s)
        throws DBException;

    boolean flush()
        throws DBException;

    Row nextRow()
        throws DBException;

    Row nextRow(Row row)
        throws DBException;

    RowTypeInfo rowTypeInfo()
        throws DBException;

    static final int TF_QUERY = 10;
}
