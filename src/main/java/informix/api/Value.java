/*
 * Base contract of every database value: nullity, size, type info, string and Object conversion,
 * and reading or writing itself through ValueReader and ValueWriter. Init accepts either a
 * ValueDescriptor or a plain Object.
 */
package informix.api;

public interface Value {

    /**
     * Returns Object and may throw CloneNotSupportedException, so callers must cast the result and
     * handle the exception.
     */
    public abstract Object duplicate()
        throws CloneNotSupportedException;

    public abstract void fromObject(Object object)
        throws DBException;

    public abstract boolean fromString(String s)
        throws DBConversionException;

    public abstract void fromUDT(ValueReader reader)
        throws DBClientException;

    public abstract void Init(ValueDescriptor valuedescriptor)
        throws DBException;

    public abstract void Init(Object obj)
        throws DBException;

    public abstract boolean isNull();

    public abstract void nullify();

    public abstract int size()
        throws DBException;

    public abstract String toString();

    public abstract void toUDT(ValueWriter valuewriter);

    public abstract TypeInfo typeInfo();
}
