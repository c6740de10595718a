/*
 * Source of typed data for Value.fromUDT: primitive numbers, collection and row members as Value
 * arrays, a large object manager, a string, raw bytes and a length.
 */
package informix.api;

public interface ValueReader {
  public abstract short mi_smallint();

  public abstract int mi_integer();

  public abstract long mi_int8();

  public abstract float mi_real();

  public abstract double mi_double();

  public abstract Value[] mi_collection();

  public abstract Value[] mi_row();

  public abstract LargeObjectManager mi_large_object();

  public abstract String cstring();

  public abstract byte[] bytes(int i);

  public abstract int length();
}
