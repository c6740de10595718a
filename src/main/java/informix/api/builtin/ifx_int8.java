/*
 * Holds a 64-bit integer, parsed with `Long.valueOf`, read with `mi_int8` and written with a
 * declared length of 12. A null string makes the value null and returns true without calling
 * `updateNotify`. A malformed or out-of-range string marks the value null and throws.
 */
package informix.api.builtin;

import informix.api.DBConversionException;
import informix.api.DBMalformedInputException;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

public
class ifx_int8 extends NumericConvertImpl {
    long value;


    public ifx_int8() {
	super();
    }

    public ifx_int8(TypeInfo typeinfo) {
	super(typeinfo);
    }

    /**
     * Compares only the stored longs, so two null values, or a null and a zero, can be equal.
     */
    public boolean equals(Object obj) {
        if ((obj instanceof ifx_int8) &&((ifx_int8) obj).value == value)
            return true;
        else
            return false;
    }

    public void fromLong(long value) throws DBConversionException {
	this.value = value;
	isNull = false;
	updateNotify();
    }

    public boolean fromString(String str) throws DBConversionException {
	isNull = (str == null);

	if (isNull)
	    return true;

	try {
	    // Rejects text such as "1.5" or anything outside the long range.
	    value = Long.valueOf(str).longValue();
	} catch (NumberFormatException e) {
	    isNull=true;
	    throw new DBMalformedInputException(e.getMessage());
	}
	updateNotify();
	isNull = false;
	return true;
    }

    public void fromUDT(ValueReader reader) {
	value = reader.mi_int8();
	isNull = false;
    }

    public long toLong() throws DBConversionException {
	return value;
    }

    public String toString() {
	if (isNull())
	    return super.toString();
	else
	    return Long.toString(value);
    }

    public void toUDT(ValueWriter writer) {
	// For a non-null value this returns early, so the base `toUDT` runs only for a null value.
	if (!isNull()) {
	    writer.length(12);
	    writer.mi_int8(value);
	    return;
	}
	super.toUDT(writer);
    }


}
