/*
 * Reads a Value as a java.sql.Date or sets it from one. fromDate returns void, so only the
 * exception signals failure.
 */
package informix.api;

import java.sql.Date;

public interface DateConvertible extends informix.api.Value {
  public abstract Date toDate()
      throws DBConversionException;

  public abstract void fromDate(Date datetime)
      throws DBConversionException;
}
