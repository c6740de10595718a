/*
 * Lets a Value be set from or read as a BigInteger, raising DBConversionException on failure.
 */
package informix.api;

import java.math.BigInteger;

public interface BigIntegerConvertible extends informix.api.Value {
  boolean fromBigInteger(BigInteger biginteger)
      throws informix.api.DBConversionException;

  BigInteger toBigInteger()
      throws informix.api.DBConversionException;
}
