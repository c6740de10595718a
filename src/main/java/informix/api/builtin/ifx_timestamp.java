/*
 * Holds a SQL Timestamp and converts it to and from a packed datetime form: a qualifier short,
 * exponent, position and digit count, then digits stored two decimal digits per byte. fromUDT
 * unpacks those fields into a Timestamp, starting at the qualifier's first unit and taking missing
 * units from the current date and time. toUDT slices the Timestamp's string form at fixed
 * positions through toDatetime and writes the same fields back. The qualifier packs a digit length
 * in its high byte, a start unit in bits 4 to 7 and an end unit in bits 0 to 3, read by the get*
 * helpers.
 */
package informix.api.builtin;

import informix.api.BaseTypeInfo;
import informix.api.TimestampConvertible;
import informix.api.TypeInfo;
import informix.api.ValueReader;
import informix.api.ValueWriter;

import java.sql.Timestamp;
import java.util.Date;

 public class ifx_timestamp extends BaseValueImpl implements TimestampConvertible
{

  //timestamp classes
 static final byte TU_YEAR		= 0;
 /**
  * Unit codes step by two, one step per unit of two decimal digits.
  */
 static final byte TU_MONTH		= 2;
 static final byte TU_DAY			= 4;
 static final byte TU_HOUR		= 6;
 static final byte TU_MINUTE	= 8;
 static final byte TU_SECOND	= 10;
 static final byte TU_FRAC		= 12;
 /**
  * End codes for one to five fraction digits, 11 to 15, which getScale turns back into 1 to 5.
  */
 static final byte TU_F1			= TU_FRAC-1;
 static final byte TU_F2			= TU_FRAC;
 static final byte TU_F3			= TU_FRAC+1;
 static final byte TU_F4			= TU_FRAC+2;
 static final byte TU_F5			= TU_FRAC+3;

  /*decimal data structure to store timestamps internally */
  private short 	dt_qual;
  private short     dec_exp;
  /**
   * -1 marks a null value, both as read by fromUDT and as set by nullifyTimestamp.
   */
  private short     dec_pos = -1;
  private short		dec_ndgts;
  private byte[]	dec_dgts;

  /* java representation of timestamp */

  private Timestamp value;
  private Date	currDate;


  public ifx_timestamp()
  {
  }

   public ifx_timestamp(TypeInfo typeinfo)
  {
    super(typeinfo);
  }

  public boolean fromString (String str)
  {
    if (str != null)
    {
    	  // Timestamp.valueOf expects yyyy-mm-dd hh:mm:ss[.f...] and throws
    	  // IllegalArgumentException otherwise; any accepted input returns true.
    	  value = Timestamp.valueOf(str);
    }
    else
    {
     value = null;
    }

    isNull = (value == null);


    updateNotify(); // if binding output need to notify back
    return true;
  }

  public void fromTimestamp(Timestamp ts)
  {
    value = ts;
    isNull = (value == null);
    updateNotify(); // if binding output need to notify back
  }

  public void fromUDT(ValueReader reader)
  {
        // Each unit not covered by the stored digits keeps these current values, already in the
        // years-since-1900 and zero-based-month form the Timestamp constructor takes.
        currDate = new java.util.Date();
        int year = currDate.getYear(),
                month = currDate.getMonth(),
                date = currDate.getDate(),
                hour = currDate.getHours(),
                min = currDate.getMinutes(),
                sec = currDate.getSeconds(),
                nanos = 0;

	dt_qual = reader.mi_smallint();
    	dec_exp = reader.mi_smallint();
    	dec_pos = reader.mi_smallint();
    	dec_ndgts = reader.mi_smallint();
    	// The digit field is read as a fixed 16 bytes.
    	dec_dgts = reader.bytes(16);

	// When the null marker is set or the digit count exceeds the bytes read, no digits are parsed
	// and the value is null.
	if(dec_pos == -1 || dec_dgts.length < dec_ndgts)
	{
	 	value = null;
	 	isNull = (value == null);
		return;
	}
	if (dec_exp < 0)	// negative exponent: use the current date and time
	{
        	value = new Timestamp(year, month, date, hour, min, sec, nanos);
		isNull = (value == null);
		return;
	}
	int n;
	byte scale;
	short tqual = dt_qual;

	scale = getScale(tqual);  // 0 if no fractional secs
      	byte is = getStartCode(tqual);

      	int i = 0, j;

      	//  extract values from dec_dgts
      	switch (is) {
      	// Cases fall through from the start unit, each taking one byte, and a break ends the scan
      	// once the digits run out. Example: start MONTH with digits 3, 15, 9, 30 gives March 15 at
      	// 09:30, with year and seconds from the current time.
      	case TU_YEAR:
			if (i >= dec_ndgts || dec_ndgts <= 1)
				break;
			/*digits always in groups of two */
			year = dec_dgts[i++]*100;
			// The year uses two base-100 bytes, so 20 and 24 give 2024, kept as years since 1900.
			year = year + dec_dgts[i++] - 1900;
      	case TU_MONTH:
			if (i >= dec_ndgts)
				break;
			month = dec_dgts[i++] - 1;	// 0-based
		case TU_DAY:
			if (i >= dec_ndgts)
				break;
			date = dec_dgts[i++];
		case TU_HOUR:
			if (i >= dec_ndgts)
				break;
			hour = dec_dgts[i++];
		case TU_MINUTE:
			if (i >= dec_ndgts)
				break;
			min= dec_dgts[i++];
		case TU_SECOND:
			if (i >= dec_ndgts)
				break;
			sec= dec_dgts[i++];
			// Each remaining byte holds two fraction digits, so bytes 12 and 34 give 1234.
			if (scale != 0)
				for(j=i;j<dec_ndgts;j++)
				{
					n = dec_dgts[j];
					nanos= nanos*100+n;
				}
			// and scaled to nine digits: 1234 becomes 123400000 nanoseconds.
			for (j = 2 * (dec_ndgts - i); j < 9; j++)
				nanos *= 10;
		case TU_FRAC:
			break;
		default:
        		break;
      	}
        value = new Timestamp(year, month, date, hour, min, sec, nanos);
	isNull = (value == null);
  }
  public byte 	getEndCode(short qual)
  {
	return ((byte) (qual & 0xF));
  }
  /**
   * Digit count for a qualifier: two per unit step plus two for the four-digit year, so YEAR TO
   * SECOND gives 10 - 0 + 4 = 14.
   */
  public byte   getLength(byte startcode, byte endcode)
  {
	if(startcode == TU_YEAR)
		return(byte)(endcode - startcode + 4);
	else
		return (byte)(endcode - startcode + 2);
  }
  public byte 	getPrecision(short qual)
  {
	return	((byte )(qual >> 8));
  }
  /**
   * Inverse of the get* decoders: YEAR TO SECOND packs as (14 << 8) | (0 << 4) | 10 = 3594.
   */
  public short 	getQualifier(byte startcode, byte endcode)
  {
	short qual;
	byte length = getLength(startcode, endcode);
	qual = (short)((length << 8) | (startcode << 4) | endcode);
	return qual;
  }
  /**
   * Fraction digits implied by the end unit: end code 13 (TU_F3) gives 3, and any end at or before
   * seconds gives 0.
   */
  public byte 	getScale(short qual)
  {
	byte scale;
	scale= (byte)(qual & 0xF);
	scale = (byte)(scale > TU_SECOND ? (scale - TU_SECOND) : 0);
	return scale;
  }
  /**
   * Reads bits 4 to 7 of the qualifier.
   */
  public byte 	getStartCode(short qual)
  {
	byte is = (byte) (qual & 0xff);
	return (byte)(((is >> 4)) & 0xF);
  }
  /**
   * Resets the packed fields to their null form; clearing dt_qual makes the next toUDT reload the
   * qualifier from the type info.
   */
  public void	nullifyTimestamp()
  {
	this.dt_qual    =     0;
    	this.dec_exp    =     0;
    	this.dec_pos    =     -1;
    	this.dec_ndgts  =     0;
    	this.dec_dgts  =     null;
	this.isNull = true;
  }
  /**
   * Packs the string into dec_dgts, expecting the Timestamp.toString layout so each unit sits at
   * fixed positions (year 0-3, month 5-6, up to seconds 17-18); strsecs holds fraction digits or
   * null.
   */
  public void	toDatetime(String timeStamp,String strsecs)
  {
	byte tu_start = getStartCode(dt_qual);
	byte tu_end = getEndCode(dt_qual);
	byte nbytes = getLength(tu_start, tu_end);
	// Two digits per byte, rounded up: YEAR TO FRACTION(3) has 17 digits and so 9 bytes.
	if(nbytes%2 != 0)
		dec_dgts = new byte[nbytes/2+1];
	else
		dec_dgts = new byte[nbytes/2];

	byte high, low, value;
	int counter = 0;
	// Cases fall through from the start unit; when the array is full the exponent takes the bytes
	// written so far and packing stops. A start code outside YEAR to SECOND writes nothing.
	switch(tu_start)
	{
		case TU_YEAR:
		high = (byte)(timeStamp.charAt(0)-'0');
		low = (byte)(timeStamp.charAt(1)-'0');
		value = (byte)(high*10+low);
		high = (byte)(timeStamp.charAt(2)-'0');
		low = (byte)(timeStamp.charAt(3)-'0');
		if(counter < dec_dgts.length)
		{
			dec_dgts[counter++] = value;
			dec_dgts[counter++] = (byte)(high*10+low);
		}
		else
		{
			dec_exp =(short)  counter;
			return;
		}
	case TU_MONTH:
		high = (byte)(timeStamp.charAt(5)-'0');
		low = (byte)(timeStamp.charAt(6)-'0');
		value = (byte)(high*10+low);
		if(counter < dec_dgts.length)
			dec_dgts[counter++] = value;
		else
		{
			dec_exp =(short)  counter;
			return;
		}
	case TU_DAY:
		high = (byte)(timeStamp.charAt(8)-'0');
		low = (byte)(timeStamp.charAt(9)-'0');
		value = (byte)(high*10+low);
		if(counter < dec_dgts.length)
			dec_dgts[counter++] = value;
		else
		{
			dec_exp =(short)  counter;
			return;
		}
	case TU_HOUR:
		high = (byte)(timeStamp.charAt(11)-'0');
		low = (byte)(timeStamp.charAt(12)-'0');
		value = (byte)(high*10+low);
		if(counter < dec_dgts.length)
			dec_dgts[counter++] = value;
		else
		{
			dec_exp =(short)  counter;
			return;
		}
	case TU_MINUTE:
		high = (byte)(timeStamp.charAt(14)-'0');
		low = (byte)(timeStamp.charAt(15)-'0');
		value = (byte)(high*10+low);
		if(counter < dec_dgts.length)
			dec_dgts[counter++] = value;
		else
		{
			dec_exp =(short)  counter;
			return;
		}
	case TU_SECOND:
		high = (byte)(timeStamp.charAt(17)-'0');
		low = (byte)(timeStamp.charAt(18)-'0');
		value = (byte)(high*10+low);
		if(counter < dec_dgts.length)
			dec_dgts[counter++] = value;
		else
		{
			dec_exp =(short)  counter;
			return;
		}
		break;
	default:
		return;
	}
	// the exponent counts only the digits up to the seconds
	dec_exp = (short) counter;
	// Fraction bytes are added only for end units past seconds.
	if(tu_end != TU_SECOND && tu_end > TU_SECOND)
	{
		if(strsecs != null)
		{
		//deal with fractional secs from here on
		if(counter < dec_dgts.length)
		{
			 // Padding to an even length lets the digits pair up: 12345 becomes 123450, written as
			 // 12, 34, 50 until the array fills, so FRACTION(3) keeps only 12 and 34.
			 if(strsecs.length()%2 != 0)
				strsecs = strsecs.concat("0");
			for (int ll=0;ll<strsecs.length()/2; ll++)
			{
				if(counter < dec_dgts.length)
				{

					high = (byte)(strsecs.charAt(2*ll)-'0');
					low = (byte) (strsecs.charAt(2*ll+1)-'0');
					dec_dgts[counter] = (byte)(high*10+low);
					counter++;
				}
				else
				{
					return;
				}
			}
		}
		}
	}
  }

  public String toString()
  {
    if (isNull())
      return super.toString();

    return value.toString();
  }

  public Timestamp toTimestamp()
  {
     return value;
  }

  public void toUDT(ValueWriter writer)
  {
       if(value == null)
       {
              nullifyTimestamp();
              writer.nullify();
              return;
       }
       String ts = value.toString();
       if(ts == null)
       {
              nullifyTimestamp();
              writer.nullify();
              return;
       }
       int nanos = value.getNanos();
       String message;
       if(nanos > 0)
       {
               // With no fraction, message stays null and no fraction bytes are packed. Of the nine
               // digits, leading zeros included, the five a qualifier holds are kept.
               message = String.valueOf(1000000000 + nanos).substring(1, 6);
       }
       else
              message = null;
        if(dt_qual == 0)// dt qual is not yet set
        {
              BaseTypeInfo idt = (BaseTypeInfo)typeinfo;
              // Once set, dt_qual is kept for later writes until nullifyTimestamp clears it.
              dt_qual = (short)(idt.size());
        }
       ts = ts.trim();
	   toDatetime(ts, message);
	   dec_ndgts =(short) dec_dgts.length;
	   // 1 marks the value non-null, the opposite of the -1 that fromUDT treats as null.
	   dec_pos = 1;

       // Eight bytes for the four shorts, then one per digit byte.
       writer.length(8 + dec_dgts.length);
       // Fields go out in the same order fromUDT reads them.
       writer.mi_smallint(dt_qual);
       writer.mi_smallint(dec_exp);
       writer.mi_smallint(dec_pos);
       writer.mi_smallint(dec_ndgts);
       writer.bytes(dec_dgts);
  }
}
