/*
 * Exposes a large object to RMI clients by forwarding each call to a wrapped LargeObjectManager
 * and turning its DBException into a RemoteException that carries the error text. Reads go through
 * one shared buffer and are trimmed to the bytes actually read. When the runtime reports that no
 * client references remain, the buffer and the wrapped manager are dropped.
 */
package informix.api.remote.rmi.server;

import informix.api.DBException;
import informix.api.LargeObjectManager;

import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;

// RemoteLargeObjectManager implementation that forwards calls to a LargeObjectManager.

public class RemoteLargeObjectManagerImpl extends RemoteTraceableImpl implements RemoteLargeObjectManager, Unreferenced {
  /**
   * Upper bound on nbytes for read, since every read lands in the fixed buffer below.
   */
  static final int MAXBUFFER = 30000;			// max read buffer
  byte buf[]  = new byte[MAXBUFFER];

  protected LargeObjectManager lobj   = null;

  public RemoteLargeObjectManagerImpl (LargeObjectManager lobj) throws RemoteException {
    super(lobj);
    this.lobj = lobj;
  }
  public boolean close() throws RemoteException	{
    boolean ret = false;
    try {
      ret = lobj.close();
    } catch (DBException e) {
      throw new RemoteException (e.getMessage());
    }
    return ret;
  }
  public boolean isNull()       throws RemoteException	{
    boolean ret=false;
    try{
      // A manager already cleared by unreferenced reports as null instead of being called.
      ret = (lobj == null) ? true : lobj.isNull();
    } catch (DBException e) {
      throw new RemoteException (e.toString());
    }
    return ret;
  }
  public long length()	throws RemoteException	{
    long ret = -1;
    try{
      ret = lobj.size();
    }catch (DBException e) {
      throw new RemoteException (e.toString());
    }
    return ret;
  }
  public boolean open()	throws RemoteException	{
    boolean ret = false;
    try {
      ret = lobj.open();
    } catch (DBException e) {
      throw new RemoteException (e.getMessage());
    }
    return ret;
  }
  /**
   * Synchronized because all calls share buf. Example: read(100) where the manager returns 40
   * yields a new 40-byte array copied from buf. A return of 0 or less yields null, and nbytes
   * above 30000 throws before the manager is touched.
   */
  public synchronized byte[] read(int nbytes) throws RemoteException	{
    if (nbytes>MAXBUFFER) throw new RemoteException("Buffer maximum size on read exceeded");
    int have =-1;
    try{
      if ((have = lobj.read(buf,nbytes)) >0) {
	byte[] inbuf = new byte[have];
	for(int i=0;i<have;i++) inbuf[i] = buf[i];
	return inbuf;
      }
    }catch (DBException e) {
      throw new RemoteException (e.toString());
    }
    return null;
  }
  public long seek(long offset, int whence) throws RemoteException	{
    long ret = -1;
    try {
      ret = lobj.seek(offset,whence);
    }catch (DBException e) {
      throw new RemoteException (e.toString());
    }
    return ret;
  }
  public int size()  	throws RemoteException	{
    int ret = -1;
    try {
      ret = lobj.size();
    }catch (DBException e) {
      throw new RemoteException (e.toString());
    }
    return ret;
  }
  public String toString() {	return lobj.toString();  }
  public void unreferenced() {
    buf = null;
    lobj=null;
  }
  public int write(byte[] iBuffer, int nbytes) throws RemoteException 	{
    int ret =-1;
    try {
      ret = lobj.write(iBuffer,nbytes);
    }catch (DBException e) {
      throw new RemoteException (e.toString());
    }
    return ret;
  }
}
