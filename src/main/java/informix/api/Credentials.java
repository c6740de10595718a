/*
 * Source of a Connection; obtaining one can fail with DBException.
 */
package informix.api;

public interface Credentials {
  public abstract informix.api.Connection connection()
      throws informix.api.DBException;
}
