/*
 * Wraps a native row descriptor handle and exposes per-column metadata through native methods,
 * keyed by a column position or, for mi_column_id, by a column name. The handle is set once by the
 * constructor and read back by getHandle. MiTypeDescriptor compares these handles to decide
 * whether a cached transient row type still belongs to the same descriptor.
 */
package informix.api.direct.libmi;

/**
 * Native row descriptor.
 */
public class MiRowDescriptor
{
	/**
	 * Stays zero when the no-argument constructor is used; nothing in this class changes it after
	 * construction.
	 */
	private long ptrVal = 0; // native row descriptor handle

	public MiRowDescriptor(){}
	/**
	 * Two objects wrapping the same handle count as the same descriptor for the type cache,
	 * because it compares handles and not object identity.
	 */
	public MiRowDescriptor(long lv){ptrVal=lv;}

	// Returns the native handle
	public long getHandle()
	{
		return ptrVal;
	}

	public native int mi_column_bound(int position);
	public native String mi_column_constructor_id(int position);
	public native String mi_column_constructor_name(int position);
	public native int mi_column_count();
	public native int mi_column_id(String columnName);
	public native boolean mi_column_is_arrayof(int position);
	public native boolean mi_column_is_composite(int position);
	public native boolean mi_column_is_ref(int position);
	public native boolean mi_column_is_setof(int position);
	public native String mi_column_name(int position);
	public native boolean mi_column_nullable(int position);
	public native int mi_column_parameter(int position);
	public native String mi_column_subtype_id(int position);
	public native String mi_column_subtype_name(int position);
	public native int mi_column_type_align(int position);
	public native int mi_column_type_bound(int position);
	public native int mi_column_type_byvalue(int position);
	public native String mi_column_type_id(int position);
	public native int mi_column_type_length(int position);
	public native String mi_column_type_name(int position);
	public native int mi_column_type_parameter(int position);
    public native MiRowDescriptor mi_composite_column_desc(int position);
	public native MiTypeDescriptor mi_get_column_typedesc(int position);
}
