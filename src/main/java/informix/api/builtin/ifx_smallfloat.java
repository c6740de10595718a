package informix.api.builtin;

import informix.api.DBConversionException;
import informix.api.DBMalformedInputException;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

public class ifx_smallfloat extends	NumericConvertImpl {
				float	value;

	public	ifx_smallfloat() { }
	public	ifx_smallfloat(TypeInfo t) {
					super(t);
	}

	/**
	 * Unlike fromString and fromUDT here, this setter also calls updateNotify.
	 */
	public void fromFloat(float value)
				throws DBConversionException {
		this.value = value;
		isNull = false;
		updateNotify();
	}

	public boolean fromString(String source)
								throws DBConversionException {
		try {
			// A malformed number is rethrown as DBMalformedInputException; a null string makes the
			// value null, and the null flag is cleared only after a successful parse.
			if (source != null)
				value = Float.valueOf(source).floatValue();
		} catch (NumberFormatException n) {
			throw new DBMalformedInputException(n.getMessage());
		}
		isNull = (source == null);
		return true;
	}

	public void fromUDT(ValueReader source) {
		value = source.mi_real();
		isNull = false;
	}

	public float toFloat()
				throws DBConversionException {
		return value;
	}

	public String toString() {
		if (isNull()) return super.toString();
		return (new Float(value)).toString();
	}

	public void toUDT(ValueWriter sink) {
		// A small float is written as 4 bytes; a null value is nullified by super.
		if (!isNull()) {
			sink.length(4);
			sink.mi_real(value);
		}
		super.toUDT(sink);
	}
}
