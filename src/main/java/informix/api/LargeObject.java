/*
 * Error-managed Value with open and close, read and write of count bytes through a buffer, seek by
 * offset and whence, and a long length.
 */
package informix.api;

public interface LargeObject
    extends ErrorManagedValue {

    boolean close()
        throws DBException;

    long length()
        throws DBException;

    boolean open()
        throws DBException;

    int read(byte buffer[], int count)
        throws DBException;

    long seek(long offset, int whence)
        throws DBException;

    int write(byte buffer[], int count)
        throws DBException;
}
