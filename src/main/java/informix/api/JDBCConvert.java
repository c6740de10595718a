/*
 * Package-private bridge between a Value and a JDBC-side Object, plus an int type code.
 */
package informix.api;

interface JDBCConvert extends informix.api.Value {
  public abstract Object toJDBCType();

  public abstract void fromJDBCType(Object obj)
      throws informix.api.DBConversionException;

  public abstract int JDBCType();
}
