/*
 * A Value that holds others, exposes an Observable, and is told of a changed member value at an
 * index.
 */
package informix.api;

import java.util.Observable;

public interface Container extends informix.api.Value {
  public abstract Observable getObservable();

  public abstract void updateNotify(informix.api.Value value, int i);
}
