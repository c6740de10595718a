/*
 * Remote contract for running query strings on the server and fetching results as a single row,
 * row by row, or as a set. It also inherits the tracing call from RemoteTraceable.
 */
package informix.api.remote.rmi.server;

import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Set;

import java.rmi.RemoteException;

public interface RemoteQuery extends RemoteTraceable {
  /**
   * Trace flag that the server implementation passes when tracing query results.
   */
  final static int TF_QUERY    = 10;
  public boolean execForIteration( String qstr ) throws RemoteException;
  public boolean execForStatus   ( String qstr ) throws RemoteException;
  public long    getRowsAffected()	   	           throws RemoteException;
  public RowTypeInfo rowTypeInfo()		   throws RemoteException;
  public Row     execOneRow     ( String qstr )	throws RemoteException;
  public Set     execToSet      ( String qstr )	throws RemoteException;
  public boolean flush() 		throws RemoteException;
  public Row  	 nextRow()		throws RemoteException;
}
