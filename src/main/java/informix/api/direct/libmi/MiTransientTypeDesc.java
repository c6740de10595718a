/*
 * Stands in for a row type known only from a row descriptor. It is built with handle 0, reports
 * itself as a row type named TransientTypeName and answers -1 for length, maximum length,
 * precision and scale. It returns the wrapped row descriptor and no source type.
 */
package informix.api.direct.libmi;

/**
 * MI_TYPEDESC related
 *
 */
class MiTransientTypeDesc extends MiTypeDescriptor 
{
	MiRowDescriptor rowdesc;

	MiTransientTypeDesc(MiRowDescriptor rd)
	{
		super(0);
		this.rowdesc = rd;
	}

	public int mi_get_length()
	{
		return -1;
	}

	public int mi_get_maxlength()
	{
		return -1;
	}

	public String mi_get_name()
	{
		return TransientTypeName;
	}

	public int mi_get_precision()
	{
		return -1;
	}

	public MiRowDescriptor mi_get_row_desc() 
	{
		return rowdesc;
	}

	public int mi_get_scale()
	{
		return -1;
	}

	public MiTypeDescriptor mi_get_source_type()
	{
		return null;
	}

	public boolean mi_is_ref()
	{
		return false;
	}

	public boolean mi_is_row()
	{
		return true;
	}

	public boolean mi_is_set()
	{
		return false;
	}
}
