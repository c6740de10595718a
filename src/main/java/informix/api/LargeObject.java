package informix.api;

// Referenced classes of package informix.api:
//            ErrorManagedValue, DBException

public interface LargeObject
    extends ErrorManagedValue {

    /**
     * Mirrors LargeObjectManager's open, close, read, write, seek and length, without isNull or
     * size.
     */
    boolean close()
        throws DBException;

    long length()
        throws DBException;

    boolean open()
        throws DBException;

    int read(byte abyte0[], int i)
        throws DBException;

    long seek(long l, int i)
        throws DBException;

    int write(byte abyte0[], int i)
        throws DBException;
}
