/*
 * Converts a Value to and from Java primitives: boolean, double, float, int, long and short. Every
 * getter and setter may throw DBConversionException, so callers must handle a failed conversion on
 * each call.
 */
package informix.api;

public interface NumericConvertible extends informix.api.Value {
  public abstract boolean toBoolean()
      throws informix.api.DBConversionException;

  public abstract double toDouble()
      throws informix.api.DBConversionException;

  public abstract float toFloat()
      throws informix.api.DBConversionException;

  public abstract int toInt()
      throws informix.api.DBConversionException;

  public abstract long toLong()
      throws informix.api.DBConversionException;

  public abstract short toShort()
      throws informix.api.DBConversionException;

  /**
   * The from* setters return void, unlike Value.fromString, so a failed set is signalled only by
   * DBConversionException.
   */
  public abstract void fromBoolean(boolean flag)
      throws informix.api.DBConversionException;

  public abstract void fromDouble(double d)
      throws informix.api.DBConversionException;

  public abstract void fromFloat(float f)
      throws informix.api.DBConversionException;

  public abstract void fromInt(int i)
      throws informix.api.DBConversionException;

  public abstract void fromLong(long l)
      throws informix.api.DBConversionException;

  public abstract void fromShort(short s)
      throws informix.api.DBConversionException;
}
