package informix.api.direct;

import informix.api.Connection;
import informix.api.DBException;
import informix.api.RowTypeInfo;
import informix.api.Value;
import informix.api.ValueDescriptor;
import informix.api.ValueReader;
import informix.api.direct.libmi.MiRow;
import informix.api.direct.libmi.MiValue;

/**
 * Fill out row values after getting a row type.
 */

class RowValueReaderImpl
extends ValueReaderImpl
implements ValueReader
{
	int length;
	Value [] vals;
	Connection conn;
	
RowValueReaderImpl( ValueDescriptor vd, MiRow r )
throws DBException
{
  super(vd);
  conn = vd.connection();
  // One Value per column of the row type, each made by the connection's factory.
  vals = new Value[((RowTypeInfo) typeinfo).columnCount()];
  RowTypeInfo rowti = (RowTypeInfo) typeinfo;
  for( int l = 0; l < vals.length; l++ )
    {
      vals[l] = conn.factory().makeInstance(rowti.columnType(l));
      MiValue val = r.mi_value(l);
      boolean isnull = false;
      // A zero pointer from the library marks the column as NULL.
      if( val.asLong() == 0) isnull = true;
	  // Each descriptor carries the column type, null flag, raw value, container and column
	  // position; the connection fills both connection arguments.
	  ValueDescriptorImpl valdes = new ValueDescriptorImpl (	rowti.columnType(l),
															vd.connection(),
															vd.connection(),
															isnull,
															val, 
															vd.container(),
															l
														   );
      vals[l].Init(valdes);
    }
}
/**
 * Returns the length field of this reader.
 *
 * @return the length
 */
public int length()	{ return length; }

/**
 * Returns a java array of the column values of the row.
 *
 * @return <code>Value</code> array of values
 */
public Value [] mi_row()	{ return vals; }	

}
