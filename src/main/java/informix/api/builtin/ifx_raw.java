/*
 * Holds raw bytes read from wire data and shows them as hex text.
 */
package informix.api.builtin;

import informix.api.TypeInfo;
import informix.api.ValueReader;

public class ifx_raw extends	BaseValueImpl {
				byte[]			data;
				StringBuffer	printable;

	
	public	ifx_raw() { }
	public	ifx_raw(TypeInfo t) {
					super(t);
	}

	public void fromUDT(ValueReader src) {

		data = src.bytes(src.length());
		isNull = (data == null);
	}

	public String toString() {
				
		if (isNull())
			return super.toString();

		// The hex text is built once and cached; each byte's hex is followed by a dot, so bytes
		// 10, 11 give "0xa.b.".
		if (printable == null) {
			printable = new StringBuffer("0x");
			for (int i = 0; i < data.length; i++) {
				printable.append(Integer.toHexString(data[i]));
				printable.append(".");
			}
		}
		return printable.toString();
	}
}
