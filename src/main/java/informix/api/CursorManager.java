/*
 * Drives a cursor over query results. It is opened plain, with an array of input Values, or with a
 * Row, then moved with position, absolutePosition or relativePosition, and read with fetch. Rows
 * are changed through update or delete against a named cursor. As a QuerySubmitter it also reports
 * rows affected and query text.
 */
package informix.api;

public interface CursorManager extends QuerySubmitter {

    Value absolutePosition(int row)
        throws DBException;

    boolean bindName(String inputName, int index)
        throws DBException;

    boolean close()
        throws DBException;

    boolean delete(String cursorName, Row row)
        throws DBException;

    Value fetch()
        throws DBException;

    Value fetch(Value value)
        throws DBException;

    int flags()
        throws DBException;

    boolean isReadOnly()
        throws DBException;

    boolean isScrollable()
        throws DBException;

    String name()
        throws DBException;

    boolean open()
        throws DBException;

    boolean open(Value values[])
        throws DBException;

    boolean open(Row row)
        throws DBException;

    Value position(int direction)
        throws DBException;

    Value relativePosition(int offset)
        throws DBException;

    RowTypeInfo rowTypeInfo()
        throws DBException;

    boolean update(String cursorName, Row row)
        throws DBException;

    /**
     * Cursor flag bits are distinct powers of two (2, 4, 8, 16, 32, 4096), so they combine with
     * bitwise OR; for example, SCROLL|HOLD is 40.
     */
    static final int UPDATEABLE = 4096;
    static final int SENSITIVE = 2;
    static final int READONLY = 4;
    static final int SCROLL = 8;
    static final int REOPT = 16;
    static final int HOLD = 32;
    /**
     * TF_CURSOR belongs to the TF_ family. Its value 20 would read as REOPT|READONLY if it were
     * mixed into cursor flags.
     */
    static final int TF_CURSOR = 20;
}
