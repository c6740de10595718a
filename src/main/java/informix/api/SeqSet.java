/*
 * Container that yields Values one at a time through fetch and has a name.
 */
package informix.api;

public interface SeqSet extends informix.api.Container {

    Value fetch()
        throws DBException;

    String name()
        throws DBException;
}
