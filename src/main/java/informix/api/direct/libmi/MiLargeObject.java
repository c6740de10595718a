/*
 * Open large object identified by an int descriptor and, optionally, its connection, with native
 * calls to stat, seek, read, write and close it.
 */
package informix.api.direct.libmi;

public class MiLargeObject
{
    /**
     * The open flags are distinct bits from bit 1 upward, so they can be ORed together; for
     * example RDWR|APPEND is 8|32 = 40.
     */
    public static final int RDONLY = 0x1<<1;
	public static final int WRONLY = 0x1<<2;
    public static final int RDWR   = 0x1<<3;
    public static final int TRUNC  = 0x1<<4;
    public static final int APPEND = 0x1<<5;
    /**
     * Whence values for mi_seek and mi_readwithseek: the offset counts from the start, the current
     * position or the end.
     */
    public static final int SET    = 0;
 	public static final int CUR = 1;
	public static final int END = 2;

	private int desc      = 0; 
	private MiConnHandle connHandle;
	public MiLargeObject(){connHandle = null;desc = 0;}
	public MiLargeObject(int ifmxDesc){desc = ifmxDesc; connHandle = null;}
	public MiLargeObject(int ifmxDesc,MiConnHandle cHandle){desc = ifmxDesc; connHandle = cHandle;}
	public static native MiLargeObject  mi_open(MiConnHandle handle, MiLOBHandle lobHandle, int flags); 
	public native MiLOBStat     mi_stat();
	public native int     mi_seek(int offset, int whence);
	public MiLOBInfo    mi_info(){return null;};
	public native int     mi_close();
	public native int     mi_read(byte[]buf, int nbytes);
	public native int     mi_readwithseek(byte[]buf, int nbytes, int offset, int whence);
	public native int     mi_write(byte[]buf, int nbytes);
	public native int     mi_tell();		
	public int     mi_unlink(){return 0;};
	public long    mi_pin(){return 0;};
	public void    mi_unpin(){};
}
