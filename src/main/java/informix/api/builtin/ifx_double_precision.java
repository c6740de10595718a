/*
 * Holds a double value. It is set directly, parsed from a string with `Double.valueOf`, or read
 * from the wire, and it is written back as an 8-byte double. A null string makes the value null,
 * while a string that does not parse marks it null and throws `DBMalformedInputException`.
 */
package informix.api.builtin;

import informix.api.DBConversionException;
import informix.api.DBMalformedInputException;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

public class ifx_double_precision extends NumericConvertImpl {

    double value;

    public ifx_double_precision () {
	super();
    }

    public ifx_double_precision (TypeInfo typeinfo) {
	super(typeinfo);
    }

    /**
     * Any double is accepted, NaN and infinities included, and the value becomes non-null.
     */
    public void fromDouble(double value) throws DBConversionException {
	this.value = value;
	isNull = false;
	updateNotify();
    }

    public boolean fromString(String str) throws DBConversionException {
	try {
	    isNull = (str==null);
	    if (!isNull)
		value = Double.valueOf (str).doubleValue();
	} catch (NumberFormatException e) {
	    isNull=true;
	    throw new DBMalformedInputException(e.getMessage());
	}
	updateNotify();
	return true;
    }

    /**
     * Unlike the other setters, this one does not call `updateNotify`.
     */
    public void fromUDT(ValueReader reader) {
	value = reader.mi_double();
	isNull = false;
    }

    public double toDouble() throws DBConversionException {
	return value;
    }

    public String toString() {
	if (isNull()) {
	    return super.toString();
	}
	// `Double.toString` may use exponent form, so 1e10 prints as "1.0E10".
	return (new Double(value)).toString();
    }

    public void toUDT(ValueWriter writer) {
	// An 8-byte double on the wire; a null value is nullified by super.
	if (!isNull()) {
	    writer.length(8);
	    writer.mi_double(value);
	}
	super.toUDT(writer);
    }
}
