/*
 * ErrorManaged handle on large object data that can be opened, read and written through byte
 * buffers with a count, moved with seek, and closed. It reports a null state, a long length and an
 * int size. Each call may throw DBException.
 */
package informix.api;

public interface LargeObjectManager
    extends ErrorManaged {

    boolean close()
        throws DBException;

    boolean isNull()
        throws DBException;

    long length()
        throws DBException;

    boolean open()
        throws DBException;

    int read(byte buffer[], int count)
        throws DBException;

    long seek(long offset, int whence)
        throws DBException;

    int size()
        throws DBException;

    int write(byte buffer[], int count)
        throws DBException;

    /**
     * Values 0 to 2 for seek's whence argument.
     */
    static final int ABSOLUTE = 0;
    static final int RELCURRENT = 1;
    static final int RELEND = 2;
    /**
     * Another member of the TF_ family, whose values stay distinct across the interfaces.
     */
    static final int TF_LARGEOBJECT = 8;
}
