/*
 * Package-private Timestamp conversion for Values. Unlike the public TimestampConvertible, its
 * fromTimestamp returns a boolean.
 */
package informix.api;

import java.sql.Timestamp;

interface DatetimeConvertible extends informix.api.Value {
  public abstract Timestamp toTimestamp()
      throws informix.api.DBConversionException;

  public abstract boolean fromTimestamp(Timestamp timestamp)
      throws informix.api.DBConversionException;
}
