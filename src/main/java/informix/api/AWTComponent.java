/*
 * Package-private Value type that makes and returns an AWT Component and reads or writes named
 * parameters on it.
 */
package informix.api;

import java.awt.Component;

interface AWTComponent extends informix.api.Value {
  public abstract Component getComponent();

  public abstract Object getParameter(String s);

  public abstract String[][] getParameterInfo();

  public abstract Component makeComponent();

  public abstract boolean setParameter(String s, Object obj);
}
