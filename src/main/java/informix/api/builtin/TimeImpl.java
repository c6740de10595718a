package informix.api.builtin;

import informix.api.DBMalformedInputException;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

import java.util.Date;

/** Class implementing methods for the common behavior of DATETIME and INTERVAL */
public abstract class TimeImpl extends BaseValueImpl
{
    /** DATETIME YEAR */
    public static final byte TU_YEAR = 0;
    /** DATETIME MONTH */
    public static final byte TU_MONTH = 2;
    /** DATETIME DAY */
    public static final byte TU_DAY = 4;
    /** DATETIME HOUR */
    public static final byte TU_HOUR = 6;
    /** DATETIME MINUTE */
    public static final byte TU_MINUTE = 8;
    /** DATETIME SECOND */
    public static final byte TU_SECOND = 10;
    /** DATETIME FRACTION */
    public static final byte TU_FRAC = 12;
    /** FRACTION(1), tenths of a second */
    public static final byte TU_F1 = 11;
    /** FRACTION(2), hundredths of a second */
    public static final byte TU_F2 = 12;
    /** FRACTION(3), milliseconds */
    public static final byte TU_F3 = 13;
    /** FRACTION(4), ten-thousandths of a second */
    public static final byte TU_F4 = 14;
    /** FRACTION(5), hundred-thousandths of a second */
    public static final byte TU_F5 = 15;

    /** size of the mi_decimal 16 bytes */
    protected static final int DECSIZE = 16;

    /** number of fields for normalization */
    static final int NUMBER_UNITS = 7;
    /** index for year in fields for normalization */
    static final int YEAR_IDX = 0;
    /** index for month in fields for normalization */
    static final int MONTH_IDX = 1;
    /** index for day in fields for normalization */
    static final int DAY_IDX = 2;
    /** index for hour in fields for normalization */
    static final int HOUR_IDX = 3;
    /** index for minute in fields for normalization */
    static final int MIN_IDX = 4;
    /** index for seconds in fields for normalization */
    static final int SEC_IDX = 5;
    /** index for fraction in fields for normalization */
    static final int FRAC_IDX = 6;

    /** short qualifier indicating length, precision, etc of the time field*/
    protected short dti_qual;

    /** mi_decimal exponent used to hold data */
    protected short dec_exp;

    /** mi_decimal position */
    protected short dec_pos = -1;

    /** mi_decimal number of digits of mi_decimal */
    protected short dec_ndgts;

    /** the mi_decimal digits */
    protected byte [] dec_dgts;
    /** constant for nano seconds in a second */
	  protected static final int NanosPerSecond = 1_000_000_000;
    /** constant for milliseconds in a second */
	  protected static final int MilliPerSecond = 1_000;
    /** constant for seconds in a minute */
	  protected static final int SecondsPerMinute = 60;
    /** constant for seconds in a hour */
	  protected static final int SecondsPerHour = 60 * 60;
    /** constant for seconds in a day */
	  protected static final int SecondsPerDay = 24 * 60 * SecondsPerMinute;

    /** delimiter following each DateTime field */
    protected final static char [] dtdelim =
    { '-', '-', ' ', ':', ':', '.', ' ' };

    /** the trace level flag, zero is off */
    public static int tlev = 0;
    /** set true for debugging */
	  static final boolean DEBUG = true;

	/** Blank, empty constructor */
	public TimeImpl ()
	{
	}
    /** Constructor with TypeInfo
        @param typeInfo the TypeInfo interface for this value */
    public TimeImpl(TypeInfo typeInfo)
    {
	super(typeInfo);
    }


    /** Reads the qualifier and mi_decimal fields and splits them into time fields.
        @param reader the ValueReader interface for this value
        @param result the time fields, indexed by YEAR_IDX to FRAC_IDX
        @return false if the value is null */
    protected boolean convertFromUDT (ValueReader reader, int [] result)
    {
	    println("ifx_time.convertFromUDT()");
	    // The four shorts are read in this order, then always DECSIZE digit bytes, so dec_dgts holds
	    // DECSIZE bytes here whatever dec_ndgts says.
	    dti_qual = reader.mi_smallint();
	    dec_exp = reader.mi_smallint();
	    dec_pos = reader.mi_smallint();
	    dec_ndgts = reader.mi_smallint();
	    dec_dgts = reader.bytes(DECSIZE);

	    return decimalToTimedata(result);
    }

    /** Splits the mi_decimal digits into the time fields.
        @param result the time fields, indexed by YEAR_IDX to FRAC_IDX
        @return false if the value is null */
    protected boolean decimalToTimedata(int [] result)
    {
	println("ifx_time.decimalToTimedata()");
	print("dti_qual "+Integer.toString(dti_qual, 16));
	print(" dec_exp "+dec_exp);
	print(" dec_pos "+dec_pos);
	println(" dec_ndgts "+dec_ndgts);
	// A position of -1 marks a null value; result is left untouched and false is returned.
	if (dec_pos == -1)
	    return false;

	int dtbufIdx = 0;

	// One digit pair per field position, from the first field to the last.
	byte dtbuf[] = unpackDecimal();
	int dtbufEnd = dtbuf.length - 1;

	print("digits ");for(int i = 0; i < dtbuf.length; i++) { print(dtbuf[i]+" "); } println("");

	byte startCode = getStartCode();
	byte endCode = getEndCode();
	// Unit codes step by two, so halving gives the field index, e.g. DAY (4) gives DAY_IDX 2.
	int fieldIdx = startCode / 2;

	print("startCode|"+startCode);
	println(" endCode|"+endCode);

	if(startCode == 0 || getFLength() > 2) /* Year field, or a first field of more than two digits */
	{
	    // The first field may span several pairs, e.g. YEAR TO SECOND with length 14 gives flen 14 -
	    // (10 - 0) = 4, so pairs 20 and 24 become 2024; DAY(3) gives pairs 1 and 23, so 123.
	    int flen = getFLength();
	    if (flen%2 != 0)
		flen++;

	    println("flen|"+flen);

	    StringBuffer yrStr = new StringBuffer();
	    for (int i=0; i < (flen/2); i++)
	    {
		yrStr.append(dtbuf[i]/10);
		yrStr.append(dtbuf[i]%10);
	    }
	    result[fieldIdx] = new Integer(yrStr.toString()).intValue();
	    println("Yr "+result[fieldIdx]);
	    dtbufIdx = flen/2;
	    // The fields after the first start at the next index.
	    fieldIdx++;
	}

	if(endCode > TU_SECOND) /* Fraction of seconds */
	{
	    // Fraction codes count digits past TU_SECOND, so FRACTION(3) is code 13 with 3 digits in 2
	    // pairs, taken from the end of the buffer.
	    int countFractDig = endCode - TU_SECOND;
	    println("countFractDig|"+countFractDig);

	    int fracLen = countFractDig/2 + countFractDig%2;

	    int firstFracDig = dtbufEnd - fracLen + 1;

	    print("lastDig|"+dtbufEnd);
	    print(" firstFractDig|"+firstFracDig);
	    println(" timedata before| "+result[FRAC_IDX]);

	    StringBuffer frStr = new StringBuffer();
	    for (int i = firstFracDig; i <= dtbufEnd; i++)
	    {
		frStr.append(dtbuf[i]/10);
		frStr.append(dtbuf[i]%10);
	    }
	    // An odd digit count leaves a spare low digit in the last pair, which is dropped, e.g.
	    // pairs 12 30 give "1230", then "123".
	    if(countFractDig%2 != 0)
		frStr.setLength(frStr.length()-1);
	    result[FRAC_IDX] = new Integer(frStr.toString()).intValue();

	    println("DDD|" + frStr);

	    // scale the fraction up to 9 digits (nanoseconds)
	    int needDigits = 9 - countFractDig;
	    // E.g. 123 with 3 digits becomes 123000000 nanoseconds.
	    for(int i = 0; i < needDigits; i++)
	    {
	    	result[FRAC_IDX] = result[FRAC_IDX] * 10;
	    }
	    println("FrSect " + result[FRAC_IDX]);

	    // The fraction pairs are used up, so the copy below stops before them.
	    dtbufEnd = firstFracDig - 1;
	}
	// Copy the rest of the values to result array
	for(int i = dtbufIdx; i <= dtbufEnd; i++, fieldIdx++)
	{
		// Each remaining pair is a whole field value, stored in consecutive fields from fieldIdx.
		result[fieldIdx] = dtbuf[i];
	}
	return true;
    }

    /** Loads digit pairs into the mi_decimal fields, dropping leading and trailing zeros.
        @param pos the decimal position, -1 for null
        @param expon the exponent in digit pairs
        @param dgts the digit pairs
        @param ndgts the number of digit pairs */
    protected void decload(int pos, byte expon, byte[] dgts, int ndgts)
    {
	println("ifx_time.decload() pos " + pos + " expon " + expon +
		" ndgts "+ndgts);

    	int first;
    	// A -1 position nullifies the time, which also clears the qualifier.
    	if (pos == -1)
    	{
    	    nullifyTime();
    	    return;
    	}
    	//skip trailing zeros
    	for (first = 0; ndgts > 0 && dgts[ndgts-1] ==0; --ndgts);
    	// Each leading zero pair dropped lowers the exponent by one, so exponent 7 with pairs 0 0
    	// 20 24 becomes exponent 5 with 20 24.
    	for (; ndgts > 0 && dgts[first] ==0; ndgts--, first++)
	{
    	    expon--;  //skip leading zeros
		}
		if (ndgts > DECSIZE)
		{
		    //round
		    int j=DECSIZE;
		    if (dgts[j] >=50)
		    {
			while(j>=first)
			{
		    	--j;
		    	dgts[j]++;
		    	if (dgts[j]>= 100)
		    	    dgts[j] = 0;
			}
		    }
		    // At most DECSIZE pairs are kept.
		    ndgts=DECSIZE;
		}
		int i=0;
		dec_dgts = new byte[DECSIZE];
		for (i=0;i<DECSIZE; i++)
	    	    dec_dgts[i] = 0;

    	dec_ndgts = (short)ndgts;

	// With no nonzero pairs left, the zeroed DECSIZE array stays and the value is stored as zero
	// with a non-null position.
	if (ndgts > 0)
	{
	    dec_dgts = new byte[ndgts];
	    for (i=0;i<ndgts; i++)
	    	    dec_dgts[i] = dgts[first+i];
	}
	else
    	{
		/*if there are no digits, number is zero         */
    	    expon = -64;  //smallest exponent if value is zero
    	    pos=1;
    	}
	dec_pos = (short)pos;
	dec_exp = (short)expon;

    	// The stored exponent is clamped to the range -64 to 63.
    	if( expon < -64 )
    	    dec_exp =  -64;

    	if( expon > 63 )
    	    dec_exp =  63;
    }
    /** From string
        @param str - the string, the source of this conversion */
    public abstract boolean fromString(String str)
    	throws informix.api.DBMalformedInputException;
    /** From UDT
        @param reader - ValueReader interface for this value */
    public abstract void fromUDT(ValueReader reader) ;

    protected byte getEndCode()
    {
	return getEndCode(dti_qual);
    }

    protected byte getEndCode(short qual)
    {
	// Qualifier layout: high byte is the total digit length, bits 4 to 7 the start code, bits 0 to
	// 3 the end code.
	return (byte)(qual & 0x0F);
    }

    protected byte getFLength()
    {
	// Digits of the first field: later fields take one digit per code step, e.g. DAY(3) TO MINUTE
	// with length 7 gives 7 - (8 - 4) = 3.
	return (byte)(getLength(dti_qual) -
		(getEndCode(dti_qual) - getStartCode(dti_qual)));
    }

    protected byte getLength()
    {
	return getLength(dti_qual);
    }

    protected byte getLength(short qual)
    {
	return (byte)(qual >> 8);
    }

    protected short getNumberOfDigits()
    {
	return getNumberOfDigits(dti_qual);
    }

    protected byte getNumberOfDigits(short qual)
    {
	// Digit pairs for the whole value, e.g. YEAR TO FRACTION(3) with length 17 gives (17 + 1 + 1)
	// / 2 = 9.
	return (byte)((getLength(qual) + getEndCode(qual) % 2 + 1) / 2);
    }

    public short getQualifier()
    {
		return dti_qual;
	}

    protected byte getScale(short qual)
    {
      	byte	qscale = (byte)(qual & 0x0F);
      	byte	scale = 0;

      	// The scale is the fraction digit count, 0 when the end code is TU_SECOND or smaller.
      	if( qscale > TU_SECOND )
            scale = (byte)(qscale - TU_SECOND);
      	return( scale );
    }
    /** Get start code
        @return the start code of the qualifier */
    protected byte getStartCode()
    {
	return getStartCode(dti_qual);
    }

    protected byte getStartCode(short qual)
    {
	// The low byte is cast to byte before shifting, so its sign bit spreads; the 0x0F mask removes
	// it.
	return (byte)((((byte)(qual & 0xFF)) >> 4) & 0x0F);
    }

    protected void nullifyTime()
    {
	// The qualifier is cleared too; callers that keep it must save and restore it.
	dti_qual = 0;
	dec_exp = 0;
	dec_pos = -1;
	dec_ndgts = 0;
	dec_dgts = null;
    }

    protected void packDecimal(byte [] dtbuf, int pos)
    {
	println("ifx_time.packDecimal()");
	byte ndigits = getNumberOfDigits(dti_qual);
	byte nfdigml = dtbuf[ndigits-1];
	// With an odd fraction precision the last pair holds a spare low digit; it is zeroed so it is
	// not stored, e.g. 57 loads as 50.
	if (getEndCode() % 2 != 0)
	{
	    dtbuf[ndigits-1] -= (nfdigml % 10);
	}

	// Exponent in pairs up to the seconds pair, the same formula unpackDecimal uses, e.g. YEAR TO
	// SECOND gives (14 + 10 - 10 + 1) / 2 = 7.
	byte itmp = (byte)((getLength() + 10 - getEndCode() + 1) / 2);
	decload(pos, itmp, dtbuf, ndigits);
	// Restores the caller's buffer; decload has already copied the digits.
	dtbuf[ndigits-1] = nfdigml;
    }

    protected static void print(String msg)
    {
	if(tlev > 0)
	    System.out.print(msg);
    }

    protected static void println(String msg)
    {
	if(tlev > 0)
	    System.out.println(msg);
    }

    public void setQualifier(short value)
    {
		dti_qual = value;
    }

    /**
     * Parses text laid out by the qualifier, e.g. 2024-01-15 10:30:00.123 for YEAR TO FRACTION(3),
     * into digit pairs and packs them; with flag set a year of at most two digits gets its
     * century.
     */
    protected void stringToDecimal(String s, boolean flag)
    	throws DBMalformedInputException
    {
        println("ifx_time.stringToDecimal()");
        byte dtbuf[] = new byte[DECSIZE];
        int    dtbufIdx=0, yearfieldIdx=0;
        // set when a two-digit year gets its century filled in
        int    pos      = 0;
        int	   strIdx   = 0;
        byte   tmp;
        String str = s.trim();

        // empty strings are left unconverted
        if (str.length() == 0)
	        return;
    	try
    	{
    	    byte startCode = getStartCode();
    	    byte endCode = getEndCode();
    	    byte flen = getFLength();
    	    short dquallocal = getQualifier();
    	    nullifyTime();
    	    dti_qual = dquallocal;		//nullifyTime resets this, so set again
    	    println("str |"+str+"|");
    	    println("startCode "+startCode+" endCode "+endCode);

    	    // clear the digit buffer
    	    for (int idx = 0; idx < DECSIZE; ++idx)
                dtbuf[idx] = 0;

			if ( startCode != TU_FRAC)
			{
			    byte numDig =0;

			    // Counts the leading digits of the first field.
			    while (numDig < str.length() && Character.isDigit(str.charAt(strIdx+numDig)) )
					numDig++;
			    println("fwidth " + flen + " numDigits " + numDig);

			    if (numDig > flen)
			    {
					throw new DBMalformedInputException("Too many digits in first field");
				}

			    // A short year with flag set keeps its digits at the front; the century pair is
			    // reserved in the loop below.
			    if (flag && startCode == 0 && numDig <=2)
			    {
					pos = 1;
			    }
			    else
			    {// leave room for the digits missing from the first field
				// Otherwise the first field is right-aligned in its pairs, e.g. flen 5 with "123"
				// skips one pair, giving 0, 1, 23.
				while (flen > numDig + 1)
				{
				    dtbufIdx++;
				    flen -= 2;
				}
				if (flen > numDig && flen % 2 != 0)  /* odd no. of digits */
				    dtbufIdx++;
			    }

			    // Digits beyond the field's last two are stored here, the last two being read by
			    // the loop below; an odd extra digit takes a pair on its own.
			    tmp = (byte)(numDig - 2);
			    if (tmp > 0 && (tmp % 2 != 0) ) /* odd leading digit */
			    {
			    	dtbuf[dtbufIdx++] = (byte) (str.charAt(strIdx) - '0');
			    	strIdx++;
			    	tmp--;
		    	}

		    	while (tmp > 0)
		    	{
		            dtbuf[dtbufIdx] = (byte) (str.charAt(strIdx++) - '0');
		            dtbuf[dtbufIdx] *= 10;
		            dtbuf[dtbufIdx++] += (byte) (str.charAt(strIdx++) - '0');
		            tmp -= 2;
		        }
			}
			else
			{
			    // fraction only: optional leading '0', then '.'
			    if(str.charAt(strIdx) == '0')
				strIdx++;
			    if(str.charAt(strIdx) != '.')
				throw new DBMalformedInputException("Invalid string to convert to decimal");
			    else
			    {
				strIdx++;
			    }
			}
	        print("strIdx "+strIdx+" dtbufIdx "+dtbufIdx+" dtbut | ");
	        for (int i = 0; i < dtbufIdx; i++)
	             print(dtbuf[i]+" ");
	        println("");
			// One field per pass, two digits at most, until the end code or SECOND; a space reads
			// as a zero digit.
			while(startCode <= endCode && startCode <= TU_SECOND)
			{
			    byte tmpdig ;
			    if (Character.isDigit(str.charAt(strIdx)))
			    {
				tmpdig = (byte)(str.charAt(strIdx) - '0');
				strIdx++;
			    }
			    else if((str.charAt(strIdx)) == ' ')
			    {
				tmpdig = 0;
				strIdx++;
			    }
			    else
			    {
				throw new DBMalformedInputException("non-numeric character found");
			    }

			    if(strIdx<str.length())
			    	if (Character.isDigit(str.charAt(strIdx)))
					{
			    	    tmpdig=(byte)(tmpdig*10+(byte)(str.charAt(strIdx)-'0'));
			    	    strIdx++;
					}
			    println("in loop strIdx " + strIdx + " tmp " + tmpdig);
			    if (pos != 0 && startCode == TU_YEAR)
			    {
				// reserve the century slot ahead of a two-digit year
				yearfieldIdx = dtbufIdx++;
			    }
			    dtbuf[dtbufIdx++] = tmpdig;
			    // Each field must be followed by its delimiter from dtdelim; another character
			    // ends parsing only at the last field. At the end of the string strIdx still moves
			    // on, so reading a further field fails.
			    if ( (strIdx < str.length() ) && (str.charAt(strIdx) != dtdelim[startCode/2]) )
			    {
					if (startCode != endCode)
					{
					    println("startCode "+startCode+" strIdx "+strIdx);
					    throw new DBMalformedInputException("non-delimiter character found");
					}
					else
					{
					    break;
					}
		    	}
		    	else
				{
				    strIdx++;
			    	startCode += 2;
				}
			}

			if (strIdx < str.length())
				println("fraction part if any |"+str.substring(strIdx)+"|");

			// Fraction digits fill pairs tens first: odd codes start a pair, even codes complete
			// it; digits past the end code or after a non-digit are ignored.
			for (int i = TU_F1; strIdx < str.length() && i <= endCode; i++, strIdx++)
			{
			    if(!Character.isDigit(str.charAt(strIdx)))
			    {
					break;
				}

			    if (i % 2 != 0)
			    {
					dtbuf[dtbufIdx] = (byte) ((str.charAt(strIdx) - '0') * 10);
			    }
			    else
			    {
					dtbuf[dtbufIdx] += (byte) (str.charAt(strIdx) - '0');
					dtbufIdx++;
			    }
			}
			if (pos != 0)
			{
				// if less than year 2000 then year would be 19
				Date      cutOff    = new Date(100,0,1);
				Date      today     = new Date();
				if (today.before(cutOff))
				{
					dtbuf[yearfieldIdx] = 19;
				}
				else
				{
					dtbuf[yearfieldIdx] = 20;
				}
			}
	  	  	print("strIdx "+strIdx+" strlen "+str.length()+" dtbufIdx "+dtbufIdx+" dtbut | ");
			for (int i = 0; i < dtbufIdx; i++)
			     print(dtbuf[i]+" ");
			println("");
		}
		catch(StringIndexOutOfBoundsException e)
		{
		    // Reading past the end of the text is reported as malformed input.
		    throw new DBMalformedInputException("Missing characters based upon expected format");
		}
		// Position 1 marks the packed value as non-null.
		packDecimal(dtbuf,1);
	}

    /** to UDT
        @param writer a ValueWriter interface for this value */
    public abstract void toUDT(ValueWriter writer);

    /** Sets the trace level.
        @return returns boolean True if turned on else False */
    public boolean traceSet(int mask, int level)
    {
	// tlev is static, so this sets tracing for every instance; mask is not used.
	tlev = level;
	if(tlev == 0)
	    return false;
	else
	    return true;
    }
    /** Unpacks the mi_decimal digits into one digit pair per field position.
        @return the digit pairs */
    protected byte[] unpackDecimal()
    {
	byte ndigits = getNumberOfDigits(dti_qual);
        byte [] dateDgts = new byte[ndigits];
	byte index = (byte)((getLength() + 10 - getEndCode() + 1) / 2);

        for (byte i = 0; i < ndigits; i++)
            dateDgts[i] = 0;

	// decload dropped leading zero pairs and lowered the exponent, so place is the number of zero
	// pairs to restore in front, e.g. index 7 against exponent 5 starts at pair 2.
	byte place = (byte)(index - (byte)dec_exp);
        // With no digits, or an exponent above index, every pair stays zero.
        if (!(dec_ndgts > 0 && index >= dec_exp))
           return dateDgts;
        for (byte i = 0; i < dec_ndgts; i++)
            dateDgts[i + place] = dec_dgts[i];

	return dateDgts;
    }


}
