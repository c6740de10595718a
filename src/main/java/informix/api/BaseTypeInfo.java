/*
 * Adds size, maximum length, precision, scale and a variable flag to the name, nullability and
 * source type of TypeInfo.
 */
package informix.api;

public interface BaseTypeInfo extends informix.api.TypeInfo {
  public abstract boolean isVariable();

  public abstract int maxLength();

  public abstract int precision();

  public abstract int scale();

  public abstract int size();
}
