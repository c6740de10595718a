/*
 * Creates Values either from a TypeInfo or from a string; either path may throw DBException.
 */
package informix.api;

public interface Factory
    extends ErrorManaged {

    public abstract Value makeInstance(TypeInfo typeinfo)
        throws DBException;

    public abstract Value makeInstance(String s)
        throws DBException;

    static final int TF_FACTORY = 2;
}
