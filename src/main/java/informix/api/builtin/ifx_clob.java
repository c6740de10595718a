/*
 * Only constructors here; all behaviour comes from `LargeObjectImpl`.
 */
package informix.api.builtin;

import informix.api.TypeInfo;

public final
class ifx_clob extends LargeObjectImpl {

    public ifx_clob() {
	super();
    }

    public ifx_clob(TypeInfo typeinfo) {
	super(typeinfo);
    }

}
