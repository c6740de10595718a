/*
 * Large-object value that forwards reads, writes, seeks and size queries to a LargeObjectManager,
 * and each of these returns -1 while the value is null. The manager comes from a UDT reader, from
 * fromObject, or from the connection saved at Init when data is first written or streamed in. It
 * is also stored as errorManaged, so callbacks and tracing reach it. toUDT writes the manager's
 * handle, preceded by a trace setting when one was requested for mask TF_LARGEOBJECT.
 */
package informix.api.builtin;

import informix.api.Connection;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.InputStreamConvertible;
import informix.api.LargeObject;
import informix.api.LargeObjectManager;
import informix.api.TypeInfo;
import informix.api.ValueDescriptor;
import informix.api.ValueReader;
import informix.api.ValueWriter;
import informix.api.builtin.bloburl.BlobInputStream;
import informix.api.builtin.bloburl.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

public class LargeObjectImpl extends ErrorManagedValueImpl
  implements LargeObject, InputStreamConvertible {

  protected LargeObjectManager lobj;
  transient InputStream file;
  // Stays behind when the value is sent elsewhere, like errorManaged (the connection can't travel).
  transient Connection conn;

  // Implement the LargeObject interface of the Informix Simple Java API
  public boolean close() throws DBException {
    if (isNull() || lobj == null)
      return true;
    else
      return lobj.close();
  }
  public boolean fromInputStream(InputStream is)
    throws DBException, IOException {
    // A null stream marks the value null and copies nothing.
    isNull = (is == null);
    if (isNull())
      return false;
    if (conn == null)
      throw new DBClientException("No connection to write on for " + this);
    // Each streamed copy takes a fresh manager from the connection, which replaces any earlier
    // one.
    errorManaged = lobj = conn.largeObjectManager();
    file = is;
    // This is a totally un-optimal implementation for stream to stream transfer
    int amt = 0;
    byte b[] = new byte[8048];
    // Copies in 8048-byte chunks until read reports no more data, which is -1 at the end of the
    // stream.
    while ((amt = file.read(b)) > 0)
      lobj.write(b, amt);
    return true;
  }
  public void fromObject(Object obj) throws DBException {
    // Dispatch by type: a manager is adopted and supplies the null state, a Connection is kept for
    // later writes, a TypeInfo replaces the type, and anything else goes to the superclass.
    if (obj instanceof LargeObjectManager) {
      errorManaged = lobj = (LargeObjectManager)obj;
      isNull = (obj == null) ? false : ((LargeObjectManager)obj).isNull();
    } else if (obj instanceof Connection)
      conn = (Connection)obj;
    else if (obj instanceof TypeInfo)
      typeinfo = (TypeInfo)obj;
    else
     super.fromObject(obj);
  }
  public void fromUDT(ValueReader reader) throws DBClientException {
    errorManaged = lobj = reader.mi_large_object();
    // A missing handle from the reader makes the value null.
    isNull = lobj == null;
  }
  private URL getURL() throws DBException {
    return Handler.registerBlob(this);
  }
  public void Init(ValueDescriptor buff) throws DBException {
    super.Init(buff);
    // Init fails without a connection, so writing and streaming always have a connection to draw a
    // manager from.
    if ((conn = buff.connection()) == null)
      throw new DBClientException("No connection in Large Object init");
  }
  public long length() throws DBException {
    return isNull() ? -1 : lobj.length();
  }
  public boolean open() throws DBException {
    if (isNull() || lobj == null)
      return true;
    else
      return lobj.open();
  }
  public int read(byte[] buff, int size) throws DBException {
    return isNull() ? -1 : lobj.read(buff, size);
  }
  private void readObject(ObjectInputStream in) throws IOException {
    System.err.println("Reading large object from stream");
    try {
      in.defaultReadObject();
    } catch (ClassNotFoundException e) {
      // Only the message is kept; the ClassNotFoundException itself is not attached as a cause.
      throw new IOException(e.getMessage());
    }
  }
  public long seek(long offset, int whence) throws DBException {
    return isNull() ? -1 : lobj.seek(offset, whence);
  }
  public int size() throws DBException {
    return isNull() ? -1 : lobj.size();
  }
  public InputStream toInputStream() {
    return new BlobInputStream(this);
  }
  public String toString() {
    return isNull() ? super.toString() :
      lobj == null ? super.toString() : lobj.toString();
  }
  public void toUDT(ValueWriter writer) {
    if (tlev > 0)
      writer.traceSet(LargeObjectManager.TF_LARGEOBJECT, tlev);
    // The length written is the writer's handle size, not the length of the object's data.
    writer.length(writer.largeObjectHandleSize());
    writer.mi_large_object(lobj);
  }
  // Trace mask TF_LARGEOBJECT sets the level used when writing the large object
  public boolean traceSet(int mask, int type) {
    // Only mask TF_LARGEOBJECT changes the level used by toUDT; every mask is still passed on.
    if (mask == LargeObjectManager.TF_LARGEOBJECT)
      tlev = type;
    return super.traceSet(mask, type);
  }
  public int write(byte[] buff, int size) throws DBException {
    // A first write on an empty value fetches a manager from the connection, and fromObject then
    // also sets the null state from that manager.
    if (lobj == null && conn != null)
      fromObject(conn.largeObjectManager());
    return isNull() ? -1 : lobj.write(buff, size);
  }
  private void writeObject(ObjectOutputStream out) throws IOException {
    System.err.println("Writing large object to stream");
    out.defaultWriteObject();
  }

  // Construction
  public LargeObjectImpl() {}
  public LargeObjectImpl(TypeInfo typeinfo) {
    super(typeinfo);
  }

}
