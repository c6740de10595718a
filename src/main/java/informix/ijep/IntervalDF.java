package informix.ijep;

import java.sql.Timestamp;

/**
 * After set or fromString, seconds and nanos never have opposite signs as long as nanos is within
 * one second. Comparisons can therefore order by seconds, then nanos.
 */
public class IntervalDF extends Interval {
   /*
   [CLASS]            IntervalDF
   [OVERVIEW]         This class defines 'day to fraction' interval data,
                      held as seconds and nanoseconds.
     [INVARIANT]      nanos
                        long value for the nanoseconds
                      seconds
                        long value for the seconds
   [Principal Methods] 
     [ConstructORS]   (long seconds, long nano)
                        Construct from seconds and nanoseconds
		      (String)
		        Interval constructed from a string with the
		        default day to fraction(5) qualifier
		      (String str, byte length, byte startCode, byte endCode)
		        Interval with a format and qualifier defined
		         at run time
		      (Timestamp, Timestamp)
		        Interval constructed from the difference of
		        two timestamps

                     equals(Object)
		       compares the seconds and nanoseconds
		     fromString(String)
		       sets the seconds and nanoseconds from the String
		     greaterThan (IntervalDF)
		       compares the internal value with the right side 
		       IntervalDF object
		     lessThan(IntervalDF)
		       compares the internal value with the right side 
		       IntervalDF object
		     set(long, long)
		       Replaces the seconds and nanoseconds
		     set(Timestamp, Timestamp)
		       Replaces the internal value with the difference
		       between the seconds of the timestamps, adjusted by
		       the nanoseconds
		     set(String)
		       Set the internal value from the string. The
		       internal format and qualifier are used.
		     setQualifier(byte, byte, byte)
		        Set the qualifier values based upon the 
		       declaration.
		     setQualifier(short)
		        Set the internal qualifier value. 
		        (Internal values are set during construction.)
                     toString()
   */
   // For DF
   protected long seconds;
   protected long nanos;

   // DF Constants
   protected static final int NanosPerSecond = 1000 * 1000 * 1000;
   protected static final int MilliPerSecond = 1000;
   protected static final int SecondsPerMinute = 60;
   protected static final int SecondsPerHour = 60 * SecondsPerMinute;
   protected static final int SecondsPerDay = 24 * SecondsPerHour;

   /*******************************************************
   // Constructor (long secs, long nans)
   //    Create the interval type from seconds and nanoseconds
   *******************************************************/

    public IntervalDF(long secs, long nans){
      super();

      // Default the qualifier to day to fraction(5)

      setQualifier( (byte) 16, TU_DAY, TU_F5);
      set( secs, nans);
   }

   /*******************************************************
   // Constructor (String rawStr)
   //    Create the interval type from the String
   *******************************************************/

    public IntervalDF(String rawStr){
      super();

      // Default the qualifier to day to fraction(5)

      setQualifier( (byte) 16, TU_DAY, TU_F5);
      set(rawStr);
   }

   /*******************************************************
   // Constructor (String rawStr, byte length, byte startCode, byte endCode)
   //    Create the interval type from the String
   *******************************************************/

    public IntervalDF(String rawStr, byte length, byte startCode, byte endCode){
      super();

      // Set the qualifier values
      // Rest occurs in the set method

      setQualifier(length, startCode, endCode);
      set(rawStr);
   }

   /*******************************************************
   // Constructor (java.sql.Timestamp ts1, java.sql.Timestamp ts2)
   //    Create the interval type from java.sql.Timestamps
   *******************************************************/

    public IntervalDF(Timestamp ts1, Timestamp ts2){
      super();

      // Default the qualifier to day to fraction(5)

      setQualifier((byte ) 16, TU_DAY, TU_F5);
      set( ts1, ts2);
   }

   /*******************************************************
   // equals(Object obj)
   *******************************************************/

   public boolean equals(Object obj) {
      boolean equal = false;

      if(obj instanceof IntervalDF && obj != null) {
         equal =  (seconds == ((IntervalDF) obj).getSeconds()) && 
                    (nanos == ((IntervalDF) obj).getNanoSeconds()); 
      } 

      return equal;
   }

   /*******************************************************
   // fromString(String )
   *******************************************************/

   public void fromString(String str) {
      short qual = getQualifier();
      boolean negative = false;

      // Get rid of leading and trailing spaces
      // Isolate the sign from the string.
      // Stringtoint
      // Set the int

      str = str.trim();

      // Only a leading minus is accepted. It is stripped before parsing and applied to both parts
      // afterwards.
      if (str.length() > 0 && str.charAt(0) == '-') {
         if (str.length() == 1) {
            throw new IllegalArgumentException ("Input only a minus sing");
          } else {
            negative = true;
            str = str.substring(1);
          }
      }

      int vals[];
      vals = stringToUnits(str, qual);

      // seconds is widened to long before multiplying, so large day counts do not overflow int. "1
      // 02:03:04.5" gives ((1*24+2)*60+3)*60+4 = 93784 seconds and 500000000 nanos.
      seconds = vals[DAY_IDX];
      seconds *= 24;
      seconds += vals[HOUR_IDX];
      seconds *= 60;
      seconds += vals[MIN_IDX];
      seconds *= 60;
      seconds += vals[SEC_IDX];

      nanos =  vals[FRAC_IDX];


      if (negative) {
         seconds = -seconds;
         nanos = -nanos;
      }
   }   

   /*******************************************************
   // getNanoSeconds()
   //    Get the nanoseconds in the IntervalDF
   *******************************************************/

   public long getNanoSeconds() {
      return nanos;
   }

   /*******************************************************
   // getSeconds()
   //    Get the seconds in the IntervalDF
   *******************************************************/

   public long getSeconds() {
      return seconds;
   }

   /*******************************************************
   // greaterThan(IntervalDF interval) 
   //    
   *******************************************************/

   public boolean greaterThan(IntervalDF interval) {
      long another;
      boolean greater = false;

      // A null argument gives false, in both greaterThan and lessThan.
      if (interval != null) {
         another = interval.getSeconds();
         if (seconds > another) {
            greater = true;
         } else {
            greater =  ((seconds == another) &&
                              (nanos > interval.getNanoSeconds())); 
         }
      }

      return greater;
   }

   /*******************************************************
   // lessThan(IntervalDF interval) 
   //    
   *******************************************************/

   public boolean lessThan(IntervalDF interval) {
      long another;
      boolean less = false;

      if (interval != null) {
         another = interval.getSeconds();

         if (seconds < another) {
            less = true;
         } else {
            less =  ((seconds == another) &&
                           (nanos < interval.getNanoSeconds())); 
         }
      }

      return less;
   }

   /*******************************************************
   // set(long secs, long nans)
   //    Set the seconds and nanoseconds in the IntervalDF
   *******************************************************/

   public void set(long secs, long nans) {

      // Borrows one second so both parts share a sign: (-5, 300000000) becomes (-4, -700000000),
      // and (5, -300000000) becomes (4, 700000000). Only one borrow is made.
      if (secs < 0) {
         if (  nans > 0 ) {
            secs  += 1;
            nans -= NanosPerSecond;
         } 
      } else {
         if (  nans < 0 && secs > 0 ) {
            secs -= 1;
            nans += NanosPerSecond;
         } 
      }
      seconds = secs;
      nanos = nans;
   }

   /*******************************************************
   // set(String str)
   //    
   *******************************************************/

   public void set(String str) {
      // Uses the qualifier already stored, so setQualifier must run first, as every constructor
      // does.
      fromString(str);
   }

   /*******************************************************
   // set(Timestamp t1, Timestamp t2)
   //    
   *******************************************************/

   public void set(Timestamp t1, Timestamp t2) {
      set( Math.floorDiv( t1.getTime(), MilliPerSecond )  - Math.floorDiv( t2.getTime(), MilliPerSecond ),
		t1.getNanos() - t2.getNanos() );
   }


   /*******************************************************
   // setQualifier(byte length, byte startCode, byte endCode)
   //    Set the units covering the interval.
   //    The value will be changed if it is already set?
   //    Then exception?
   //    Should this ever be allowed?
   *******************************************************/

   public void setQualifier(byte length, byte startCode, byte endCode) {

      println("Interval.setQualifier(" + length + " , " + startCode + " , "+ endCode + ")");

      // Day-to-fraction qualifiers must start and end at TU_DAY or finer, with start not after
      // end.
      if(startCode < TU_DAY || endCode < TU_DAY || startCode > endCode) {
         throw new IllegalArgumentException("Invalid qualifier");
      }

      // Length is stored as given plus end - start, and getFirstLength subtracts it again. (16,
      // TU_DAY, TU_F5) stores 0x1B4F.
      int_qual =  (short) (((endCode - startCode + length) << 8) |  (startCode << 4) | endCode);
   }

   /*******************************************************
   // setQualifer(short qual)
   //   Set the code for the units covering the interval.
   *******************************************************/

   public void setQualifier(short qual) {
      println("Interval.setQualifier(" + Integer.toString(qual, 16) + ")");

      // Validate the qualifier. 
      // Length is not validated

      byte startCode = getStartCode(qual);
      byte endCode = getEndCode(qual);

      if(startCode < TU_DAY || endCode < TU_DAY || startCode > endCode) {
         throw new IllegalArgumentException("Invalid qualifier");
      }


      // The length bits are stored unchanged, so they must already include end - start, unlike
      // setQualifier(byte, byte, byte).
      int_qual = qual;
   }

   /*******************************************************
   // toString()
   //    Format the string
   *******************************************************/

   public String toString() {
      boolean negative = false;
      long value;
      long secs =  seconds;
      long nanos = this.nanos;
      StringBuffer strb = new StringBuffer();
      short qual = getQualifier();
      byte endCode = getEndCode(qual);
      byte startCode = getStartCode(qual);

      println("IntervalDF.toString() secs = " + secs
                       + " nans = " + nanos
                       + " start = " + startCode
                       + " end = " + endCode );

      // The magnitude is formatted and the minus is inserted at the end. When seconds is 0, the
      // nanos check is needed to catch a negative fraction.
      if (this.seconds < 0 || (this.seconds == 0 && this.nanos < 0)) {
         negative = true;
         secs = -this.seconds;
         nanos = -nanos;
      }

      // Days are split off only when the qualifier starts at TU_DAY. Otherwise the first unit
      // holds the whole total: 93784 seconds as hour to second prints 26:03:04.
      if(startCode == TU_DAY){
         value = secs / SecondsPerDay;
         secs = secs % SecondsPerDay;
         strb.append( value);

         if(endCode > TU_DAY) {
            strb.append(dtdelim[DAY_IDX]);
         }
      }

      if(startCode <= TU_HOUR && endCode >= TU_HOUR) {
         value = secs / SecondsPerHour;
         secs = secs % SecondsPerHour;
         // Units here are zero-padded to two digits; leading zeros are blanked afterwards.
         if (value <  10) {
            strb.append('0');
         }
         strb.append( value);

         if(endCode > TU_HOUR) {
            strb.append(dtdelim[HOUR_IDX]);
         }
      }
 
      if(startCode <= TU_MINUTE && endCode >= TU_MINUTE) {
         value = secs / SecondsPerMinute;
         secs = secs % SecondsPerMinute;
         if (value <  10) {
             strb.append('0');
         }
         strb.append( value);

         if(endCode > TU_MINUTE) {
            strb.append(dtdelim[MIN_IDX]);
         }
      }

      if(startCode <= TU_SECOND && endCode >= TU_SECOND) {
         if (secs <  10) {
             strb.append('0');
         }
         strb.append( secs);
      }

      // Convert the nano seconds by 
      //     Treating them as a nine digit value
      //     Printing the appropriate digits by truncating, clear leading, and setting any trailing zeros

      if(endCode > TU_SECOND){
         int idx;
         // Place value of the first of nine nanosecond digits.
         long fullVal = 100 * MilliPerSecond * MilliPerSecond;

         strb.append(dtdelim[SEC_IDX]);


         if(nanos == 0) {
            for(idx = TU_F1; idx <= endCode; idx++) {
               strb.append('0');
            }
         } else {
             
            int endDigits = endCode - TU_SECOND;
            long digits;

            // Digits come out most significant first and are cut, not rounded, at the scale. Zeros
            // pad the rest, so 500000000 at TU_F5 prints .50000.
            for(idx = TU_F1, digits = 0; idx <= endCode && nanos != 0; idx++) {

               // Leading zero for this digit
               if(nanos < fullVal) {
                  strb.append('0');
                  digits++;
               } else {

                  // Next digit of the nine digit nanosecond value

                  strb.append((int) nanos / fullVal);
                  digits++;
                  nanos = nanos % fullVal;
               }

               fullVal /= 10;
            }

            // Trailing characters should be zeroes

            for(idx = (int) digits; idx < endDigits; idx++) 
               strb.append('0');
         }
      }

      println("IntervalDF.toString no strip |" + strb.toString());

      // Clean up any leading zeros
      int idx;
      int lastComp = strb.length() - 1;

      // Leading zeros become spaces, so the width is kept. The loop stops before the last
      // character and before any non-digit, so "0 02:..." keeps its 0.
      for(idx = 0; idx < lastComp  && strb.charAt(idx) == '0' && Character.isDigit( strb.charAt(idx + 1)); idx++) {
         strb.setCharAt(idx, ' ');
      }

      if( negative ) {
         // The minus goes directly before the first kept digit, after the blanked positions.
         strb.insert(idx, '-');
      }

      println("IntervalDF.toString return |" + strb.toString());

      return strb.toString();

   }

}
