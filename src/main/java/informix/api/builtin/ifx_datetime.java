/*
 * Keeps a DATETIME value as a `java.sql.Timestamp`, with the inherited qualifier `dti_qual` naming
 * the first and last fields it covers. Strings go through `stringToDecimal` and then
 * `decimalToTimedata`, and wire values go through `convertFromUDT`. Both fill an int array of
 * fields, pre-filled from `currDate`, which is then turned into the `Timestamp`. `fromDate`,
 * `fromTime` and `fromTimestamp` must set the qualifier before they hand the value's text to
 * `fromString`. For output, `toString` prints only the fields the qualifier covers. `toUDT` parses
 * that text back into decimal form and writes the qualifier, exponent, position, digit count and
 * digits.
 */
package informix.api.builtin;

import informix.api.BaseTypeInfo;
import informix.api.DBMalformedInputException;
import informix.api.DateConvertible;
import informix.api.TimeConvertible;
import informix.api.TimestampConvertible;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

//
// This class represents the internal representation of the Informix
// DATETIME data type.  The data type has an internal fixed point
// decimal representation; this class converts it to and from a
// java.sql.Timestamp.
//
//
//    Qualifier Values
//    ----------------
//
//    0   Year
//    2   Month
//    4   Day of the Month
//    6   Hour
//    8   Minute
//    10  Second
//    11  Fraction of a second
//    12  Fraction of a second
//    13  Fraction of a second
//    14  Fraction of a second
//    15  Fraction of a second
//



public
class ifx_datetime extends TimeImpl implements TimestampConvertible,
					      TimeConvertible,
					      DateConvertible {

    /**
     * A null here means a null value; `toDate` and `toTime` read it without checking.
     */
    private Timestamp value;

    // Supplies the starting field values before conversion fills them in.
    private Date currDate = new Date();

    public ifx_datetime() {
	super();
    }

    public ifx_datetime(TypeInfo typeinfo) {
	super(typeinfo);
    }

    ////////////////////////////////////////////////////////////////////
    // Implimentations of required methods
    ////////////////////////////////////////////////////////////////////
    public void fromDate (java.sql.Date type_value) {
	// The qualifier must be set before parsing. `Date.toString` gives year-month-day text, which
	// matches year to day.
	setQualifier (TU_YEAR, TU_DAY);

	try {
	  fromString (type_value.toString());
	} catch (DBMalformedInputException e) {
	  // The text comes from `Date.toString`, so a parse failure is raised as an unchecked
	  // exception, not passed on to the caller.
	  throw new RuntimeException ("Internal error "+e.getMessage());
	}

	isNull = (value == null);
	updateNotify();
    }

    /**
     * Returns false and marks the value null when the conversion fails. In that case `value` still
     * holds the previous `Timestamp`, and the trace prints it.
     */
    public boolean fromString(String str)
      throws DBMalformedInputException {
	boolean success;
	println("ifx_datetime.fromString()");
	int[] tVal;
	// Must run first: it sets the decimal fields that `decimalToTimedata` reads below.
	stringToDecimal (str, true);
	tVal = new int[NUMBER_UNITS];

	// Pre-filled so fields the qualifier leaves out still get values, as the digits give them
	// (full year, months 1..12).
	tVal[YEAR_IDX] = currDate.getYear() + 1900;
	// `getYear` counts from 1900 and `getMonth` from zero, so the offsets turn them into a full
	// year and a month from 1 to 12.
	tVal[MONTH_IDX] = currDate.getMonth() + 1;
	tVal[DAY_IDX] = currDate.getDate();
	tVal[HOUR_IDX] = currDate.getHours();
	tVal[MIN_IDX] = currDate.getMinutes();
	tVal[SEC_IDX] = currDate.getSeconds();
	tVal[FRAC_IDX] = 0;

	if (success = decimalToTimedata (tVal)) {
	    // Turns the month back into `Timestamp`'s zero-based form, so 3 becomes 2; a 0 is left as
	    // it is.
	    if (tVal[MONTH_IDX] >0)
		tVal[MONTH_IDX] --;

	    // The deprecated constructor takes the year minus 1900. The fraction slot is passed as its
	    // nanosecond argument.
	    value = new Timestamp (tVal[YEAR_IDX] - 1900,
				   tVal[MONTH_IDX],
				   tVal[DAY_IDX],
				   tVal[HOUR_IDX],
				   tVal[MIN_IDX],
				   tVal[SEC_IDX],
				   tVal[FRAC_IDX]);

	    isNull = (value == null);
	} else {
	    isNull = true;
	}
	println("Timestamp.fromString() " +
		"str|" +str+"| result = " + value
		);
	updateNotify();
	return success;
    }

    public void fromTime (Time type_value) {
	// Uses hour to second, the fields `Time.toString` prints.
	setQualifier (TU_HOUR, TU_SECOND);

	try {
	  fromString (type_value.toString());
	} catch (DBMalformedInputException e) {
	  throw new RuntimeException ("Internal error "+e.getMessage());
	}

	isNull = (value == null);
	updateNotify();
    }

    public void fromTimestamp (Timestamp type_value) {
	// Uses year to fraction(5), the widest qualifier, for the full `Timestamp` text.
	setQualifier (TU_YEAR, TU_F5);

	try {
	  fromString (type_value.toString());
	} catch (DBMalformedInputException e) {
	  throw new RuntimeException ("Internal error "+e.getMessage());
	}

	isNull = (value == null);
	updateNotify();
    }

    /**
     * Uses the same pre-fill and month shift as `fromString`. Unlike `fromString`, it does not
     * call `updateNotify`.
     */
    public void fromUDT (ValueReader reader) {
	println("ifx_datetime.fromUDT()");

	int[] tVal;
	tVal = new int[NUMBER_UNITS];

	tVal[YEAR_IDX] = currDate.getYear() + 1900;
	tVal[MONTH_IDX] = currDate.getMonth() + 1;
	tVal[DAY_IDX] = currDate.getDate();
	tVal[HOUR_IDX] = currDate.getHours();
	tVal[MIN_IDX] = currDate.getMinutes();
	tVal[SEC_IDX] = currDate.getSeconds();
	tVal[FRAC_IDX] = 0;

	// A failed conversion (a null on the wire) makes the value null.
	if (convertFromUDT (reader, tVal)) {
	    if (tVal[MONTH_IDX] >0) tVal[MONTH_IDX] --;
	    value = new Timestamp (tVal[YEAR_IDX] - 1900,
				   tVal[MONTH_IDX],
				   tVal[DAY_IDX],
				   tVal[HOUR_IDX],
				   tVal[MIN_IDX],
				   tVal[SEC_IDX],
				   tVal[FRAC_IDX]);
	    println ("time stamp created "+value);
	} else {
	    println ("Timestamp.fromUDT() error converting");
	    value = null;
	}
	isNull = (value == null);
    }
    ////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////////////////
    // Helpers
    ////////////////////////////////////////////////////////////////////
    protected byte getLength (byte startCode, byte endCode) {
	// return the length of the qualifier
        if (startCode == TU_YEAR) {
           // Counts digits: the year takes four, every other field two. Using the codes in the
           // table above, year (0) to day (4) gives 4 - 0 + 4 = 8, hour (6) to second (10) gives
           // 6, and year to fraction(5) (15) gives 19.
           return (byte) ((endCode - startCode) + 4);
        } 
        return (byte) ((endCode - startCode) + 2);
    }


    /**
     * Packs the digit count into the high byte, the start code into bits 4 to 7 and the end code
     * into bits 0 to 3. Year to day gives (8<<8)|(0<<4)|4 = 2052. Hour to second gives
     * (6<<8)|(6<<4)|10 = 1642.
     */
    public short getQualifier(byte startCode, byte endCode) {
	short qual;
	qual = getLength (startCode, endCode);
	// high order byte is the length bits 8 - 15
	// next order byte is the start of the qualifier
	// low order byte is the end of the qualifier
	qual = (short) ((qual << 8) | (startCode << 4) | endCode);
	return qual;
    }

    /**
     * Same packing as `getQualifier`, stored in `dti_qual`, which `toString` and `toUDT` read.
     */
    public void setQualifier (byte startCode, byte endCode) {
	dti_qual = getLength (startCode, endCode);
	dti_qual = (short) ((dti_qual << 8) | (startCode << 4) | endCode);
    }
    ////////////////////////////////////////////////////////////////////

    public java.sql.Date toDate() {
	// Keeps only the calendar date, from the deprecated local-time getters.
	return new java.sql.Date (value.getYear(), value.getMonth(), value.getDate());
    }

    public String toString() {
	println("ifx_datetime.toString()");
	if (isNull)
	    return super.toString ();
	StringBuffer sbuf = new StringBuffer();
	short qual;
	byte endCode;
	byte startCode;
	qual = getQualifier();
	// A zero qualifier means none was set, so text is produced as year to fraction(5), the same
	// default `toUDT` falls back to.
	if (qual == 0)
	    qual = getQualifier (TU_YEAR, TU_F5);
	endCode = getEndCode(qual);
	startCode = getStartCode(qual);

	println("Timestamp.toString() startCode " + startCode +
		" endCode " + endCode);

	// Each field is printed only when its code lies between the start and end codes. Every field
	// but the year is zero-padded to two digits, and the `dtdelim` separator follows a field only
	// when a later field will be printed.
	if (startCode == TU_YEAR) {
	    sbuf.append(value.getYear() + 1900);
	    if (endCode > TU_YEAR)
		sbuf.append (dtdelim[0]);
	}
	if ((startCode <= TU_MONTH) && (endCode >=TU_MONTH)) {
	    int tmp = value.getMonth() + 1;
	    if (tmp < 10)
		sbuf.append ('0');
	    sbuf.append(tmp);
	    if (endCode > TU_MONTH)
		sbuf.append (dtdelim[1]);
	}
	if ((startCode <= TU_DAY) && (endCode >=TU_DAY)) {
	    int tmp = value.getDate();
	    if (tmp < 10)
		sbuf.append ('0');
	    sbuf.append(tmp);
	    if (endCode > TU_DAY)
		sbuf.append (dtdelim[2]);
	}
	if ((startCode <= TU_HOUR) && (endCode >=TU_HOUR)) {
	    int tmp = value.getHours();
	    if (tmp < 10)
		sbuf.append ('0');
	    sbuf.append(tmp);
	    if (endCode > TU_HOUR)
		sbuf.append (dtdelim[3]);
	}
	if ((startCode <= TU_MINUTE) && (endCode >=TU_MINUTE)) {
	    int tmp = value.getMinutes();
	    if (tmp < 10)
		sbuf.append ('0');
	    sbuf.append(tmp);
	    if (endCode > TU_MINUTE)
		sbuf.append (dtdelim[4]);
	}
	if ((startCode <= TU_SECOND) && (endCode >=TU_SECOND)) {
	    int tmp = value.getSeconds();
	    if (tmp < 10)
		sbuf.append ('0');
	    sbuf.append(tmp);
	}
	if (endCode > TU_SECOND) {
	    if (endCode> TU_SECOND)
		sbuf.append (dtdelim[5]);
	    // Takes nanosecond digits from the hundred-millions place down, one per fraction code up
	    // to the end code. For fraction(3) (end code 13) and 120000000 nanoseconds, it emits 1,
	    // then 2, then stops because none are left. Since `tmp` is 2 and `digits` is 3, one '0' is
	    // padded, giving "120".
	    int nFrac = value.getNanos();
	    if (nFrac == 0) {
		// Zero nanoseconds give one '0' for each fraction code from F1 to the end code.
		for (int c = TU_F1; c <= endCode; c++) sbuf.append('0');
	    } else {
		int digits = (endCode - TU_SECOND);
		int tmp = 0;
		long place = 100000000; // nine places
		for (int c = TU_F1; c <= endCode; c++) {
		    
		    if ((nFrac == 0) && (c>TU_F1))
			break;

		    if (nFrac < place) {
			sbuf.append('0');
			tmp++;
		    } else {
			sbuf.append(nFrac / place);
			tmp ++;
			nFrac = (int) (nFrac % place);
		    }
		    place /= 10;
		}
		// Pads with zeros up to the number of fraction places the qualifier asks for.
		for (int c = tmp; c < digits; c++) sbuf.append('0');
	    }
	}
	println ("Timestamp.toString return |"+sbuf.toString()+"|");
	return sbuf.toString();
    }

    /**
     * Drops the date and any fraction.
     */
    public Time toTime() {
	return new Time (value.getHours(),
			 value.getMinutes(),
			 value.getSeconds());
    }

    /**
     * Returns the stored object itself.
     */
    public Timestamp toTimestamp() {
	return value;
    }

    /**
     * A null value clears the time fields and sends a null. Otherwise the value goes out through
     * its own text, which is parsed into the decimal fields.
     */
    public void toUDT(ValueWriter writer) {
	println ("ifx_datetime.toUDT()");
	if (value==null) {
	    nullifyTime ();
	    writer.nullify ();
	    return;
	}

	String str = toString();
	if (str==null) {
	    nullifyTime();
	    writer.nullify();
	    return;
	}

	// With no qualifier set, the type's `size()` is taken as the packed qualifier, or year to
	// fraction(5) when there is no type info.
	if (dti_qual == 0) {
	    if (typeinfo != null)
		dti_qual = (short) ((BaseTypeInfo) typeinfo).size();
	    else
		// as toString printed it: year to fraction(5)
		dti_qual = getQualifier (TU_YEAR, TU_F5);
	}
	try {
	    // A parse failure is only reported on stderr, and the write goes on with whatever the
	    // decimal fields already hold.
	    stringToDecimal (str.trim(), true);
	} catch (DBMalformedInputException e) {
	    System.err.println("INTERNAL ERROR on datetime string conversion");
	}

	// Four two-byte smallints come before the digit bytes, so 10 digit bytes give a length of 18.
	writer.length(8+dec_dgts.length);
	writer.mi_smallint (dti_qual);
	writer.mi_smallint (dec_exp);
	writer.mi_smallint (dec_pos);
	writer.mi_smallint (dec_ndgts);
	writer.bytes(dec_dgts);
    }
}
