package informix.api.direct;

import informix.api.MultiSetTypeInfo;
import informix.api.direct.libmi.MiTypeDescriptor;

/**
 * This subclass of <code>CollectionTypeInfoImpl</code> represents
 * the <code>MultiSetTypeInfo</code> interface.
 */

class MultiSetTypeInfoImpl
extends   CollectionTypeInfoImpl
implements MultiSetTypeInfo
{

/**
 * Takes the multiset's type descriptor and its element descriptor; all behavior comes from
 * CollectionTypeInfoImpl.
 */
MultiSetTypeInfoImpl( MiTypeDescriptor tdes, MiTypeDescriptor edes )
{
  super(tdes, edes);
}
}
