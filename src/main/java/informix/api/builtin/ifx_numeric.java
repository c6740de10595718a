package informix.api.builtin;

import informix.api.BigDecimalConvertible;
import informix.api.DBClientException;
import informix.api.DBMalformedInputException;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

import java.math.BigDecimal;

/**
	TODO: Implement Remaining conversion methods
*/
public class ifx_numeric extends	BaseValueImpl
							implements 	BigDecimalConvertible {

				// Number of digit bytes, each holding two decimal digits
		static final	short		DECSIZE = 16;

		/**
		 * These mirror the wire decimal. The exponent counts base-100 digits, dec_pos is 1 for
		 * positive, 0 for negative and -1 for null, and each digit byte holds 0-99.
		 */
		private			short		dec_exp;
		private			short		dec_pos = DECPOSNULL;
		private			short		dec_ndgts;
		private			byte[]		dec_dgts;
		private			int			qualfier;
		BigDecimal	value;

		// --- Tracing Facility

		static	int					tlev;
		static final	boolean		DEBUG = true;
		// ---

		static final	short		DECPOSNULL = -1;

	public	ifx_numeric() { }
	public	ifx_numeric(TypeInfo t) {
				super(t);
	}

		void bycopy(byte[] source, int sourceStart,
						byte[] target, int targetStart) {
 			int		x, y;

		for (x = sourceStart, y = targetStart; x < source.length && y < target.length; x++, y++)
			target[y] = source[x];

	}

	public boolean fromBigDecimal(BigDecimal value) {
		this.value = value;
		isNull = (value == null);
		updateNotify();
		return true;
	}

	public boolean fromString(String str) throws DBMalformedInputException {
		println("ifx_numeric.fromString(" + str + ")");
		isNull = (str == null);
		if (isNull) {
			updateNotify();
			return true;
		}
		try {
			value = new BigDecimal(str);
		} catch (NumberFormatException x) {
			throw new DBMalformedInputException("Error converting `" + str + "' to BigDecimal, exception: " + x.getMessage());
		} finally {
			isNull = (value == null);
		}
		updateNotify();
		return true;
	}

	public void fromUDT(ValueReader source) throws DBClientException {
				String	tmpstr;

		println("ifx_numeric.fromUDT()");
		// Three smallints come first, and then DECSIZE digit bytes are always read, whatever
		// dec_ndgts says.
		dec_exp = source.mi_smallint();			// Exponent of decimal
			dec_pos = source.mi_smallint();		// 0 for -ve 1 for +ve
			dec_ndgts = source.mi_smallint();	// No of dgts in dec_dgts
			dec_dgts = source.bytes(DECSIZE);							//	INT2 data.

		print( "fromUDT dec_exp " + dec_exp
			+ " dec_pos " + dec_pos + " dec_ndgts " + dec_ndgts + " ");
		for (int i = 0; i < dec_ndgts; i++)
			print(dec_dgts[i] + " ");
		println("");

				// Null value ...
		if (dec_pos == DECPOSNULL) {
			// The value field is left as it was, and only the null flag changes.
			isNull = true;
			return;
		}
		
		if (dec_ndgts > 0) {
					// Adjust the exponent appropriately.
				boolean	bflag;
				int		decpt;
				int		dgts;

			bflag = ((dec_ndgts <= 0) && (dec_exp == -64));
			// Each exponent unit stands for two decimal digits before the point.
			decpt = (!bflag) ? (dec_exp * 2) : 0;

			dgts = dec_ndgts * 2;
			// A leading byte below 10 contributes one digit, not two. For example, bytes {5,25}
			// with exponent 1 give decpt 1 and 3 digits, which is "5.25".
			if (((dec_dgts[0]/10) == 0)) {
				--decpt;
				dgts--;
			}

			// A trailing zero in the last byte is dropped from the digit count.
			if (((dec_dgts[(dec_ndgts - 1)]%10) == 0))
				dgts--;
			println("fromUDT decpt = " + decpt + " numDigs = " + dgts);
			// Now build up the digits and insert the decimal point
			// in the correct location.
			StringBuffer tmpbuf = new StringBuffer();
			for (int i = 0; i < dec_ndgts; i++) {
				if (i > 0 || (dec_dgts[i]/10) > 0)
					tmpbuf.append( dec_dgts[i]/10);
				tmpbuf.append(dec_dgts[i] %10);
			}
			// The padding keeps charAt in range when decpt is larger than the number of real
			// digits, as in exponent 3 with one byte.
			tmpbuf.append("000000000000000000000000000000");
			StringBuffer numbuf = new StringBuffer();

		if (dec_pos == 0)
			numbuf.append( '-');

		// decpt is the position of the decimal point
		// (in fact, the number of digits before the decimal point)

		if (decpt < 0) {
				// A negative decpt means zeros after the point. For example, decpt -1 with digit 5
				// gives ".05".
				int diff = -(decpt);
				numbuf.append(  '.');
				for (int i = 0; i < diff; i++)
					numbuf.append( '0');

				for (int i = 0; i < dgts; i++)
					numbuf.append( tmpbuf.charAt(i));
			} else {
				int i = 0;
				for (; i < decpt; i++)
					numbuf.append( tmpbuf.charAt(i));

				numbuf.append( '.');
				// When dgts is less than decpt, no fraction digits are added, and the trailing
				// point is accepted by BigDecimal.
				int j = dgts - decpt;
				for (int k = 0; k < j; i++, k++)
					numbuf.append( tmpbuf.charAt( i));

			}
				tmpstr = numbuf.toString();
		} else {
			tmpstr = "";
		}

		println("String to convert |" + tmpstr + "|");
		try {
			// Special case of the null-empty value
			//	that is called a zero in the big decimal..
			if (tmpstr.equals("")) {
				// With no digits the result is zero, not null.
				value = new BigDecimal(0D);
			} else {
				value = new BigDecimal(tmpstr);
			}
		} catch (NumberFormatException e) {
			throw new DBClientException("Could not convert '"
							+ tmpstr + "' to decimal: " + e.getMessage());
		} finally {
			// In both the success and failure cases, the null flag follows whether value was
			// assigned.
			isNull = (value == null);
		}
	}

	/**
	 * This restores the wire null form, with sign -1 and no digits.
	 */
	void nullifyNumeric() {
		dec_exp = 0;
		dec_pos = DECPOSNULL ;
		dec_ndgts = 0;
		dec_dgts = null;
	}

	// ---------------------------- Tracing.
	//
	protected static void print(String  tmpstr) {
		// tlev is static, so traceSet switches tracing for every instance.
		if (tlev <= 0) return;
		System.out.print(tmpstr);
	}
	protected static void println(String  tmpstr) {
		if (tlev <= 0) return;
		System.out.println(tmpstr);
	}

	public BigDecimal toBigDecimal() {
		return isNull ? null : value;
	}

	public void toDecimal( String tmpstr) {

				int		decp;
				int		i;
				int		j;

		println("ifx_numeric.toDecimal(" + tmpstr + ")");
		tmpstr = tmpstr.trim();
		// The sign is stored in dec_pos, and only the unsigned digits are packed.
		dec_pos = 1;
		if (tmpstr.charAt(0) == '-') {
			dec_pos = 0;
			tmpstr = tmpstr.substring(1);
		}
			// Split point
		decp = tmpstr.indexOf( '.');
		if (decp != -1) {
			String	tmpstr2;

			// If it the point is not at a even number add a
			//	zero to the front of the string.
			tmpstr2 = (decp%2 != 0) ? "0" + tmpstr : tmpstr;
			// If it can't be split evenly add a zero to the end

			tmpstr = (((tmpstr.length() - (decp + 1)) % 2) != 0) ?
												tmpstr2 + "0" : tmpstr2;
			dec_exp = (short)(tmpstr.indexOf( '.') / 2);
		} else {
			if (tmpstr.length()%2 != 0) {
				tmpstr = "0" + tmpstr;
			}
			// For example, "12345" becomes "012345", with dec_exp 3 and bytes {1,23,45}.
			dec_exp = (short)(tmpstr.length() / 2);
		}

			// Two decimal digits per byte.
		dec_ndgts = (short)((tmpstr.length()) / 2);

				// Unpack the characters into single digits, skipping the point.
		byte[]		tmpdec;

		tmpdec = new byte[dec_ndgts * 2];
		dec_dgts = new byte[dec_ndgts];

		int offset = 0;
		for (i = 0; i < tmpstr.length() && offset < tmpdec.length; i++)
			if ((tmpstr.charAt(i)) != '.')
				tmpdec[offset++] = (byte)(tmpstr.charAt(i) - 48);

		i = j = 0;
		for (; i < dec_ndgts; i++) {
			j = 2 * i;
			dec_dgts[i] = (byte)(tmpdec[j] * 10 + tmpdec[(j + 1)]);
		}

		//
		// Have we filled up the buffer with more than we
		//	could potentially need.
		// Past DECSIZE digits at most DECSIZE are kept, rounded half up on the next one.
		if (dec_ndgts > DECSIZE) {
			for (i = DECSIZE - 1; i >= 0 && dec_dgts[DECSIZE] >= 50; i--) {
				if (dec_dgts[i] >= 99) continue;
				dec_dgts[i] = (byte)(dec_dgts[i] + 1);
				break;
			}
			// All of them 99: the carry gives the one digit 1, one exponent higher.
			if (i < 0) { i = 0; dec_dgts[0] = 1; dec_exp++; }
			byte[]	tmpb;

			tmpb = dec_dgts;
			dec_dgts = new byte[i + 1];
			dec_ndgts = (short)(i + 1);
			bycopy( tmpb, 0, dec_dgts, 0);
		}

		print("toDecimal dec_exp " + dec_exp
			+ " dec_pos " + dec_pos + " dec_ndgts " + dec_ndgts + " ");
		for (i = 0; i < dec_ndgts; i++) {
			print(dec_dgts[i] + " ");
		}
		println("");
		
	}

	public String toString() {
		if (isNull) return super.toString();
		return value.toString();
	}

    public void toUDT(ValueWriter sink) {

			String	tmpstr;

		println("ifx_numeric.toUDT()");
		if (isNull || value == null) {
			nullifyNumeric();
			sink.nullify();
			return;
		}
		tmpstr = value.toPlainString();
		
		if (tmpstr == null || tmpstr.length() == 0) {
			nullifyNumeric();
			sink.nullify();
		} else {
			toDecimal( tmpstr);
			// The 6 bytes hold exponent, sign and digit count as smallints, and the digit bytes
			// follow.
			sink.length(6 + dec_dgts.length);
			sink.mi_smallint(dec_exp);
			sink.mi_smallint(dec_pos);
			sink.mi_smallint(dec_ndgts);
			sink.bytes(dec_dgts);
		}
	} //toUDT()

	public boolean traceSet(int whichtrace, int level) {
		tlev = level;
		if (tlev == 0) {
			return false;
		}
		return true;
	}
}
