package informix.api.direct;

import informix.api.ListTypeInfo;
import informix.api.direct.libmi.MiTypeDescriptor;

/**
 * This subclass of <code>CollectionTypeInfoImpl</code> represents
 * the <code>ListTypeInfo</code> interface.
 */

class ListTypeInfoImpl
extends   CollectionTypeInfoImpl
implements ListTypeInfo
{

/**
 * Takes the list's type descriptor and its element descriptor; all behavior comes from
 * CollectionTypeInfoImpl.
 */
ListTypeInfoImpl( MiTypeDescriptor tdes, MiTypeDescriptor edes )
{
  super(tdes, edes);
}
}
