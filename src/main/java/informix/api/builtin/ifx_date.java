package informix.api.builtin;

import informix.api.DBMalformedInputException;
import informix.api.DateConvertible;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

//
// This class represents the internal representation of the Informix
// DATE data type.  Informix internally stores dates as the number of
// days since 1899/12/31.  This class is able to convert itself to a
// java.sql.Date object for presentation.
//

public
class ifx_date extends ifx_integer implements DateConvertible {

    /**
     * A wire value of 25568 maps to 1970/1/1.
     */
    static final long days = 25568; // days from (1970/1/1 - 1899/12/31)
    /**
     * Read once at class load. getRawOffset excludes daylight saving, so the shift is the same all
     * year.
     */
    static final long adj=TimeZone.getDefault().getRawOffset();
    static final long milliseconds_per_day = 86400000;

    Date value;

    public ifx_date() {
	super();
    }

    public ifx_date(TypeInfo typeinfo) {
	super(typeinfo);
    }

    public void fromDate(Date value) {
	this.value = value;
	isNull = (value == null);
    }

    public boolean fromString(String str) throws DBMalformedInputException {
	String format = "MM/dd/yyyy";
	java.util.Date tmp;

	try {
	    DateFormat df = new SimpleDateFormat(format);
	    // The pattern is parsed leniently by default, so out-of-range fields roll over instead of
	    // failing.
	    tmp = df.parse(str);
	    value = new Date (tmp.getTime());
	    isNull = (value == null);
	    updateNotify();
	    return true;
	} catch (ParseException e) {
	    throw new DBMalformedInputException(e.getMessage());
	} catch (StringIndexOutOfBoundsException e) {
	    throw new DBMalformedInputException
			("The date must be of the form "+format.toLowerCase());
	}
    }

    public void fromUDT(ValueReader reader) {
	// Converts the day count to local midnight under the raw offset. For example, 25569 gives
	// 86400000 minus adj.
	long time = (reader.mi_integer() - days) * milliseconds_per_day;
	time -= adj;
	value = new Date(time);
	isNull = false;
    }

    public Date toDate() {
	return value;
    }

    public String toString() {
	if (isNull ())
	    return super.toString ();

	DateFormat df = new SimpleDateFormat ("MM/dd/yyyy");

	return df.format (value);
    }

    public void toUDT(ValueWriter writer) {
	if (!isNull()) {
	    writer.length(4);
	    // Inverse of fromUDT: milliseconds are turned back into a day count since 1899/12/31,
	    // rounded down for times before 1970 too.
	    int res = (int) (Math.floorDiv(value.getTime()+adj, milliseconds_per_day)+days);
	    writer.mi_integer(res);
	    return;
	} else {
	    super.toUDT(writer);
	}
    }
}
