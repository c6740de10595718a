/*
 * Holds a CHAR value as a Java string, read off the wire as a C string and written back as a
 * length of the text plus one, followed by the C string. Both `fromString` and `fromUDT` call
 * `updateNotify` after storing.
 */
package informix.api.builtin;

import informix.api.DBConversionException;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

public
class ifx_char extends BaseValueImpl {


    String mytext;

    public ifx_char() {
        super();
    }

    public ifx_char(TypeInfo typeinfo) {
        super(typeinfo);
    }

    /**
     * The base `fromString` runs first. A null `str` is stored as is and marks the value null.
     */
    public boolean fromString(String str) throws DBConversionException {
        super.fromString(str);
        mytext = str;
        isNull = (mytext == null);
        updateNotify();
        return true;
    }

    public void fromUDT(ValueReader reader) {
        mytext = reader.cstring();
        isNull = (mytext == null);
        updateNotify();
    }

    /**
     * The base class supplies the text for a null value.
     */
    public String toString() {
        if (isNull())
            return super.toString();
        return mytext;
    }

    public void toUDT(ValueWriter writer) {
        // One extra byte for the C string terminator; a null value is nullified by super.
        if (!isNull()) {
            writer.length(1 + mytext.length());
            writer.cstring(mytext);
        }
        super.toUDT(writer);
    }

}
