/*
 * Reads a Value as a java.sql.Timestamp or sets it from one. This public fromTimestamp returns
 * void, unlike the DatetimeConvertible version.
 */
package informix.api;

import java.sql.Timestamp;

public interface TimestampConvertible extends informix.api.Value {
  public abstract Timestamp toTimestamp()
      throws informix.api.DBConversionException;

  public abstract void fromTimestamp(Timestamp timestamp)
      throws informix.api.DBConversionException;
}
