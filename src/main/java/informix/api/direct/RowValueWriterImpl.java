package informix.api.direct;

import informix.api.Connection;
import informix.api.TypeInfo;
import informix.api.Value;

/**
 * Row writer whose mi_row accepts the values but writes nothing.
 */
class RowValueWriterImpl extends ValueWriterImpl
{
	
RowValueWriterImpl( Connection c, TypeInfo ti )
{
  super(c, ti  );
}
/**
 * Writes out the row's <code>Value</code> instances;
 * does nothing and always returns 0.
 */

public int mi_row(Value[] values)	{ return 0; }
}
