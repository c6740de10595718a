package informix.api.direct;

import informix.api.direct.libmi.MiTypeDescriptor;

/**
 * A subclass of <code>BaseTypeInfoImpl</code> that represents
 * a user-defined type with a source representation.
 */

class SourceTypeInfoImpl
extends   BaseTypeInfoImpl
{
	
public SourceTypeInfoImpl() { super(); }

/**
 * Built from the type descriptor alone; no element or row descriptor applies.
 */
SourceTypeInfoImpl( MiTypeDescriptor tdes )
{
  super(tdes);
}

}
