/*
 * Executes its SQL with no inputs, with inputs taken from a Row, or with an array of Values.
 */
package informix.api;

public interface Statement
    extends QuerySubmitter {

    boolean exec()
        throws DBException;

    boolean exec(Row row)
        throws DBException;

    boolean exec(Value value[])
        throws DBException;

    static final int TF_STATEMENT = 9;
}
