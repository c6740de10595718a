/*
 * Writes Java values into a MiValue through native setters, each returning an int status. When the
 * value is a MiColVal, the writer registers itself with incWriters on construction and unregisters
 * with decWriters in detachWriter, or otherwise in finalize. mi_large_object and mi_oid pass their
 * arguments to the package-private native writers, with the file name first turned into a
 * MiLOBHandle.
 */
package informix.api.direct.libmi;

/**
 * MI value writer
 *
 */
public class MiValueWriter extends MiValueAccessor 
{
    static final int ALLOC_ERROR = -1;

	public MiValueWriter(MiValue v)
	{
		super(v);

        if (v instanceof MiColVal) 
        {
            ((MiColVal)v).incWriters();
        }
	}

	//MI_VALUE_write_bytes
	public native int bytes(byte[] bytes, int len);

	//MI_VALUE_write_cstring
	public native int cstring(String str);

	public void detachWriter() 
	{
        if (value != null && value instanceof MiColVal) 
        {
            ((MiColVal)value).decWriters();
            // Clearing value after the decrement stops finalize from decrementing the same count a
            // second time.
            value = null;
        }
    }

    public void finalize() 
    {
        if (value != null && value instanceof MiColVal) 
        {
            ((MiColVal)value).decWriters();
        }
    }
  
	//MI_VALUE_write_large_object
	native int impl_mi_large_object(MiLOBHandle lob);

	//MI_VALUE_write_oid
	native int impl_mi_write_oid(MiOID lv);

	//MI_VALUE_write_double
	public native int mi_double(double val); //set_double

	//MI_VALUE_write_int8
	public native int mi_int8(long val); //set_int8

	//MI_VALUE_write_integer
	public native int mi_integer(int val); //set_integer

	public int mi_large_object(String fileName)
	{
		return impl_mi_large_object(MiLOBHandle.fromString(fileName));
	}

  	//MI_VALUE_write_lvarchar
	public native int mi_lvarchar(String str); //set_lvarchar

	public int mi_oid(MiOID lval)
	{
		return impl_mi_write_oid(lval);
	}

	//MI_VALUE_write_real
	public native int mi_real(float val); //set_real

	//MI_VALUE_write_smallint
	public native int mi_smallint(short val); //set_smallint
}
