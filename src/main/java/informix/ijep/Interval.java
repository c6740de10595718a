package informix.ijep;

import java.io.Serializable;

public abstract class Interval implements Serializable {
  /*
   [CLASS]            Interval
   [OVERVIEW]         This class defines interval data. 
                      Interval IS subclassed by
                      o IntervalDF which is used to
                        represent 'day to second' intervals
                      o IntervalYM which is used to represent
                        'year' to 'month' intervals
     [DATA]           int_qual
                        qualifier containing the length,
                        startCode, and endCode.
   [Principal Methods] 
     [ConstructORS]   Defined by the subclasses
     [Other ]         
                     byte getStartCode() 
                     byte getEndCode()
                     byte getLength()
  */

   // Time unit codes
    
   public static final byte TU_YEAR = 0;
   /**
    * Whole-unit codes step by 2, so code / 2 is the index into the unit array and dtdelim. For
    * example, TU_DAY 4 gives DAY_IDX 2.
    */
   public static final byte TU_MONTH = 2;
   public static final byte TU_DAY = 4;
   public static final byte TU_HOUR = 6;
   public static final byte TU_MINUTE = 8;
   public static final byte TU_SECOND = 10;
   public static final byte TU_FRAC = 12;
   /**
    * TU_F1..TU_F5 are 11..15, one code per fractional digit. TU_F2 equals TU_FRAC.
    */
   public static final byte TU_F1 = TU_FRAC - 1;
   public static final byte TU_F2 = TU_FRAC;
   public static final byte TU_F3 = TU_FRAC + 1;
   public static final byte TU_F4 = TU_FRAC + 2;
   public static final byte TU_F5 = TU_FRAC + 3;

   protected static final int DECSIZE = 16;
   protected static final int NUMBER_UNITS = 7;

   protected static final int YEAR_IDX = 0;
   protected static final int MONTH_IDX = 1;
   protected static final int DAY_IDX = 2;
   protected static final int HOUR_IDX = 3;
   protected static final int MIN_IDX = 4;
   protected static final int SEC_IDX = 5;
   protected static final int FRAC_IDX = 6;
   

   // int_qual - qualifier, includes length
   // bits 15-8: length
   // bits  7-4: startCode
   // bits  3-0: endCode

   protected short int_qual;

   /**
    * Delimiter expected after each unit, indexed like the unit array: '-' after year and month, '
    * ' after day, ':' after hour and minute, '.' after second.
    */
   protected static final char [] dtdelim = { '-', '-', ' ', ':', ':', '.', ' ' }; 
   public static boolean debugFlag; 
   protected static final boolean DEBUG = true;

   /*******************************************************
   // getEndCode()
   //    Get the code for the end field.
   *******************************************************/

   protected byte getEndCode() {
      return getEndCode(int_qual);
   }

   /*******************************************************
   // getEndCode(int_qual)
   //    Get the code for the end field.
   *******************************************************/

   protected byte getEndCode(short qual) {
      // Four bits per code, so start and end codes must lie in 0..15.
      return (byte) (qual & 0x0f);
   }

   /*******************************************************
   // getFirstLength(short qual)
   //    Get the length allocated to the first field of the interval.
   *******************************************************/

   protected byte getFirstLength(short qual) {
      // The stored length includes one extra digit per unit step past the first field. Subtracting
      // end - start leaves the first field's width: for length 27, TU_DAY to TU_F5, 27 - (15 - 4)
      // = 16.
      return (byte) (getLength(qual) -  (getEndCode(qual) - getStartCode(qual)));
   }

   /*******************************************************
   // getLength()
   //    Get the interval length field.
   *******************************************************/

   protected byte getLength() {
      return getLength(int_qual);
   }

   /*******************************************************
   // getLength(int_qual)
   //    Get the interval length field.
   *******************************************************/

   protected byte getLength(short qual) {
      // The byte cast drops the sign extension from the shift and keeps bits 15-8. Lengths above
      // 127 come back negative.
      return (byte) (qual >> 8);
   }

   /*******************************************************
   // getQualifier()
   //    Get the interval length, startCode, and endCode.
   *******************************************************/

   protected short getQualifier() {
      return int_qual;
   }

   /*******************************************************
   // getQualifier(int length, int startCode, int endCode)
   //    Construct a short from the length, startCode,
   //    and endCode codes
   //    NOTE: The length fields may not agree with the
   //          startCode and endCode.
   *******************************************************/

   protected short getQualifier(byte length, byte startCode, byte endCode) {
      // Fields are not masked, so a code above 15 or a negative value spills into the neighbouring
      // field. (16, TU_DAY, TU_F5) gives 0x104F.
      return (short) ((length << 8) | (startCode << 4) | endCode);
   }

   /*******************************************************
   // getScale()
   //    Get the fractional precision of an interval.
   *******************************************************/

   protected byte getScale(short qual) {
      byte endCode = getEndCode(qual);

      // Number of fractional digits: TU_F3 (13) gives 3, and TU_SECOND or coarser gives 0.
      return (endCode <= TU_SECOND) ?  (byte )0 : (byte) (endCode - TU_SECOND);
   }

   /*******************************************************
   // getStartCode()
   //    Get the code for the start field.
   *******************************************************/

   protected byte getStartCode() {
      return getStartCode(int_qual);
   }

   /*******************************************************
   // getStartCode()
   //    Get the code for the start field.
   *******************************************************/

   protected byte getStartCode(short qual) {
      return (byte) ((qual >> 4) & 0x0f);
   }

   /*******************************************************
   //   print  (String)
   //    Print the String if debuging enabled
   *******************************************************/

   public static void print(String str) {
     if(debugFlag) {
       System.out.print(str);
     }
   }

   /*******************************************************
   //   println  (String)
   //    Print the String, if debuging enabled, followed by
   //    a new line
   *******************************************************/

   public static void println(String str) {
     if(debugFlag) {
       System.out.println(str);
     }
   }

   /*******************************************************
   // stringToUnits(String str, short qual)
   //    Place the numeric units in a string into an array.
   //    Deliminators are removed according to the qualifier.
   //    Start and end codes are  TU_ coded.
   *******************************************************/

   protected int[] stringToUnits(String rawStr, short qual){
      // Units missing from the string stay 0, and a blank string returns all zeros.
      int [] valueList = new int[NUMBER_UNITS];

      for(int idx = 0; idx < NUMBER_UNITS; idx++) {
         valueList[idx] = 0;
      }

      byte endCode = getEndCode(qual);
      byte startCode = getStartCode(qual);
      byte firstLength = getFirstLength(qual);

      int strIdx = 0;
      int endIdx;
      byte numDigits;
      int idx;

      String str = rawStr.trim();

      if(str.length() == 0) { 
         return valueList;
      }

      println("str :" + str + ":");
      println("startCode " + startCode + " endCode " + endCode + " qual " + Integer.toString(qual, 16));


      try {

         // The first field may have up to getFirstLength digits; every later whole unit takes one
         // or two.
         if(startCode != TU_FRAC) {

            for(numDigits= 0; numDigits < str.length() && Character.isDigit(str.charAt(strIdx + numDigits)); numDigits++) {
            ;
            }

            println("fwidth " + firstLength + " numDigits " + numDigits);

            if(numDigits == 0){
               throw new IllegalArgumentException("No digits in first field");
            }

            if (numDigits > firstLength) {
               throw new IllegalArgumentException("Too many digits in first field");
            }


            // More digits than an int holds throw NumberFormatException, itself an
            // IllegalArgumentException.
            valueList[startCode/2] = Integer.parseInt (str.substring(strIdx, strIdx + numDigits));
            // Steps over the digits and one more character; that character is not compared with
            // dtdelim.
            strIdx += numDigits + 1;

            startCode += 2;
      
         } else  {  // TU_FRAC == startCode 

             // Fraction only string must start with a ".". Ignore a 0 if it present.

             if(str.charAt(strIdx) == '0'){
                strIdx++;
             }

             if( !(str.charAt(strIdx) == '.') ) {
                throw new IllegalArgumentException ("A fraction only string does not start with 0 or .");
             }

             strIdx++;

         }

         while (startCode <= endCode && startCode <= TU_SECOND) {

            endIdx = strIdx;

            if(!  (Character.isDigit(str.charAt(strIdx)) || str.charAt(strIdx) == ' ')) {
               throw new IllegalArgumentException("Non-numeric character found at position "  + strIdx);
            }

            if(strIdx + 1 < str.length() && Character.isDigit(str.charAt(strIdx + 1))) {
               endIdx++;
            }

            valueList[startCode / 2] = Integer.parseInt (str.substring(strIdx, endIdx + 1));

            println("strIdx " + strIdx + " endIdx " + endIdx + " idx " + (endIdx +1));

            endIdx++;

            // A wrong delimiter is an error except after the last unit. There it ends the loop and
            // leaves the rest to the fraction and extra-character checks.
            if(endIdx < str.length() && str.charAt(endIdx) != dtdelim[startCode / 2]) {
               if(startCode != endCode) {
                  println("startCode " + startCode  + " idx " + endIdx);
                  throw new IllegalArgumentException("Non-delimiter character found at position " +endIdx);
               } else {
                  break;
               }
            }

            strIdx = endIdx + 1;
            startCode += 2;
         } 

         // Do the fraction part of string

         if(strIdx < str.length()) {

            println("fraction part if any :" + str.substring(strIdx) + ":");

            byte fieldCode;
            endIdx = strIdx - 1;
            numDigits = 0;

            // Takes one digit per code from TU_F1 up to endCode, so TU_F3 takes at most 3 digits.
            // Any further digits are left behind and rejected as extra characters.
            for(idx = strIdx, fieldCode = TU_F1;  idx < str.length() && fieldCode <= endCode && Character.isDigit(str.charAt(idx)); idx++, fieldCode++) {
               endIdx++;
               numDigits++;
            }

            if(endIdx >= strIdx){

               // The digits are read as one number, then scaled to nine places: ".12" gives 12 *
               // 10^7 = 120000000 nanoseconds.
               int fraction = Integer.parseInt(str.substring(strIdx, endIdx + 1));

               // Scale the fraction digits to nanoseconds (nine digits)
               for(int idx1 = 9 - numDigits; idx1 > 0; idx1--) {
                  fraction *= 10;
               }

               valueList[FRAC_IDX] = fraction;
            }
            strIdx = idx;
         }
      } catch(StringIndexOutOfBoundsException e) {
         // Running past the end of a short input is reported as a format error.
         throw new IllegalArgumentException("Missing characters based upon expected format");
      }

      if(strIdx < str.length()) {
         throw new IllegalArgumentException("Extra characters |" + str.substring(strIdx) + "| found");
      }

      return valueList;

   }

}
