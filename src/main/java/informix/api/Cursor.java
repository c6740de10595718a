/*
 * A CursorManager that can also be defined from cursor text plus flags.
 */
package informix.api;

public interface Cursor extends CursorManager {

    boolean define(String cursorText, int flags)
        throws DBException;
}
