/*
 * Counterpart of ValueReader used by Value.toUDT. Each mi_* method, cstring and bytes takes one
 * typed item and returns an int. nullify, length and largeObjectHandleSize cover null marking,
 * length and handle sizing, and the writer is Traceable.
 */
package informix.api;

public interface ValueWriter extends informix.api.Traceable {
  public abstract int mi_smallint(short s);

  public abstract int mi_integer(int i);

  public abstract int mi_int8(long l);

  public abstract int mi_real(float f);

  public abstract int mi_double(double d);

  public abstract int mi_collection(informix.api.Value[] values);

  public abstract int mi_row(informix.api.Value[] values);

  public abstract int mi_large_object(
      informix.api.LargeObjectManager largeobjectmanager);

  public abstract int cstring(String s);

  public abstract int bytes(byte[] data);

  public abstract int largeObjectHandleSize();

  public abstract void nullify();

  public abstract void length(int i);
}
