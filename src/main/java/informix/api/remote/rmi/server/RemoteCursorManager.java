/*
 * Declares the cursor operations a client can run on a server-side cursor over RMI: positioning,
 * fetching, opening with or without parameters, updating or deleting through a name and a row, and
 * reading metadata. Every method declares RemoteException, and tracing is inherited from
 * RemoteTraceable.
 */
package informix.api.remote.rmi.server;

import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Value;

import java.rmi.RemoteException;

public abstract interface RemoteCursorManager extends RemoteTraceable
{
  /**
   * Trace flag used with level 10 when the server logs a fetch.
   */
  static final int TF_CURSOR = 20;

  public abstract Value        absolutePosition(int position) throws RemoteException;

  public abstract boolean      bindName(String name, int value) throws RemoteException;

  public abstract boolean      close() throws RemoteException;

  public abstract boolean      delete(String name, Row row) throws RemoteException;

  public abstract Value        fetch() throws RemoteException;

  public abstract long         getRowsAffected() throws RemoteException;

  public abstract boolean      isReadOnly() throws RemoteException;

  public abstract boolean      isScrollable() throws RemoteException;

  public abstract String       name() throws RemoteException;

  public abstract boolean      open() throws RemoteException;

  /**
   * Both open overloads travel as separate remote operations, with open(Row) numbered before
   * open(Value[]).
   */
  public abstract boolean      open(Value[] values) throws RemoteException;

  public abstract boolean      open(Row row) throws RemoteException;

  public abstract Value        position(int position) throws RemoteException;

  public abstract Value        relativePosition(int offset) throws RemoteException;

  public abstract RowTypeInfo  rowTypeInfo() throws RemoteException;

  public abstract boolean      update(String name, Row row) throws RemoteException;
}
