/*
 * Reads a Value as a java.sql.Time or sets it from one. fromTime returns void, so only the
 * exception signals failure.
 */
package informix.api;

import java.sql.Time;

public interface TimeConvertible extends informix.api.Value {
  public abstract Time toTime()
      throws informix.api.DBConversionException;

  public abstract void fromTime(Time time)
      throws informix.api.DBConversionException;
}
