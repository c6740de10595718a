/*
 * Default numeric conversions that chain to one another, so a subclass need override only the
 * conversions its type supports. Each from method widens its argument and passes it on to the next
 * wider one, from short up to double. Each to method asks the next narrower one, from double down
 * to short. fromBoolean, fromDouble, toBoolean and toShort end the chains by throwing
 * DBUnsupportedConversionException.
 */
package informix.api.builtin;

import informix.api.DBConversionException;
import informix.api.DBUnsupportedConversionException;
import informix.api.NumericConvertible;
import informix.api.TypeInfo;

abstract public class NumericConvertImpl extends BaseValueImpl
  implements NumericConvertible {

  // Informix API to Java data type mappings
  public void fromBoolean (boolean data) throws DBConversionException
  { unsupportedError(); }
  public void fromDouble  (double data)  throws DBConversionException
  { unsupportedError(); }
  public void fromFloat   (float data)   throws DBConversionException  {
    // Example: with only fromDouble overridden, fromShort(5) runs through fromInt, fromLong and
    // fromFloat and reaches fromDouble(5.0).
    try { fromDouble(data); }
    catch (DBConversionException e) { unsupportedError(); }
  }
  public void fromInt     (int data)     throws DBConversionException  {
    try { fromLong(data); }
    catch (DBConversionException e) { unsupportedError(); }
  }
  public void fromLong    (long data)    throws DBConversionException  {
    try { fromFloat(data); }
    catch (DBConversionException e) { unsupportedError(); }
  }
  public void fromShort   (short data)   throws DBConversionException  {
    try { fromInt(data); }
    catch (DBConversionException e) { unsupportedError(); }
  }

  // Java data type to Informix API mappings
  public boolean toBoolean () throws DBConversionException
  { unsupportedError(); return false; }
  public double  toDouble  () throws DBConversionException {
    try { return toFloat(); }
    catch (DBConversionException e) { unsupportedError(); return 0; }
  }
  public float   toFloat   () throws DBConversionException {
    try { return toLong(); }
    catch (DBConversionException e) { unsupportedError(); return 0f; }
  }
  public int     toInt     () throws DBConversionException {
    try { return toShort(); }
    catch (DBConversionException e) { unsupportedError(); return 0; }
  }
  public long    toLong    () throws DBConversionException {
    try { return toInt(); }
    catch (DBConversionException e) { unsupportedError(); return 0; }
  }
  public short   toShort   () throws DBConversionException
  { unsupportedError(); return 0; }

  // Other Informix Simple Java API methods
  boolean unsupportedError() throws DBConversionException {
    throw new DBUnsupportedConversionException("Conversion not supported");
  }

  // Instantiation
  public NumericConvertImpl() {}
  public NumericConvertImpl(TypeInfo typeinfo) {
    super(typeinfo);
  }

}
