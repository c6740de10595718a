/*
 * Takes storage, parsing and the wire format unchanged from the double-precision type.
 */
package informix.api.builtin;

import informix.api.TypeInfo;

public class ifx_float extends ifx_double_precision {

    public ifx_float () {
	super();
    }

    public ifx_float (TypeInfo typeinfo) {
	super(typeinfo);
    }

}
