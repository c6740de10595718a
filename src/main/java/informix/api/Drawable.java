/*
 * Package-private Value with a Graphics context setter and a draw method taking two ints.
 */
package informix.api;

import java.awt.Graphics;

interface Drawable extends informix.api.Value {
  public void draw(int i, int j);

  public void setContext(Graphics graphics);
}
