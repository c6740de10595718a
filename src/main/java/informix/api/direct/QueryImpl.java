package informix.api.direct;

import informix.api.Connection;
import informix.api.DBException;
import informix.api.ErrorManaged;
import informix.api.Factory;
import informix.api.Query;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Set;
import informix.api.Value;
import informix.api.ValueDescriptor;
import informix.api.direct.libmi.Libmi;
import informix.api.direct.libmi.MiConnHandle;
import informix.api.direct.libmi.MiRow;
import informix.api.direct.libmi.MiRowDescriptor;
import informix.api.direct.libmi.MiTypeDescriptor;

/**
 * The <code>QueryImpl</code> class
 * is used to represent an association between a connection and
 * a result set over which a query is executed.
 */
class QueryImpl extends QuerySubmitterImpl
implements Query, ValueFetcher
{
	ConnectionImpl conn;
	/**
	 * Connection held by the current query; null when none is in progress. cleanup() checks it
	 * back in.
	 */
	MiConnHandle coconn;
	/**
	 * Kept across executions; execForIteration builds it only while null, so a type set through
	 * rowType() is reused.
	 */
	RowTypeInfo rowtype;
	MiRowDescriptor rowdesc;
	ValueDescriptor valDesc;
	String queryText;
	Libmi libmi;

/**
 * Creates a query bound to the given connection.
 */
QueryImpl(ConnectionImpl c)
{
  super(c);
  conn = c;
  libmi = conn.getLibmi();
}
/**
 * Drops the row metadata and checks the connection back in.
 */
public void cleanup()
{
  rowdesc = null;
  rowtype = null;
  if ( coconn != null ) {
    conn.checkInConnection();
    coconn = null;
  }
}
/**
 * Execute a query that expects a result set. If the query is successful
 * <code>true</code> is returned and the result set can be navigated
 * using <code>nextRow</code>.
 *
 * @return <code>true</code> iff the query is successful
 */
public boolean execForIteration(String qstr)
throws DBException
{
  StringBuffer msg = new StringBuffer("execForIteration: ");

  queryText = qstr;

  tracePrint(TF_QUERY, 10, msg.append( queryText ).toString());
  makeActive();

  if ( conn.getTransactionState() == Connection.NONE ) {
    clientError("execForStatus() on closed connection");
    makeInactive();
    return false;
  }
  // Only one query may hold the connection at a time; null means it is already checked out.
  coconn = conn.checkOutConnection();
  if ( coconn == null ) {
    clientError("execForStatus() on checked out connection");
    makeInactive();
    return false;
  }
  int result = 0;

  tracePrint(TF_QUERY, 15, "execForIteration: calling mi_exec...");
  // All library calls on this connection are serialized on the shared libmi object.
  synchronized( conn.getLibmi() ) {
    if ( coconn.isOpen() ) {
      // If the connection is not open, result stays 0 and mi_get_result is still consulted.
      result = coconn.mi_exec( qstr, Libmi.MI_QUERY_BINARY );
    }
    if ( result != Libmi.MI_ERROR ) {
      result = coconn.mi_get_result();
      switch (result) {
      case Libmi.MI_ERROR:
        tracePrint(TF_QUERY, 15, "execForIteration: mi_exec->MI_ERROR");
        break;
      case Libmi.MI_ROWS:
        tracePrint(TF_QUERY, 15, "execForIteration: mi_exec->MI_ROWS");
        if ( rowtype == null ) { // what if the query seems the same?
          // The row type is built from this descriptor only when none is cached.
          rowdesc = coconn.mi_get_row_desc_without_row();
          if ( rowdesc == null ) {
              System.err.println("INTERNAL ERROR: null rowdesc!");
          }
          tracePrint(TF_QUERY, 15, "execForIteration: check rowdesc " +
                      Integer.toString(rowdesc.mi_column_count()));
          MiTypeDescriptor tdesc = MiTypeDescriptor.GetDescriptor(rowdesc);
          rowtype = new TransientRowTypeInfoImpl( tdesc, rowdesc );
        }
        // On success the connection stays checked out for nextRow; it is released at the end of
        // rows, on flush, or on error.
        try {
          makeInactive();
        } catch ( DBException e ) {
          finishQuery(coconn, TF_QUERY);
          conn.checkInConnection();
          cleanup();
          throw e;
        }
        return true;
      case Libmi.MI_DML:
        // MI_DML records the affected-row count; MI_DDL resets it, as in finishQuery.
        rowsAffected = coconn.mi_result_row_count();
        break;
      case Libmi.MI_DDL:
        rowsAffected = 0;
        break;
      default:
        clientError("Internal Error: unknown result");
        break;
      }
    } else {
      tracePrint(TF_QUERY, 15, "execForIteration: mi_exec->MI_ERROR");
    }
    try {
      makeInactive();
    } catch ( DBException e ) {
      finishQuery(coconn, TF_QUERY);
      conn.checkInConnection();
      cleanup();
      throw e;
    }
    // Every result other than rows releases the connection here.
    cleanup();
  }
  // Only -1 is failure; a result of 0 from an unopened connection counts as success.
  return !( result == -1 );
  
}
/**
 * Executes a statement. It expects that no rows will be
 * returned.
 *
 * @return <code>true</code> iff the statement is successful
 */

public boolean execForStatus(String qstr)
throws DBException
{
  StringBuffer msg = new StringBuffer("execForStatus: ");
  queryText = qstr;
  tracePrint(TF_QUERY, 10, msg.append( queryText ).toString());

  if ( conn.getTransactionState() == Connection.NONE ) {
    clientError("execForStatus() on closed connection");
    return false;
  }
  coconn = conn.checkOutConnection();
  if ( coconn == null ) {
    clientError("execForStatus() on checked out connection");
    return false;
  }
  makeActive();
  int result = 0;
  if ( coconn.isOpen() ) {
    synchronized( conn.getLibmi() ) {
      result = coconn.mi_exec( qstr, Libmi.MI_QUERY_BINARY );
      // Drains all pending results so nothing is left on the connection when cleanup checks it in.
      finishQuery(coconn, TF_QUERY);
    }
  }
  cleanup();
  makeInactive();
  return !( result == -1 );
}
/**
 * Used to execute queries that are known to produce
 * only one row returned (e.g., aggregates). If more
 * than one row is produced, the other rows are ignored.
 *
 * @return A <code>Row</code> object that represents a
 *           projection of the result row or <code>null</code> if unsuccessful
 */
public Row execOneRow(String qstr)
throws DBException
{
  StringBuffer msg = new StringBuffer("execOneRow: ");
  queryText = qstr;
  tracePrint(TF_QUERY, 10, msg.append( queryText ).toString());
  makeActive();
  Row result = null;
  if ( execForIteration( qstr ) ) {
    result = nextRow( );
    // nextRow may already have released the connection at the end of rows; otherwise finishQuery
    // discards any extra rows.
    if ( coconn != null ) {
      synchronized( conn.getLibmi() ) {
        finishQuery(coconn, TF_QUERY);
      }
      cleanup();
    }
  }
  try {
    makeInactive();
  } catch ( DBException e ) {
    finishQuery(coconn, TF_QUERY);
    conn.checkInConnection();
    cleanup();
    throw e;
  }
  return result;
}
/**
 * Executes a query and returns a <code>Set</code> that contains
 * ALL the <code>Row</code> objects, buffered in memory on the client.
 * The connection is released afterwards.
 * 
 * @return The <code>Set</code> object, null iff the query is unsuccessful
 */

public Set execToSet( String qstr)
throws DBException
{
   StringBuffer msg = new StringBuffer("execToSet: ");
   queryText = qstr;
   tracePrint(TF_QUERY, 10, msg.append( queryText ).toString());
   if ( execForIteration( qstr ) ) {
     RowSet s = new RowSet( this );
     // RowSet has read to the end, which released the connection; it is checked out again only so
     // flush can drain and release it.
     if ( ( coconn = conn.checkOutConnection() ) != null ) {
       flush( ); // automatic call
     }
     return s;
   }
   return null;
}
/**
 * Reports a query object that is garbage collected while still chained.
 */
protected void finalize() {
    if (chained)
	System.err.println("INTERNAL ERROR: Query object finalized while chained");
}
/**
 * Finishes the iteration over a query executed for iteration
 * and releases the connection.
 * 
 * @return always <code>true</code>
 */

public boolean flush( )
throws DBException
{
  // With no connection held there is nothing to finish, so repeated flushes are harmless.
  if ( coconn == null ) {
    return true;
  }
  boolean result = true;
  synchronized( conn.getLibmi()  ) {
    finishQuery(coconn, TF_QUERY);
  }
  cleanup();
  return result;
}
/**
 * Fetches the next row of results.
 *
 * @return a <code>Row</code> object or <code>null</code> if the last row has been obtained
 */

public Row nextRow( )
throws DBException
{
  tracePrint(TF_QUERY, 10, "nextRow");
  if ( coconn == null ) {
    return null;
  }
  makeActive();
  // Passing null makes the static helper allocate a new Row.
  Row result = nextRow( null, coconn, this, conn, rowtype, null, this );
  try {
    makeInactive();
  } catch ( DBException e ) {
    finishQuery(coconn, TF_QUERY);
    conn.checkInConnection();
    cleanup();
    throw e;
  }
  return result;
}
/**
 * Fetches the next row of results. Allows for specification
 *      of overwrites.
 * 
 * @return A <code>Row</code> object or <code>null</code> if the last row has been obtained. 
 */

public Row nextRow( Row r )
throws DBException
{
  tracePrint(TF_QUERY, 10, "nextRow");
  if ( coconn == null ) {
    return null;
  }
  makeActive();
  // The caller's Row is reinitialized in place instead of allocating a new one.
  Row result = nextRow( r, coconn, this, conn, rowtype, null, this );
  makeInactive();
  return result;
}
/**
 * Fetches the next row from coconn.  Allows for specification of
 *      overwrites.
 * @return A <code>Row</code> object or <code>null</code> if the last row has been
 *      obtained.
 */
static Row nextRow( Value params,
                            MiConnHandle coconn,
                            ErrorManaged em,
                            ConnectionImpl conn,
                            RowTypeInfo rowtype,
                            Object rowuserdata,
                            ValueFetcher vf )
throws DBException
{
  // The row starts with a zero pointer that mi_next_row fills in.
  MiRow r = new MiRow( 0L, coconn );

  Row result = (Row)params;
  synchronized ( conn.getLibmi() ) {
    em.tracePrint(TF_QUERY, 20, "nextRow::issue next row");
    int row = coconn.mi_next_row( r );
    // Codes -1 and 0 both end iteration: the fetcher's cleanup releases the connection and null is
    // returned.
    switch (row) {
    case -1:
      em.tracePrint(TF_QUERY, 20, "nextRow::ERROR");
      vf.cleanup();
      result = null;
      break;
    case 0:
      em.tracePrint(TF_QUERY, 20, "nextRow::NO RESULTS");
      vf.cleanup();
      result = null;
      break;
    case 1:
      em.tracePrint(TF_QUERY, 20, "nextRow::ROW");
      if ( r == null ) {
        vf.cleanup();
        break;
      }
      if ( rowuserdata != null ) {
        r.setUserData(rowuserdata);
      }
      if ( rowtype == null ) {
        System.err.println("No row type info");
      }
        Factory f = conn.factory();
        // A supplied Row is reused; otherwise the factory makes a new instance of the row type.
        if ( result == null ) {
          result = (Row) f.makeInstance(rowtype);
        }

      // create the value descriptor to send to the value.
      result.Init( ((FactoryImpl) f).rowVD( rowtype, r, conn, result ) );
      break;
    default:
      // Unknown codes return params unchanged.
      em.tracePrint(TF_QUERY, 20, "nextRow:: -- unknown -- ");
      break;
    }
  }

  return result;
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
/**
 * Sets the row type for this query. If a row type
 * info's already been set, then calling this will override it.
 *
 * @param rowtype the new row type info
 */

public void rowType( RowTypeInfo rowtype )	{ this.rowtype = rowtype; }
/**
 * Returns a <code>RowTypeInfo</code> object that represents
 * the type of the rows returned by this query.
 */
public RowTypeInfo rowTypeInfo( )	{ return rowtype; }
}
