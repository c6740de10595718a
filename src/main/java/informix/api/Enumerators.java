/*
 * Static helpers returning an Enumeration over a container's members. Only a Row is handled; a
 * null container, or any container that is not a Row, yields null.
 */
package informix.api;

import java.util.Enumeration;

public abstract class Enumerators {

    public static Enumeration enumerator(Container container) {
        if (container instanceof Row)
            return enumerator((Row) container);
        else
            return null;
    }

    public static Enumeration enumerator(Row row) {
        return new RowEnumerator(row);
    }
}
