/*
 * Reads a Value out as an InputStream or fills it from one. Filling may also throw IOException
 * from the stream, not only DBException.
 */
package informix.api;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamConvertible extends informix.api.Value {
  public abstract InputStream toInputStream()
      throws informix.api.DBConversionException;

  public abstract boolean fromInputStream(InputStream inputstream)
      throws informix.api.DBException, IOException;
}
