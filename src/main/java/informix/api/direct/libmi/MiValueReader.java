/*
 * Reads a MiValue as Java types. For a value built from a pointer-and-length datum, the numeric
 * readers convert the stored pointer field directly, and the string readers pass that pointer and
 * its length to a native helper. Other values go to the native readers. Byte reads work only on
 * MiColVal values and advance the shared position, while mi_collection and mi_row cast the value
 * when its class matches and return null otherwise.
 */
package informix.api.direct.libmi;

/**
 * MI_ValueReader
 *
 */
public class MiValueReader extends MiValueAccessor 
{
    public MiValueReader(MiValue v)
    {
        super(v);
    }

    public byte[] bytes()
    {
        byte[] bytes = null;
        if (value instanceof MiColVal)
        {
            bytes = ((MiColVal)value).asBytes();
            // Leaves currPos on the last index, for example 4 after a 5-byte value, so a following
            // bytes(len) call copies at most one byte.
            if (bytes != null)
                currPos =  bytes.length-1; // set marker to end of string.
        }
        return bytes; // entire buffered value
    }

    //MI_VALUE_read_bytes
	public byte[] bytes(int len)
	{
		byte[] ret = null;
        // Returns null when len is zero or less, or when the value is null or is not a MiColVal.
        if (len > 0 && value != null && value instanceof MiColVal ) 
        {
            byte[] rawBytes = ((MiColVal)value).asBytes();
            byte[] cannedBytes = new byte[len];
            if (rawBytes == null) 
            {
                return null;
            }
            // Copies at most the raw bytes left after currPos, starting there and advancing it. For
            // example, len 10 over 6 raw bytes from 0 copies 6 and leaves the last 4 as zero.
            int fillLength = (len > rawBytes.length - currPos) ? rawBytes.length - currPos : len;
            for (int i = 0; i < fillLength; i++) 
            {
                cannedBytes[i] = rawBytes[currPos];
                currPos++;
            }			
            ret = cannedBytes;	
			
        }

		return ret;
	}

	//MI_VALUE_read_cstring
	public String cstring()
	{
		// A datum value goes to mi_get_vardata with its recorded length; any other value goes to
		// cstringNative.
		return value.fromMIDATUM() ? mi_get_vardata (value.asLong(), value.getLength()):cstringNative();
	}

	public native String cstringNative();

	MiLOBHandle impl_mi_large_object()
	{
		return value.fromMIDATUM() ? null : impl_mi_large_objectNative();
	}

	native MiLOBHandle impl_mi_large_objectNative();
	native MiOID impl_mi_read_oid();

 	//MI_VALUE_read_collection
	public MiCollection mi_collection()
	{
		return (value instanceof MiCollection) ? (MiCollection)value : null;
	}

	//MI_VALUE_read_double
	public double mi_double()
	{
		// The cast converts the stored field numerically, so a stored 3 gives 3.0 and not a
		// reinterpretation of its bits.
		return value.fromMIDATUM() ? (double)value.asLong(): mi_doubleNative();
	}

	public native double mi_doubleNative();
	public native String mi_get_vardata(long ptr, long len);
	//MI_VALUE_read_int8
	public long mi_int8()
	{
		  return value.fromMIDATUM() ? value.asLong():mi_int8_Native();
	}

	public native long mi_int8_Native();
	//MI_VALUE_read_integer
	public int mi_integer()
	{
        // Narrowing keeps the low 32 bits of the stored field, so 4294967301 (2^32 + 5) gives 5.
        return value.fromMIDATUM() ? (int)value.asLong(): mi_integerNative();
	}

	public native int mi_integerNative();
	//MI_VALUE_read_large_object
	public MiLOBHandle mi_large_object()
	{
		return value.fromMIDATUM() ? impl_mi_large_objectNative():impl_mi_large_objectNative();
	}

	//MI_VALUE_read_lvarchar
	public String mi_lvarchar()
	{
        // A datum value is converted by lvarcharToString using its recorded length, as in cstring.
        return value.fromMIDATUM() ? lvarcharToString(value.asLong(), value.getLength()): mi_lvarcharNative();
	}

	public native String mi_lvarcharNative();
	//MI_VALUE_read_oid
	public MiOID mi_oid()
	{
		return impl_mi_read_oid();
	}

	//MI_VALUE_read_real
	public float mi_real()
	{
		return value.fromMIDATUM() ? (float)value.asLong() : mi_realNative();
	}

	public native float mi_realNative();
	//MI_VALUE_read_row
	public MiRow mi_row()
	{
		  return (value instanceof MiRow) ? (MiRow)value : null;
	}

	//MI_VALUE_read_smallint
	public short mi_smallint()
	{
		// Keeps only the low 16 bits, for example 65537 becomes 1.
		return value.fromMIDATUM() ? (short)value.asLong() : mi_smallintNative();
	}

	public native short mi_smallintNative();
	protected native String lvarcharToString(long ptr, long len);
}
