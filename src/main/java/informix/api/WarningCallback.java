/*
 * Callback that also receives warnings, taking the same arguments as error: message, source,
 * caller data and exception.
 */
package informix.api;

public interface WarningCallback extends informix.api.Callback {
  public abstract boolean Warning(String string,
                                  informix.api.ErrorManaged errormanaged,
                                  Object obj, informix.api.DBException dbexception)
      throws informix.api.DBException;
}
