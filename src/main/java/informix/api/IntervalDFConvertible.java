/*
 * Converts a Value to and from an IntervalDF. fromIntervalDF returns a boolean, and failures raise
 * DBConversionException.
 */
package informix.api;

import informix.ijep.IntervalDF;

public interface IntervalDFConvertible extends informix.api.Value {
  public abstract boolean fromIntervalDF(IntervalDF value)
      throws informix.api.DBConversionException;

  public abstract IntervalDF toIntervalDF()
      throws informix.api.DBConversionException;
}
