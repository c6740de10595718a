/*
 * Converts to an AWT Image. Unlike the other converters, it does not extend Value.
 */
package informix.api;

import java.awt.Image;

public interface ImageConvertible {
  public abstract Image toImage() throws informix.api.DBException;
}
