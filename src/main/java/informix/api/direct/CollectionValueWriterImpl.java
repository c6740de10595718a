/*
 * Builds a collection for the element type at construction, then fills it from Values by
 * converting each through a writer chosen for that Value's own type.
 */
package informix.api.direct;

import informix.api.CollectionTypeInfo;
import informix.api.Connection;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.direct.libmi.MiCollection;
import informix.api.direct.libmi.MiValue;

class CollectionValueWriterImpl extends ValueWriterImpl
  {

  MiCollection miCollection;

  CollectionValueWriterImpl( Connection c, TypeInfo t) {
    super(c,t);
    miCollection = MiCollection.MakeCollection(
		((ConnectionImpl)conn).safeConn(), ((TypeInfoImpl)((CollectionTypeInfo)t).elementType()).getType());
    // The filled collection is what done() hands to the statement.
    colval = miCollection;
   }
    
  public int mi_collection( Value[] vals ) {
       
    int rc = 0;
    int valLen = (vals == null) ? 0 : vals.length;
    // Null or empty input returns 0 without opening the collection.
    if (vals == null || valLen == 0)
      return 0;
      
    if ( ! miCollection.mi_open())
      throw new Error("unable to open collection type");

    for (int i = 0; i < valLen ; i++) 
      {
      TypeInfo ti = vals[i].typeInfo();
      ValueWriterImpl vw = ValueWriterImpl.valueWriter( conn, ti );
      MiValue val = null;
      // toUDT fills the per-element writer, and only after that can getMiValue supply the native
      // value to insert.
      vals[i].toUDT(vw);
      val = vw.getMiValue();
      rc = miCollection.mi_insert(val, 0, 0);
      // The first nonzero insert code stops the loop, closes the collection and is returned,
      // leaving later values unwritten.
      if (rc != 0) 
      	{
		miCollection.mi_close();
		return rc;
		}
    	}
    miCollection.mi_close();
    return rc;
    }
  }
