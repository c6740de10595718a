/*
 * Holds a 32-bit integer, parsed with `Integer.valueOf`, read with `mi_integer` and written as a
 * declared length of 4 followed by the int. A null string makes the value null and returns true
 * without calling `updateNotify`. A malformed string marks the value null and throws
 * `DBMalformedInputException`.
 */
package informix.api.builtin;

import informix.api.DBConversionException;
import informix.api.DBMalformedInputException;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

public
class ifx_integer extends NumericConvertImpl {

    int value;

    public ifx_integer() {
	super();
    }

    public ifx_integer(TypeInfo typeinfo) {
	super(typeinfo);
    }

    /**
     * Compares only the stored ints, so a subclass instance with the same int also counts as
     * equal.
     */
    public boolean equals(Object obj) {
        if ((obj instanceof ifx_integer) &&((ifx_integer) obj).value == value)
            return true;
        else
            return false;
    }

    public void fromInt(int value) throws DBConversionException {
	this.value = value;
	isNull = false;
	updateNotify();
    }

    public boolean fromString(String str) throws DBConversionException {
	isNull = (str == null);

	if (isNull)
	    return true;

	try {
	    // Rejects text such as "1.5" or "3000000000", which is beyond the int range.
	    value = Integer.valueOf(str).intValue();
	} catch (NumberFormatException e) {
	    isNull=true;
	    throw new DBMalformedInputException(e.getMessage());
	}
	updateNotify();
	isNull = false;
	return true;
    }

    public void fromUDT(ValueReader reader) {
	value = reader.mi_integer();
	isNull = false;
    }

    public int toInt() throws DBConversionException {
	return value;
    }

    public String toString() {
	if (isNull())
	    return super.toString();
	else
	    return Integer.toString(value);
    }

    /**
     * Unlike `ifx_int8`, this method goes on to call the base `toUDT` after writing a non-null
     * value as well.
     */
    public void toUDT(ValueWriter writer) {
	if (!isNull()) {
	    writer.length(4);
	    writer.mi_integer(value);
	}
	super.toUDT(writer);
    }

}
