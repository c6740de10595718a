/*
 * Server-side object that carries out each remote cursor call by forwarding it to the
 * CursorManager it was built with. Database failures become remote ones. Most methods throw a
 * RemoteException that holds only the DBException's message, while bindName, name and rowTypeInfo
 * throw a RemoteDBException built from the exception itself. Row results pass through
 * RemoteLargeObjectImpl.forClient before they are returned. Once the RMI runtime reports that no
 * client holds a reference, the manager is dropped.
 */
package informix.api.remote.rmi.server;

import informix.api.CursorManager;
import informix.api.DBException;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Value;

import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;

public class RemoteCursorManagerImpl extends RemoteTraceableImpl implements RemoteCursorManager, Unreferenced
{
  /**
   * Set by the constructor and cleared by unreferenced; every method uses it without a null check.
   */
  CursorManager cursormgr;

  /**
   * Package-private, so only code in this package can create one. The same manager is passed to
   * RemoteTraceableImpl and kept in cursormgr.
   */
  RemoteCursorManagerImpl(CursorManager cursorManager) throws RemoteException
  {
    super(cursorManager);

    this.cursormgr = cursorManager;
  }

  public Value absolutePosition(int position) throws RemoteException
  {
    Row row = null;
    try
    {
      // The forClient result is cast to Row, so it must be a Row or null. Any other Value fails
      // here with a ClassCastException, which this method does not catch.
      row = (Row)RemoteLargeObjectImpl.forClient(this.cursormgr.absolutePosition(position));
    }
    catch (DBException e)
    {
      // Only the message text is carried; the DBException's type and stack trace are not attached.
      throw new RemoteException(e.getMessage());
    }

    return row;
  }

  public boolean bindName(String name, int value) throws RemoteException
  {
    try
    {
      return this.cursormgr.bindName(name, value);
    }
    catch (DBException e)
    {
      // Unlike most methods here, this wraps the DBException itself instead of copying only its
      // message.
      throw new RemoteDBException(e);
    }
  }

  public boolean close() throws RemoteException
  {
    boolean result = false;
    try
    {
      result = this.cursormgr.close();
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }

    return result;
  }

  public boolean delete(String name, Row row) throws RemoteException
  {
    try
    {
      return this.cursormgr.delete(name, row);
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
  public Value fetch() throws RemoteException
  {
    Row row = null;
    try
    {
      // Logged under TF_CURSOR at level 10 before the fetch, so the trace shows the attempt even
      // when the fetch then fails.
      cursormgr.tracePrint(RemoteCursorManager.TF_CURSOR, 10, "Issuing fetch");
      row = (Row)RemoteLargeObjectImpl.forClient(this.cursormgr.fetch());
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }
    catch (Error e)
    {
      // Errors are printed on the server and then rethrown unchanged, so they leave a trace on
      // this side as well.
      e.printStackTrace();
      throw e;
    }

    return row;
  }

  public long getRowsAffected() throws RemoteException
  {
    // No translation here; whatever getRowsAffected throws propagates as is.
    return this.cursormgr.getRowsAffected();
  }

  public boolean isReadOnly() throws RemoteException
  {
    boolean result = false;
    try
    {
      result = this.cursormgr.isReadOnly();
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }

    return result;
  }

  public boolean isScrollable() throws RemoteException
  {
    boolean result = false;
    try
    {
      result = this.cursormgr.isScrollable();
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }

    return result;
  }

  public String name() throws RemoteException
  {
    String name = null;
    try
    {
      name = this.cursormgr.name();
    }
    catch (DBException e)
    {
      throw new RemoteDBException(e);
    }

    return name;
  }

  public boolean open() throws RemoteException
  {
    boolean result = false;
    try
    {
      result = this.cursormgr.open();
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }

    return result;
  }

  public boolean open(Value[] values) throws RemoteException
  {
    boolean result = false;
    try
    {
      // The values arrive already deserialized and are handed to the manager unchanged.
      result = this.cursormgr.open(values);
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }

    return result;
  }

  public boolean open(Row row) throws RemoteException
  {
    boolean result = false;
    try
    {
      result = this.cursormgr.open(row);
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }

    return result;
  }

  public Value position(int position) throws RemoteException
  {
    Row row = null;

    try
    {
      // Uses the same Row cast as absolutePosition, with the same ClassCastException risk for a
      // non-Row result.
      row = (Row)RemoteLargeObjectImpl.forClient(this.cursormgr.position(position));
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }

    return row;
  }

  public Value relativePosition(int offset) throws RemoteException
  {
    Row row = null;
    try
    {
      // offset is passed on as given; how a negative offset is handled is up to the cursor
      // manager.
      row = (Row)RemoteLargeObjectImpl.forClient(this.cursormgr.relativePosition(offset));
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }

    return row;
  }

  public RowTypeInfo rowTypeInfo() throws RemoteException
  {
    RowTypeInfo rowTypeInfo = null;
    try
    {
      rowTypeInfo = this.cursormgr.rowTypeInfo();
    }
    catch (DBException e)
    {
      // Wraps the DBException itself, like bindName and name.
      throw new RemoteDBException(e);
    }

    return rowTypeInfo;
  }

  public void unreferenced()
  {
    // Drops the manager once no client references this object. Any later call then throws
    // NullPointerException at its first use of cursormgr.
    this.cursormgr = null;
  }

  public boolean update(String name, Row row) throws RemoteException
  {
    try
    {
      return this.cursormgr.update(name, row);
    }
    catch (DBException e)
    {
      throw new RemoteException(e.getMessage());
    }
  }
}
