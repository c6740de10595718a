package informix.api.direct;

import informix.api.direct.libmi.MiRowDescriptor;
import informix.api.direct.libmi.MiTypeDescriptor;

/**
 * <code>RowTypeInfoImpl</code> subclass used to represent
 * a named row type. Nothing is different in this class - it's for
 * type identity only.
 */

class NamedRowTypeInfoImpl
extends   RowTypeInfoImpl
{
 
/**
 * Leaves columnCount at 0 and the column arrays null, because the inherited no-argument
 * constructor sets nothing.
 */
public NamedRowTypeInfoImpl() { }

NamedRowTypeInfoImpl( MiTypeDescriptor tdes, MiRowDescriptor rdes )
{
  super(tdes, rdes);
}
}
