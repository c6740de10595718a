/*
 * ErrorManaged base of Query, Statement and CursorManager, exposing rows affected and query text.
 */
package informix.api;

public interface QuerySubmitter
    extends ErrorManaged {

    long getRowsAffected();

    String queryText();
}
