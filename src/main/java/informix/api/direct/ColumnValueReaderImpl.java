/*
 * Reads a single column value by passing each typed read to a native value reader built over the
 * column data. The length is captured once at construction, and large-object reads are turned into
 * managers by the owning connection.
 */
package informix.api.direct;

import informix.api.Connection;
import informix.api.LargeObjectManager;
import informix.api.Value;
import informix.api.ValueDescriptor;
import informix.api.ValueReader;
import informix.api.direct.libmi.MiColVal;
import informix.api.direct.libmi.MiValueReader;

/**
 * Implements a value reader for column data.
 */
class ColumnValueReaderImpl 
	extends ValueReaderImpl 
	implements ValueReader
{
  
int length;


MiValueReader mivr;
Connection conn;

/**
 * Constructs a column value reader
 */
ColumnValueReaderImpl( ValueDescriptor desc, MiColVal mival ) {
  super( desc );
  conn = desc.connection();
  mivr = new MiValueReader( mival );
  // length() reports this stored value and never re-reads it from the column.
  length = mival.length();
}

public byte[] bytes (int len) 
{
	return mivr.bytes(len);
}
       
public String cstring () 
{
	return mivr.cstring();
}
       
public int length () 
{
	return length;
}
      
/**
 * Column data here yields no collection or row elements, so both mi_collection and mi_row return
 * null.
 */
public Value[] mi_collection() {
  return null;
}

public double mi_double() 
{ 
   	return mivr.mi_double();
}
          
public long mi_int8() 
{ 
   	return mivr.mi_int8();
}
         
public int mi_integer()
{ 
   	return mivr.mi_integer();
}
          
public LargeObjectManager mi_large_object() 
{
   	// The cast requires the descriptor's connection to be a ConnectionImpl; any other Connection
   	// raises ClassCastException.
   	return ((ConnectionImpl)this.conn).largeObjectManager(mivr.mi_large_object());
}
         
public String mi_lvarchar()
{ 
   	return mivr.mi_lvarchar();
}
          
public float mi_real() 
{ 
   	return mivr.mi_real();
}
          
public Value[] mi_row() {
  return null;
}
          
public short mi_smallint()
{ 
   	return mivr.mi_smallint();
}
           

}
