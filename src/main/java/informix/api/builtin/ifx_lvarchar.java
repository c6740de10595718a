package informix.api.builtin;

import informix.api.DBConversionException;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

/**
 * TODO: Need to ensure we always have a \0 at the end,
 *			The length extention does this for us.
 */

public class ifx_lvarchar extends BaseValueImpl {
				String	mytext;


	public	ifx_lvarchar() { }
	public	ifx_lvarchar(TypeInfo t) {
					super(t);
	}

	public boolean fromString(String str)
								throws DBConversionException {
		super.fromString(str);
		mytext = str;
		isNull = (mytext == null);
		updateNotify();
		return true;
	}

	public void fromUDT(ValueReader src) {
		// A null string from the reader marks the value null.
		mytext = src.cstring();
		isNull = (mytext == null);
		updateNotify();
	}

	public String toString() {
		if (isNull()) return super.toString();
		return mytext;
	}

    public void toUDT(ValueWriter sink) {
		// One byte more than the text is reserved, for the terminating \0 that the note above
		// requires. A null value is nullified by super.
		if (!isNull()) {
			sink.length(1 + mytext.length());
			sink.cstring(mytext);
		}
		super.toUDT(sink);
    }
}
