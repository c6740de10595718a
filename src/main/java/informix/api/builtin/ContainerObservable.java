/*
 * Relays a container's member updates to Observers as UpdatePackets; setChanged comes first
 * because notifyObservers does nothing without it.
 */
package informix.api.builtin;

import informix.api.Container;
import informix.api.UpdatePacket;
import informix.api.Value;

import java.util.Observable;

// Observation support
class ContainerObservable extends Observable {
  Container container;
  void notify(Value newval, int index) {
    UpdatePacket pkt = new UpdatePacket(container, newval, index);
    setChanged();
    notifyObservers(pkt);
  }
  ContainerObservable(Container container) {
    this.container = container;
  }
}
