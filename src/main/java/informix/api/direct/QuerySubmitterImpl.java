package informix.api.direct;

import informix.api.QuerySubmitter;
import informix.api.common.ErrorChainedImpl;
import informix.api.direct.libmi.Libmi;
import informix.api.direct.libmi.MiConnHandle;

/**
 * The <code>QuerySubmitterImpl</code> class ties
 * together a query (not necessarily a SELECT) and the connection
 * over which the query is to be executed.
 */
class QuerySubmitterImpl extends ErrorChainedImpl implements QuerySubmitter
{
	protected ConnectionImpl conn;
	private String queryText;
	/**
	 * Stays -1 until a statement reports a count.
	 */
	protected long rowsAffected = -1;

/**
 * Creates a query submitter bound to the given connection.
 */

QuerySubmitterImpl(ConnectionImpl c)
{
  super(c);
  conn = c;
}
/**
 * Drains the result set of any results.
 *
 * @return the result code of the last <code>mi_get_result</code>
 */
int finishQuery(MiConnHandle coconn, int traceFlag) {
	Libmi libmi;
	int status;
	
	if ( coconn == null ) {
	  return -1;
	}
	synchronized( libmi = conn.getLibmi() ) {
	  if ( libmi == null ) {
		return -1;
	  }
	  // Loops until mi_get_result returns MI_NO_MORE_RESULTS or MI_ERROR so no result is left pending;
	  // that final code is returned.
	  while ( ( status = coconn.mi_get_result() ) != Libmi.MI_NO_MORE_RESULTS &&
			  status != Libmi.MI_ERROR) {
		tracePrint(traceFlag, 20, "mi_get_result " + status);
		switch ( status ) {
		case Libmi.MI_ERROR:
		  tracePrint(traceFlag, 15, "mi_get_result: mi_exec->MI_ERROR");
		  break;
		case Libmi.MI_DML:
		  // MI_DML records the count and keeps draining.
		  rowsAffected = coconn.mi_result_row_count();
		  continue;
		case Libmi.MI_DDL:
		  break;
		default:
		  continue;
		}
		// MI_DDL falls through to here and resets the count to 0.
		rowsAffected = 0;
	  }
	  tracePrint(traceFlag, 20, "mi_get_result " + status);
	}
	return status;
}
/**
 * Indicates the number of rows affected by the last
 *      query. This is initially set to -1.
 * 
 * @return a <code>long</code> that indicates the number of rows affected
 */
 
public long getRowsAffected() {
  return rowsAffected;
}
/**
 * Returns the query text, whether the query was created
 * for iteration or for executing.
 * 
 * @return <code>string</code> with the query text
 */

public String queryText( ) {
  return queryText;
}
}
