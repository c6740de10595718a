package informix.api.builtin;

import informix.api.TypeInfo;

//
// This class represents the Informix DECIMAL data type, a fixed point
// decimal type.  All conversions are inherited from ifx_numeric.
//


public
final class ifx_decimal extends ifx_numeric {

    public ifx_decimal() {
	super();
    }

    public ifx_decimal(TypeInfo typeinfo) {
	super(typeinfo);
    }
}
