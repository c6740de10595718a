/*
 * Holds a smallint filled from a short, a string or wire data, and writes it back as 2 bytes;
 * writing a null value is left to the base class.
 */
package informix.api.builtin;

import informix.api.DBConversionException;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

public class ifx_smallint extends	NumericConvertImpl {
				short	value;				// mi_smallint.

	public	ifx_smallint() { }
	public	ifx_smallint(TypeInfo t) {
				super(t);
	}

	/**
	 * Equal only to another ifx_smallint with the same number; null flags are not compared.
	 */
	public boolean equals(Object src) {
		return ((src instanceof ifx_smallint) &&
					value ==
							((ifx_smallint)src).value) ? true : false;
	}

	public void fromShort(short value)
								throws DBConversionException {
		this.value = value;
		isNull = false;
		updateNotify();
	}

	/**
	 * A null string makes the value null and keeps the old number; text Short cannot parse, such
	 * as "40000", becomes a DBConversionException.
	 */
	public boolean fromString(String source)
								throws DBConversionException {
		try {
			isNull = (source == null);
			if (!isNull)
				this.value = Short.valueOf(source).shortValue();
		} catch (NumberFormatException n) {
			throw new DBConversionException(n.getMessage());
		}
		updateNotify();
		return true;
	}

		public void fromUDT(ValueReader source) {
			value = source.mi_smallint();
			isNull = false;
    	}

	public int toInt()
				throws DBConversionException {
		return value;
	}

	public short toShort()
				throws DBConversionException {
		return value;
	}

	public String toString() {
		if (isNull()) return super.toString();
		return Integer.toString(value);
	}

		public void toUDT(ValueWriter sink) {
			if (!isNull()) {
				sink.length(2);
				sink.mi_smallint(value);
			}
			super.toUDT(sink);
    	}
}
