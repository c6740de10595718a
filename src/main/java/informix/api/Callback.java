/*
 * Error hook that receives a message, the ErrorManaged source, caller data and the exception, and
 * may throw.
 */
package informix.api;

public interface Callback {
  public abstract boolean error(
    String s, informix.api.ErrorManaged errormanaged,
    Object obj, informix.api.DBException dbexception)
      throws informix.api.DBException;
}
