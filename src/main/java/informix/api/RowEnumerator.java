/*
 * Walks a Row's columns in index order, starting at 0. Any DBException ends the walk:
 * hasMoreElements returns false and nextElement returns null.
 */
package informix.api;

import java.util.Enumeration;

class RowEnumerator implements Enumeration {

    RowEnumerator(Row rowIn) {
        row = rowIn;
        count = 0;
    }

    public boolean hasMoreElements() {
        try {
            return count < row.numColumns();
        } catch (DBException e) {
            return false;
        }
    }

    public Object nextElement() {
        Value ret = null;
        // Locking on the row makes the bound check and the fetch one step for any code that
        // synchronizes on the same row.
        synchronized (row) {
            try {
                // Past the end, nextElement returns null instead of throwing
                // NoSuchElementException.
                if (count < row.numColumns())
                    ret = row.column(count++);
            } catch (DBException e) {
                return null;
            }
        }
        return ret;
    }

    int count;
    Row row;
}
