/*
 * Context passed to Value.Init: a data reader, the enclosing container and index, type info, null
 * flag, connection and factory.
 */
package informix.api;

public interface ValueDescriptor {
  public abstract ValueReader reader();

  public abstract Container container();

  public abstract Factory factory()
      throws informix.api.DBException;

  public abstract TypeInfo typeInfo();

  public abstract boolean isNull();

  public abstract int index();

  public abstract Connection connection();
}
