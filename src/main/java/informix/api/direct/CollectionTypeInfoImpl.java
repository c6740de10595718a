/*
 * Describes a collection type, pairing its own descriptor with type info built from the element
 * descriptor, which elementType returns.
 */
package informix.api.direct;

import informix.api.CollectionTypeInfo;
import informix.api.TypeInfo;
import informix.api.direct.libmi.MiTypeDescriptor;

class CollectionTypeInfoImpl 
	extends TypeInfoImpl
	implements CollectionTypeInfo
{

TypeInfo sourceType;

CollectionTypeInfoImpl(MiTypeDescriptor td, MiTypeDescriptor  sourcetd)	
	{
	super(td);
	sourceType = new SourceTypeInfoImpl(sourcetd);
	}

public TypeInfo elementType() { return sourceType; }

}
