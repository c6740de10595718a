/*
 * Scrollable SeqSet that can be opened and closed, moved to an absolute row, a relative offset or
 * a direction, and checked for read-only and scrollable modes.
 */
package informix.api;

public interface Set
    extends informix.api.SeqSet {

    Value absolutePosition(int row)
        throws DBException;

    boolean close()
        throws DBException;

    boolean isReadOnly()
        throws DBException;

    boolean isScrollable()
        throws DBException;

    boolean open()
        throws DBException;

    Value position(char direction)
        throws DBException;

    Value relativePosition(int offset)
        throws DBException;

    /**
     * Direction codes 0 to 3 passed as chars to position, whereas CursorManager.position takes an
     * int.
     */
    static final char NEXT = '\0';
    static final char PRIOR = '\001';
    static final char FIRST = '\002';
    static final char LAST = '\003';
}
