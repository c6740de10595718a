/*
 * Converts a Value to and from an IntervalYM. fromIntervalYM returns a boolean, and failures raise
 * DBConversionException.
 */
package informix.api;

import informix.ijep.IntervalYM;

public interface IntervalYMConvertible extends informix.api.Value {
  public abstract boolean fromIntervalYM(
      IntervalYM intervalym)
      throws informix.api.DBConversionException;

  public abstract IntervalYM toIntervalYM()
      throws informix.api.DBConversionException;
}
