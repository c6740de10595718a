package informix.ijep;

import java.sql.Timestamp;

/**
 * The whole value is one signed month count; years exist only in parsing and formatting.
 */
public class IntervalYM extends Interval {
  /*
   [CLASS]            IntervalYM
   [OVERVIEW]         This class defines 'year to month' interval data,
                      held as a number of months.
     [INVARIANT]      months
                        long value for the months
   [Principal Methods] 
     [ConstructORS]   (int years, int months)
                       Construct from years and months
		      (String)
		        Interval constructed from a string with the
		        default year to month qualifier
		      (String str, byte length, byte startCode, byte endCode)
		        Interval with a format and qualifier defined
		         at run time
		      (Timestamp, Timestamp)
		        Interval constructed from the difference of
		        two timestamps

                     fromString(String)
		       replaces the String with the corresponding months
		     greaterThan (IntervalYM)
		       compares the internal months with the right side 
		       IntervalYM object
		     lessThan(IntervalYM)
		       compares the internal months with the right side 
		       IntervalYM object
		     set(int, int)
		       Replaces the internal months with the corresponding months
		     set(Timestamp, Timestamp)
		       Replaces the internal months with the months difference
		       between the years in the timestamps, adjusted by
		       the difference in the months
		     set(String)
		       Set the internal months from the string. The
		       internal format and qualifier are used.
		     setQualifier(byte, byte, byte)
		        Set the qualifier values based upon the 
		       declaration.
		     setQualifier(short)
		        Set the internal qualifier value. 
		        (Internal values are set during construction.)
                     toString()
    
   [Other ]          equals(Object)
  */

   // Total months of the interval
   protected long months;

   // YM Constants

   protected static final int MonthsPerYear = 12;

   /*******************************************************
   // Constructor (int years, int months)
   //    Create the interval type from years and months
   *******************************************************/

    public IntervalYM(int years, int months){
      super();
      // Default the qualifier to year to month

      setQualifier( (byte) 6, TU_YEAR, TU_MONTH);
      set( years, months);
   }

   /*******************************************************
   // Constructor (String rawStr)
   //    Create the interval type from the String
   *******************************************************/

    public IntervalYM(String rawStr){
      super();

      // Default the qualifier to year to month

      setQualifier( (byte) 6, TU_YEAR, TU_MONTH);
      set(rawStr);
   }

   /*******************************************************
   // Constructor (String rawStr, byte length, byte startCode, byte endCode)
   //    Create the interval type from the String
   *******************************************************/

    public IntervalYM(String rawStr, byte length, byte startCode, byte endCode){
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

    public IntervalYM(Timestamp ts1, Timestamp ts2){
      super();

      // Default the qualifier to year to month

      setQualifier((byte ) 6, TU_YEAR, TU_MONTH);
      set( ts1, ts2);
   }

   /*******************************************************
   // equals(Object obj)
   *******************************************************/

   public boolean equals(Object obj) {
      boolean equal = false;

      if(obj instanceof IntervalYM && obj != null) {
         equal = (months == ((IntervalYM) obj ).getMonths());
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

      // Only a leading minus is accepted. It is stripped before parsing and negates the month
      // total afterwards.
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

      // "3-05" gives 3 * 12 + 5 = 41 months. A month-only qualifier reads the first field straight
      // into months, as in "41".
      months = vals[YEAR_IDX];
      months *= MonthsPerYear;
      months += vals[MONTH_IDX];


      if (negative) {
         months = -months;
      }
   }   

   /*******************************************************
   // getMonths()
   //    Get the months in the IntervalYM
   *******************************************************/

   public long getMonths() {
      return months;
   }

   /*******************************************************
   // greaterThan(IntervalYM interval) 
   //    
   *******************************************************/

   public boolean greaterThan(IntervalYM interval) {
      boolean greater = false;

      // A null argument gives false in both greaterThan and lessThan.
      if (interval != null && this.months > interval.getMonths()) {
         greater = true;
      }
      return greater;
   }

   /*******************************************************
   // lessThan(IntervalYM interval) 
   //    
   *******************************************************/

   public boolean lessThan(IntervalYM interval) {
      boolean less = false;

      if (interval  != null && this.months < interval.getMonths()) {
         less = true;
      }

      return less;
   }

   /*******************************************************
   // set(int years, int months)
   //    Set the months in the IntervalYM
   *******************************************************/

   public void set(int years, int months) {

      // Borrows a year so both parts share a sign while the total stays the same: (-2, 5) becomes
      // (-1, -7), both -19 months.
      if (years < 0) {
         if (  months > 0 ) {
            years++;
            months -= MonthsPerYear;
         } 
      } else {
         if (  months < 0 && years > 0 ) {
            years--;
            months += MonthsPerYear;
         } 
      }
      // years * MonthsPerYear is evaluated in int and only then widened to long.
      this.months = months + years * MonthsPerYear;
   }

   /*******************************************************
   // set(String str)
   //    
   *******************************************************/

   public void set(String str) {
      fromString(str);
   }

   /*******************************************************
   // set(Timestamp t1, Timestamp t2)
   //    
   *******************************************************/

   public void set(Timestamp t1, Timestamp t2) {
      set( t1.getYear() - t2.getYear(),
		t1.getMonth() - t2.getMonth() );
   }


   /*******************************************************
   // setQualifier(byte length, byte startCode, byte endCode)
   //    Set the units covering the interval.
   //    The value will be changed if it is already set?
   //    Then exception?
   //    Should this ever be allowed?
   *******************************************************/

   public void setQualifier(byte length, byte startCode, byte endCode) {
      // Year-to-month codes only: start and end must not pass TU_MONTH, and start must not follow
      // end.
      if( (startCode > TU_MONTH) 
          || (endCode > TU_MONTH)
          || (startCode > endCode)) {
         throw new IllegalArgumentException("Invalid qualifier");
      }
      // The stored length is length + end - start, as in IntervalDF.
      int_qual = (short) (((endCode - startCode + length) << 8) | (startCode << 4) | endCode);
   }

   /*******************************************************
   // setQualifer(short qual)
   //   Set the code for the units covering the interval.
   *******************************************************/

   public void setQualifier(short qual) {

      // Validate the qualifier. 
      // Length is not validated

      byte startCode = getStartCode(qual);
      byte endCode = getEndCode(qual);

      if( (startCode > TU_MONTH) 
          || (endCode > TU_MONTH)
          || (startCode > endCode)) {
         throw new IllegalArgumentException("Invalid qualifier");
      }

      // Length bits are kept as given, so they must already include end - start.
      int_qual = qual;

   }

   /*******************************************************
   // toString()
   //    Format the string
   *******************************************************/

   public String toString() {
      String result = null;
      String strYears;
      String strMonths;
      boolean negative = false;
      long value;
      long absMonths =  months;
      short int_qual = getQualifier();
      byte endCode = getEndCode(int_qual);
      byte startCode = getStartCode(int_qual);

      // The magnitude is formatted and "-" is prefixed. Nothing is padded except the month field.
      if (this.months < 0) {
         negative = true;
         absMonths = -this.months;
      }

      // Year to month prints Y-MM, so 41 months becomes "3-05".
      if(startCode == TU_YEAR && endCode == TU_MONTH){
         value = absMonths / MonthsPerYear;
         strYears = String.valueOf(value); 

         strMonths = String.valueOf(absMonths % MonthsPerYear);
         if ((absMonths % MonthsPerYear) < 10 ) {
            strMonths = "0" + strMonths;
         }

         result = strYears + dtdelim[YEAR_IDX] + strMonths;

      } else {
         if(startCode == TU_YEAR){

            // Year only drops the leftover months, so 41 months prints "3".
            value = absMonths / MonthsPerYear;
            result = String.valueOf(value); 

         } else {
            // Month only prints the total, such as 41. Any other start code throws
            // NumberFormatException.
            if(startCode == TU_MONTH){
               result = String.valueOf(absMonths);
            } else throw new NumberFormatException
               ("Invalid qualifier for IntervalYM");
        } }

      if( negative )
         result = "-" + result;
      return result;

   }
}
