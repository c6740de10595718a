/*
 * Holds a binary value as one in-memory byte array with a single cursor, `bufPos`, and reads,
 * writes and seeks over that array in the manner of a large object. The array is filled whole from
 * an input stream, a string or a `ValueReader`, and each of these resets the cursor to zero.
 * `read`, `write` and `seek` all move the same cursor, so each call starts where the last one
 * stopped. `toUDT` sends the whole array as a length followed by the bytes. Trace output from
 * `print` and `println` appears only while the shared `tlev` is above zero.
 */
package informix.api.builtin;

import informix.api.DBClientException;
import informix.api.DBConversionException;
import informix.api.DBException;
import informix.api.InputStreamConvertible;
import informix.api.LargeObject;
import informix.api.LargeObjectManager;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ifx_byte extends ErrorManagedValueImpl
        implements LargeObject, InputStreamConvertible {
    
    /**
     * Trace level shared by every instance; nothing is printed while it is zero or below.
     */
    protected static int tlev;
    final static boolean DEBUG = true;
    
    /**
     * A null `buf` means there is no data, and `length` then reports -1; `bufPos` is the cursor
     * shared by `read`, `write` and `seek`.
     */
    protected byte buf[] = null;
    protected int bufPos = 0;
    /**
     * Caps the hex dump in `fromUDT` at this many bytes.
     */
    protected static final int MAX_DEBUG_SIZE = 80;
    
    public ifx_byte() {
        super();
    }
    
    public ifx_byte(TypeInfo typeinfo) {
        super(typeinfo);
    }
    
    /**
     * Drops the data, so a later `length` returns -1 and `write` starts a fresh array.
     */
    public boolean close() {
        println("ifx_byte.close()");
        buf = null;
        bufPos = 0;
        return true;
    }
    
    /**
     * Reads in 8192-byte chunks until `read` returns 0 or -1; a 20000-byte stream arrives as 8192,
     * 8192 and 3616. A null stream returns false and leaves the value as it was.
     */
    public boolean fromInputStream(InputStream inp) throws DBException {
        if (inp == null)
            return false;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte data[] = new byte[8192];
            int c;
            while (true) {
                c = inp.read(data);
                if (c <= 0)
                    break;
                else
                    baos.write(data, 0, c);
            }
            buf = baos.toByteArray();
            bufPos = 0;
            isNull = (buf == null);
            return true;
        } catch (IOException e) {
            isNull = true;
            throw new DBClientException(e.getMessage());
        }
    }
    
    public boolean fromString(String str) throws DBConversionException {
        println("ifx_byte.fromString()");
        // One byte per char: `getBytes(int,int,byte[],int)` keeps only the low eight bits of each
        // char, so a two-char string gives two bytes. A null `str` throws at `length()`.
        buf = new byte[str.length()];
        str.getBytes(0, buf.length, buf, 0);
        bufPos = 0;
        isNull = (buf == null);
        return true;
    }
    
    public void fromUDT(ValueReader reader) {
        println("ifx_byte.fromUDT()");
        int len = reader.length();
        // A length of -1 is a null on the wire; `buf` and `bufPos` are left untouched.
        if (len == -1) {
            isNull = true;
            return;
        }
        buf = reader.bytes(len);
        bufPos = 0;
        int testSize = len;
        if (testSize > MAX_DEBUG_SIZE)
            testSize = MAX_DEBUG_SIZE;
        println("Size of byte array "+len);
        println("Dump of "+testSize+" bytes of data");
        // Prints up to 80 bytes in hex, ten per line; the bytes are signed, so 0xFF prints as
        // "-1".
        for (int i = 0; i < testSize; i++) {
            print(" " + Integer.toString(buf[i], 16));
            if ((((i + 1) % 10) == 0))
                println("");
        }
        println("");
        isNull = (buf == null);
    }
    
    /**
     * This is the full array size, whatever the cursor position.
     */
    public long length() {
        if (buf != null)
            return buf.length;
        else
            return -1;
    }
    
    /**
     * Holds no state to open; it only traces.
     */
    public boolean open() {
        println("ifx_byte.open()");
        return true;
    }
    
    void print(String str) {
        if (tlev > 0)
            System.out.print(str);
    }
    
    void println(String str) {
        if (tlev > 0)
            System.out.println(str);
    }
    
    /**
     * Copies from the cursor into the start of `buffer` and returns the count, or -1 when there is
     * no data. With a 10-byte `buf`, `bufPos` 6 and `size` 8, the sum 14 is not below 10, so 4
     * bytes are copied and `bufPos` becomes 10. The next call then returns 0.
     */
    public int read(byte buffer[], int size) {
        int rSize = -1;
        
        println("ifx_byte.read(buf, " + size + ") bufPos " + bufPos);
        if (buf != null) {
            if (bufPos + size < buf.length)
                rSize = size;
            else
                rSize = buf.length - bufPos;
            System.arraycopy(buf, bufPos, // src,start
                    buffer, 0, // dest,start
                    rSize);
            bufPos += rSize;
        }
        
        return rSize;
    }
    
    
    // whence: ABSOLUTE = from start, RELCURRENT = from current position, RELEND = back from end
    public long seek(long offset, int whence) {
        // Returns the new cursor position, or -1 with the cursor unchanged. `ABSOLUTE` needs 0 <=
        // offset < length. On a 10-byte array, `RELEND` with offset 3 gives position 7. Every case
        // except the default reads `buf.length`, so data must be present.
        long rtnCode = 0;
        
        println("ifx_byte.seek(" + offset + " , " + whence + ")");
        switch (whence) {
        case LargeObjectManager.ABSOLUTE:
            if ((offset < buf.length) && (offset >= 0))
                bufPos = (int) offset;
             else
                rtnCode = -1;
            break;
            
        case LargeObjectManager.RELCURRENT:
            if (bufPos + offset < buf.length)
                bufPos += offset;
            else
                rtnCode = -1;
            break;
            
        case LargeObjectManager.RELEND:
            if ((buf.length - offset) >= 0)
                bufPos = buf.length - (int) offset;
            else
                rtnCode = -1;
            break;
            
        default:
            rtnCode = -1;
            break;
        }
        
        if (rtnCode < 0)
            return rtnCode;
        else
            return bufPos;
    }
    
    /**
     * Narrows `length` to an int and keeps the -1 for no data.
     */
    public int size() {
        return (int) length();
    }
    
    /**
     * `ByteArrayInputStream` reads the array itself from its start, without copying it and without
     * using `bufPos`.
     */
    public InputStream toInputStream() throws DBConversionException {
        if (buf != null)
            return new ByteArrayInputStream(buf);
        else
            return null;
    }
    
    /**
     * The cursor is ignored: the whole array is written, and a null array sends a null.
     */
    public void toUDT(ValueWriter writer) {
        println("ifx_byte.toUDT()");
        if (buf == null) {
            writer.nullify();
            return;
        } else {
            writer.length(buf.length);
            writer.bytes(buf);
        }
    }
    
    /**
     * Tracing is never turned on here; the call always reports false.
     */
    public boolean traceSet(int fName, int level) {
        return false;
    }
    
    /**
     * Writes the whole array at the cursor; a null `arr` throws at `arr.length`.
     */
    public int write(byte arr[]) {
        return write(arr, arr.length);
    }
    
    /**
     * Writes `len` bytes at the cursor and overwrites bytes already there. When the write runs
     * past the end, the array grows to exactly `bufPos + len`. With a 10-byte `buf`, `bufPos` 8
     * and `len` 5, a 13-byte array is made, the old 10 bytes are copied, the new data fills
     * positions 8 to 12, and `bufPos` ends at 13.
     */
    public int write(byte arr[], int len) {
        println("ifx_byte.write(buf," + len + ")");
        
        if (buf == null) {
            buf = new byte[len];
            bufPos = 0;
        } else {
            if ((bufPos + len) > buf.length) {
                byte[] newBuf = new byte[(bufPos + len)];
                System.arraycopy(buf, 0, newBuf, 0, buf.length);
                buf = newBuf;
            }
        }
        
        System.arraycopy(arr, 0, buf, bufPos, len);
        bufPos += len;
        
        // `buf` is always non-null at this point, so the value becomes non-null.
        isNull = (buf == null);
        return len;
    }
}
