/*
 * Wraps native type descriptors and keeps them in one static Hashtable keyed by type name. On a
 * cache miss, GetDescriptor with a connection resolves the type string natively and stores the
 * result under its reported name, or under the requested string when the name is null.
 * GetDescriptor with a row descriptor builds a key such as row{integer, lvarchar} from the column
 * type names and caches a MiTransientTypeDesc under it. mi_element_typedesc adds the element
 * descriptors it returns to the same cache.
 */
package informix.api.direct.libmi;

import java.util.Hashtable;

/**
 * MiTypeDescriptor class
 *
 */
public class MiTypeDescriptor 
{
	public final static String TransientTypeName = "<transient>";
	/**
	 * typeDesc holds the native handle; typeID is read from native code once, in the constructor.
	 */
	long typeDesc, typeID;
	protected Object userData;
	static Hashtable typeCache = new Hashtable();

	public MiTypeDescriptor(long lval)
	{
		typeDesc = lval;
		// Runs after typeDesc is assigned, so the native call sees the handle that was just
		// stored.
		typeID = mi_typedesc_typeid();
	}

	public static MiTypeDescriptor getDescriptor(String s)
	{
		return (MiTypeDescriptor)typeCache.get(s);
	}

	//MI_CONNECTION_get_typedesc
	public static MiTypeDescriptor GetDescriptor(MiConnHandle cHandle, String typeName)
	{
		MiTypeDescriptor td = (MiTypeDescriptor)typeCache.get(typeName);
		if (td == null)
		{
			// Reached only on a cache miss; the connection's handle is passed as a long together
			// with the requested type string.
			long tdHandle = mi_typestring_to_typedesc(cHandle.asLong(), typeName); //MI_CONNECTION get_typedesc
			td = new MiTypeDescriptor(tdHandle);

			if(td.mi_get_name() != null)
			{   	
				putDescriptor(td.mi_get_name(), td);
			}

			else
			{
				putDescriptor(typeName, td);
			}
		}    	
		return td;    	  	
	}

	public static MiTypeDescriptor GetDescriptor(MiRowDescriptor rd)	
	{
		// The key is built from the column types; a cached descriptor serves only the row descriptor
		// it was made with, and one made for another takes its place.
		String typeName = typeName(rd);
		MiTypeDescriptor td = (MiTypeDescriptor)typeCache.get(typeName);

		if (td == null || td.mi_get_row_desc().getHandle() != rd.getHandle())
		{
			td = new MiTransientTypeDesc(rd);
			typeCache.put(typeName,td);
		}
		return td;
	}

	//MI_TYPEDESC_get_constructor
	public native MiTypeDescriptor mi_constructor_typedesc();

	public native MiTypeDescriptor implElementTypedesc();

	//MI_TYPEDESC_get_element_typedesc
	public MiTypeDescriptor mi_element_typedesc()
	{
		MiTypeDescriptor result = implElementTypedesc();
		// Caches the element type only when its name is absent, so an existing entry under that
		// name is kept.
		if (MiTypeDescriptor.getDescriptor(result.mi_get_name()) == null) 
		{
			MiTypeDescriptor.putDescriptor(result.mi_get_name(), result);
		}
		return result;
	}

	public native String mi_full_name();

	//MI_TYPEDESC_get_length
	public native int mi_get_length();

	//MI_TYPEDESC_get_maxlen
	public native int mi_get_maxlength();

	//MI_TYPEDESC get_name
	public native String mi_get_name();

	//MI_TYPEDESC_get_precision
	public native int mi_get_precision();

	//MI_TYPEDESC_get_row_desc
	public native MiRowDescriptor mi_get_row_desc();

	//MI_TYPEDESC_get_scale
	public native int mi_get_scale();

	//MI_TYPEDESC_get_source_type
	public native MiTypeDescriptor mi_get_source_type();

   public native boolean mi_is_collection();

   public native boolean mi_is_complex();

	public native boolean mi_is_constructor();

	//MI_TYPEDESC_is_distinct
	public native boolean mi_is_distinct();

	//MI_TYPEDESC_is_list
	public native boolean mi_is_list();

	public native boolean mi_is_multiset();

	//MI_TYPEDESC_is_ref
	public native boolean mi_is_ref();

	public native boolean mi_is_reference();

	//MI_TYPEDESC_is_row
	public native boolean mi_is_row();

	//MI_TYPEDESC_is_set
	public native boolean mi_is_set();

	public native String mi_owner();

	private native long mi_typedesc_typeid();

	private static native long mi_typestring_to_typedesc(long conHandle,String typeName);

	static void putDescriptor(String name, MiTypeDescriptor td)
	{
		typeCache.put(name, td);
	}

	static String typeName(MiRowDescriptor rd)
	{
		// Lists the column type names in position order; for example, columns of types integer and
		// lvarchar give row{integer, lvarchar}, and a descriptor with no columns gives row{}.
		StringBuffer sb = new StringBuffer("row{");
		int ncols = rd.mi_column_count();
		for (int i=0; i<rd.mi_column_count(); i++)
		{
			sb.append(rd.mi_column_type_name(i));
			// The separator goes only between names, never after the last one.
			if (i<ncols-1)
			{
				sb.append(", ");
			}
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Returns whatever object a caller attached; the class itself never reads this field.
	 */
	public Object userData() 
	{
		return userData;
	}

	public void userData(Object ud) 
	{
		userData = ud;
	}
	
}
