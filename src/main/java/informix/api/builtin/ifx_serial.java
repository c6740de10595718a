/*
 * Serial value handled exactly as an ifx_integer.
 */
package informix.api.builtin;

import informix.api.TypeInfo;

public class ifx_serial extends ifx_integer {

	public	ifx_serial() { }
	public	ifx_serial(TypeInfo t) {
					super(t);
	}

}
