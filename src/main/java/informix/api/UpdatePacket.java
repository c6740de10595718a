/*
 * Carries a container, a value and an int index, set in the constructor and read through getters.
 * The fields are package-visible, so same-package code can still change them.
 */
package informix.api;

public class UpdatePacket {

    public UpdatePacket(Container container, Value value, int index) {
        this.container = container;
        this.value = value;
        this.index = index;
    }

    public Container getContainer() {
        return container;
    }

    public int getIndex() {
        return index;
    }

    public Value getValue() {
        return value;
    }

    Container container;
    Value value;
    int index;
}
