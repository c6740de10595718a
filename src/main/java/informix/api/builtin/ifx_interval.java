/*
 * Holds a database interval either as a year-month IntervalYM or as a day-to-fraction IntervalDF,
 * chosen by the qualifier's start code. Strings are parsed against the current qualifier. Wire
 * data is read into unit parts by convertFromUDT and rebuilt into one of the two forms. toUDT
 * turns the held interval into text, then into the inherited decimal fields, and writes those
 * after the qualifier.
 */
package informix.api.builtin;

import informix.api.BaseTypeInfo;
import informix.api.DBMalformedInputException;
import informix.api.IntervalDFConvertible;
import informix.api.IntervalYMConvertible;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;
import informix.ijep.IntervalDF;
import informix.ijep.IntervalYM;

public class ifx_interval extends TimeImpl
							implements 	IntervalYMConvertible,
										IntervalDFConvertible {

			private		boolean		isDF;
			private		IntervalDF	valueDF;
			private		IntervalYM	valueYM;

	public	ifx_interval() { }
	public	ifx_interval(TypeInfo t)
					{ super(t); }

	/**
	 * Clearing valueYM matters because toString and toUDT test valueDF first; a null argument
	 * makes the value null.
	 */
	public boolean fromIntervalDF(IntervalDF value) {
		valueDF = value;
		valueYM = null;
		isDF = true;
		isNull = (valueDF == null);
		updateNotify();
		return true;
	}

	/**
	 * Clears valueDF so toString and toUDT fall through to the year-month value.
	 */
	public boolean fromIntervalYM(IntervalYM value) {
		println("ifx_interval.fromInterval()");
		valueYM = value;
		valueDF = null;
		isDF = false;
		isNull = (valueYM == null);
		updateNotify();
		return true;
	}

	public boolean fromString(String str)
								throws DBMalformedInputException {

		println("ifx_interval.fromString()");

		// TU_YEAR and TU_MONTH starts parse as year-month; every other start code parses as
		// day-fraction.
		switch (getStartCode()) {
		case TU_YEAR :	// year
		case TU_MONTH :	// month
			valueYM = new IntervalYM(0, 0);
			isNull = (valueYM == null);
			if (isNull) return false;
			valueYM.setQualifier(getQualifier());
			try {
				valueYM.fromString(str);
			} catch (IllegalArgumentException i) {
				isNull = true;
				throw new DBMalformedInputException(i.getMessage());
			}
			break;
		default :
			valueDF = new IntervalDF(0, 0);
			isNull = (valueDF == null);
			if (isNull) return false;
			valueDF.setQualifier(getQualifier());
			try {
				valueDF.fromString(str);
			} catch (IllegalArgumentException i) {
				isNull = true;
				throw new DBMalformedInputException(i.getMessage());
			}
			break;
		}

		updateNotify();
		return true;
	}

	public void fromUDT(ValueReader src) {

				int[]	part = new int [NUMBER_UNITS];
				long	secs;
				long	nanosecs;
				String	tmpstr;


		println("ifx_interval.fromUDT()");
		for (int i = 0; i < NUMBER_UNITS; i++) part[i] = 0;

		if (convertFromUDT(src, part)) {
			// Start codes below TU_DAY are built as year-month from part[YEAR_IDX] and
			// part[MONTH_IDX]. Otherwise part[DAY_IDX..FRAC_IDX] are folded into a day-fraction value.
			if (getStartCode() < TU_DAY) {
				println("year " + part[YEAR_IDX] + " month " + part[MONTH_IDX]);
				// For year 3, month 5 this gives "3-5", or "-3-5" when dec_pos is 0, which marks a
				// negative value.
				tmpstr = part[YEAR_IDX] + "-" + part[MONTH_IDX];
				if (dec_pos == 0) tmpstr = "-" + tmpstr;
				valueYM = new IntervalYM(tmpstr);
				valueYM.setQualifier(getQualifier());
				println("Created IntervalYM " + valueYM);
			} else {
				// part[DAY_IDX..FRAC_IDX]: day, hour, minute, second, fraction
				secs = (((		(part[DAY_IDX] * 24 +
									part[HOUR_IDX]) * 60 +
										part[MIN_IDX]) * 60 +
											part[SEC_IDX]));
				// With day 1, hour 2, minute 3, second 4 the sum above is 93784 seconds; the
				// fraction part is taken as nanoseconds as read.
				nanosecs = part[FRAC_IDX];
				if (dec_pos == 0) {
					secs *= -1;
					nanosecs *= -1;
				}
				print("secs|" + secs);
				println(" nanosecs|" + nanosecs);
				valueDF = new IntervalDF(secs, nanosecs);
				valueDF.setQualifier(getQualifier());
				println("Created IntervalDF " + valueDF);
			}
		}
		// Nullness is rederived from the start code, so when convertFromUDT returns false the
		// result rests on any value held before.
		isNull = isValueNull();
	}

	public short getQualifier(byte start, byte precision, byte end) {
		// Start 2, precision 4, end 6 packs to 582.
		return (short)(start << 8 | precision << 4 | end);
	}

			private boolean isValueNull() {
				boolean		isnull;

		switch (getStartCode()) {
			case TU_YEAR :	// year
			case TU_MONTH :	// month
				isnull = (valueYM == null);
				break;
			default :
				isnull = (valueDF == null);
				break;
		}
		return isnull;
	}
	public void setQualifier(byte start, byte fraction, byte end) {
		// The high byte is end + start - fraction; start 2, fraction 3, end 8 gives 1848.
		dti_qual = (short)((end + (start - fraction)) << 8 | fraction << 4 | end);
	}

	public IntervalDF toIntervalDF() {
		return valueDF;
	}

	public IntervalYM toIntervalYM() {
		return valueYM;
	}

	public String toString() {
		if (isNull) return super.toString();
		if (valueDF != null) return valueDF.toString();
		return valueYM.toString();
	}

		public void toUDT(ValueWriter sink) {


				String		tmpstr;
				boolean		pos;

			println("ifx_interval.toUDT()");

			// A qualifier of 0 is taken as unset and filled from the type info's size.
			if (dti_qual == 0)
				dti_qual = (short)((BaseTypeInfo) typeinfo).size();
			if (isValueNull()) {
				nullifyTime();
				sink.nullify();
				return;
			}

			if (valueDF != null) {
				valueDF.setQualifier(getQualifier());
				tmpstr = valueDF.toString();
			} else {
				valueYM.setQualifier(getQualifier());
				tmpstr = valueYM.toString();
			}

			if (tmpstr == null) {
				nullifyTime();
				sink.nullify();
				return;
			}

			// The leading minus is stripped so the decimal conversion sees digits only; the sign
			// is set through dec_pos after it runs.
			pos = true;
			if (tmpstr.charAt(0) == '-') {
				pos = false;
				tmpstr = tmpstr.substring(1);
			}

			try {
				stringToDecimal(tmpstr.trim(), false);
			} catch (DBMalformedInputException e) {
				nullifyTime();
				sink.nullify();
				return;
			}

			if (!pos) dec_pos = 0;

			// Four smallints take 8 bytes, plus one byte per digit byte.
			sink.length(8 + dec_dgts.length);	// Set the size needed.
			sink.mi_smallint(dti_qual);
			sink.mi_smallint(dec_exp);
			sink.mi_smallint(dec_pos);
			sink.mi_smallint(dec_ndgts);
			sink.bytes(dec_dgts);
    }
}
