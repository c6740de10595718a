/*
 * Lets a fetch loop hand a row type back and signal that fetching has ended.
 */
package informix.api.direct;

import informix.api.RowTypeInfo;

interface ValueFetcher {

    public void cleanup();

    public void rowType(RowTypeInfo rowtype);
}
