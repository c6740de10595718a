/*
 * Server-side wrapper that forwards each remote query call to a Query. It converts a DBException
 * into RemoteDBException for execForIteration and execToSet, and into a RemoteException with the
 * error text elsewhere. Rows and sets returned to clients first pass through
 * RemoteLargeObjectImpl.forClient, and the wrapped query is dropped once no client holds a
 * reference.
 */
package informix.api.remote.rmi.server;

import informix.api.DBException;
import informix.api.Query;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Set;

import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;

public class RemoteQueryImpl extends RemoteTraceableImpl implements RemoteQuery, Unreferenced {
  Query	 query;

  /**
   * Package-private, so only code in this package creates these wrappers.
   */
  RemoteQueryImpl(Query query) throws RemoteException {
    super(query);
    this.query 	= query;
  }

  public boolean execForIteration(String qstr) throws RemoteException {
    boolean ret = false;
    try {
      ret = query.execForIteration(qstr);
    } catch (DBException e) { e.printStackTrace(); throw new RemoteDBException(e); }
    return ret;
  }
  public boolean execForStatus(String qstr) throws RemoteException {
    boolean ret = false;
    try {
      ret = query.execForStatus(qstr);
    } catch (DBException e) {	throw new RemoteException(e.toString()); }
    return ret;
  }
  public synchronized Row execOneRow(String qstr) throws RemoteException {
    Row row = null;
    try {
      // The result is prepared by forClient for sending and cast back to Row; a null row is traced
      // as NULL.
      row = (Row) RemoteLargeObjectImpl.forClient(query.execOneRow(qstr));
    } catch (DBException e) {	throw new RemoteException(e.toString()); }
		
    query.tracePrint(TF_QUERY, TF_QUERY, "Issuing qstring returns "+((row!=null)?row.toString():"NULL"));
    return row;
  }
  public Set execToSet(String qstr) throws RemoteException {
    Set st = null;
    try {
      st = (Set) RemoteLargeObjectImpl.forClient(query.execToSet(qstr));
    } catch (DBException e) {	throw new RemoteDBException(e); }
    return st;
  }
  public boolean flush() throws RemoteException {
    boolean ret = false;
    try {
      ret = query.flush();
    } catch (DBException e) {	throw new RemoteException(e.toString()); }
    return ret;
  }
  public long getRowsAffected() throws RemoteException {
    return query.getRowsAffected();
  }
  /**
   * Synchronized so that concurrent calls on this object advance the wrapped query one at a time.
   */
  public synchronized Row nextRow() throws RemoteException {
    Row row = null;
    try {
      row = (Row) RemoteLargeObjectImpl.forClient(query.nextRow());
    } catch (DBException e) {	throw new RemoteException(e.toString()); }
    return row;
  }
  /**
   * Not declared in RemoteQuery, so remote clients cannot reach this overload; it passes the
   * caller's row to the query.
   */
  public Row nextRow(Row row) throws RemoteException {
    Row returnRow = null;
    try {
      returnRow = (Row) RemoteLargeObjectImpl.forClient(query.nextRow(row));
    } catch (DBException e) {	throw new RemoteException(e.toString()); }
    return returnRow;
  }
  
  public RowTypeInfo rowTypeInfo()   throws RemoteException   {
    RowTypeInfo ret=null;
    try{
      ret = query.rowTypeInfo();
    } catch (DBException e) { throw new RemoteException(e.toString()); }
    return ret;
  }
  public void unreferenced() {
    query=null;
  }
}
