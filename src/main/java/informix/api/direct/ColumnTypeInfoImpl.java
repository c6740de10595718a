/*
 * Column type info that adds nothing to the base type description.
 */
package informix.api.direct;

import informix.api.direct.libmi.MiTypeDescriptor;

class ColumnTypeInfoImpl 
	extends BaseTypeInfoImpl
{

public ColumnTypeInfoImpl() { super(); }

ColumnTypeInfoImpl(MiTypeDescriptor td) {super(td);}
}
