/*
 * Text value that reuses ifx_byte handling unchanged.
 */
package informix.api.builtin;

import informix.api.TypeInfo;

public final class ifx_text extends ifx_byte {

	public	ifx_text() { }
	public	ifx_text(TypeInfo t) {
				super(t);
	}

}
