/*
 * Serial8 value handled exactly as an ifx_int8.
 */
package informix.api.builtin;

import informix.api.TypeInfo;

public class ifx_serial8 extends ifx_int8 {

	public	ifx_serial8() { }
	public	ifx_serial8(TypeInfo t) {
					super(t);
	}

}
