/*
 * Base type description: name, nullability and the type it derives from.
 */
package informix.api;

public interface TypeInfo {

    public abstract String name();

    public abstract boolean nullable();

    public abstract TypeInfo sourceType();
}
