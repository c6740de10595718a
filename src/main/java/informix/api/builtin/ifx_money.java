/*
 * Money value that reuses ifx_numeric's decimal conversions unchanged.
 */
package informix.api.builtin;

import informix.api.TypeInfo;

public final class ifx_money extends ifx_numeric {

	public	ifx_money() { }
	public	ifx_money(TypeInfo t)
						{ super(t); }
}
