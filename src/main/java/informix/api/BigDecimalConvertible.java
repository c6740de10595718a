/*
 * Lets a Value be set from or read as a BigDecimal. Failed conversions surface as
 * DBConversionException.
 */
package informix.api;

import java.math.BigDecimal;

public interface BigDecimalConvertible extends informix.api.Value {
  public abstract boolean fromBigDecimal(BigDecimal bigdecimal)
      throws informix.api.DBConversionException;

  public abstract BigDecimal toBigDecimal()
      throws informix.api.DBConversionException;
}
