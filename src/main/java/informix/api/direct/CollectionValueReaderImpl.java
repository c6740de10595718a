/*
 * Reads a whole collection eagerly during construction. It opens the native collection, wraps each
 * fetched element in a factory-made Value initialized from its own descriptor, then closes the
 * collection. length and mi_collection only report the buffered results.
 */
package informix.api.direct;

import informix.api.CollectionTypeInfo;
import informix.api.Connection;
import informix.api.DBError;
import informix.api.DBException;
import informix.api.Factory;
import informix.api.Value;
import informix.api.ValueDescriptor;
import informix.api.ValueReader;
import informix.api.direct.libmi.MiCollection;
import informix.api.direct.libmi.MiValue;

import java.util.Vector;

class CollectionValueReaderImpl 
	extends ValueReaderImpl
	implements ValueReader
  {
   
  Vector values = new Vector();
  int length;
  Connection conn;

  CollectionValueReaderImpl( ValueDescriptor descr, MiCollection collval ) throws DBException {
    super( descr );
    CollectionTypeInfo typeinfo = (CollectionTypeInfo)this.typeinfo;
    Factory factory = descr.factory();
    int cnt = 0;

    if( ! collval.mi_open()) {
      // A failed open throws before any element is read.
      throw new DBError(" unable to open collection");
    }

    MiValue mival;
    while((mival = collval.mi_fetch(0, 0)) != null) 
    	{
      // With a null element type, every fetched element is skipped, so length stays 0 and
      // mi_collection returns an empty array.
      if (typeinfo.elementType() != null) 
      	{
      	Value newvalue = factory.makeInstance(typeinfo.elementType());
	   	// cnt numbers only the kept elements, starting at 0. The null flag, connection and
	   	// container come from the collection's own descriptor.
	   	ValueDescriptorImpl vd = 
	    		new ValueDescriptorImpl(typeinfo.elementType(), descr.connection(), 
				descr.connection(), descr.isNull(), mival, descr.container(), cnt++);
	    	newvalue.Init(vd);
      	values.addElement(newvalue);
      	length++;
		}
      }
	collval.mi_close();
    }

public int length()
  {
  return length;
  }

public Value[] mi_collection() 
  {
  Value[] valArray = new Value[values.size()];
  values.copyInto(valArray);
  return valArray;
  }
}
