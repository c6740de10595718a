package informix.api.direct;

import informix.api.Connection;
import informix.api.DBException;
import informix.api.LargeObjectManager;
import informix.api.common.ErrorChainedImpl;
import informix.api.direct.libmi.MiConnHandle;
import informix.api.direct.libmi.MiLOBHandle;
import informix.api.direct.libmi.MiLOBStat;
import informix.api.direct.libmi.MiLargeObject;

/**
 * A subclass of <code>ErrorChainedImpl</code> implemented to support the
 * <code>LargeObjectManager</code> interface.
 */
class LargeObjectManagerImpl
extends    ErrorChainedImpl
implements LargeObjectManager
{
	/**
	 * Connection whose libmi object serializes every library call this manager makes.
	 */
	ConnectionImpl                       conn;
	MiLOBHandle                          handle;
	/**
	 * Open large object; null until the first open and again after close, so non-null means it
	 * still needs closing.
	 */
	MiLargeObject                        lobj;

/**
 * Creates a large object manager for the given connection.
 */
LargeObjectManagerImpl( ConnectionImpl conn )
{
  super(conn);
  this.conn   = conn;
}
/**
 * Closes the large object manager.
 *
 * @return <code>false</code> iff the close failed
 */

public boolean close()
throws DBException
{
  // Stays 0 when nothing is open, so closing an unopened manager reports success.
  int status = 0;
  if ( lobj != null ) {
	makeActive();
    synchronized ( conn.getLibmi() ) {
      status = lobj.mi_close();
      // Cleared inside the lock so a later read, seek, size or write reopens instead of reusing
      // the closed object.
      lobj = null;
	}
	makeInactive();
  }
  // Only a -1 status from mi_close counts as failure.
  return ( status == -1 ) ? false : true;
}
/**
 * Ensures that the large object releases its Informix resources
 * when the Java object is garbage collected.
 */
public void finalize() {
  // Closes only when something is open; a DBException from close is dropped because finalize has
  // no caller to report it to.
  if ( lobj != null ) {
    try {
      close();
	} catch ( DBException e ) {
	}
  }
}
/**
 * A helper method that checks the connection and returns
 * the <code>MiConnHandle</code>.
 */
MiConnHandle getConn(String op)
throws DBException
{
  // A transaction state of NONE means the connection is closed; null is returned after the client
  // error and callers treat it as failure.
  if ( conn.getTransactionState() == Connection.NONE ) {
    clientError(op + " of large object manager on closed connection");
    return null;
  }
  return conn.safeConn();
}
/**
 * Get the MiLOBHandle for this large object.
 *
 * @return The mi_lo_handle associated with this large object.
 */
 
public MiLOBHandle handle( )
{
  return handle;
}
/**
 * Sets the MiLOBHandle for this large object.
 *
 * @param handle The mi_lo_handle to be associated with this large object.
 * @return always returns <code>true</code>
 */

public boolean handle( MiLOBHandle handle )
{
  // handle must not be null, since its toString is called before the assignment.
  tracePrint(TF_LARGEOBJECT, 10, "Set handle to " + handle.toString());
  this.handle = handle;
  return true;
}
/**
 * Is the large object null?
 *
 * @return always returns <code>false</code>
 */

public boolean isNull( )
{
  return false;
}
/**
 * Returns the length of the large object datum
 * using the total number of bytes available on the large object.
 *
 * @return the length of the large object datum
 */

public long length( )
throws DBException
{
  // The int from size(), including -1 on failure, is widened to long.
  return size();
}
/**
 * Opens the large object if it is not already open.
 *
 * @return <code>true</code> iff the large object is open
 */

public boolean open( )
throws DBException
{
  // Opening is lazy and happens once; an already open object is reused.
  if ( lobj == null ) {
    // This local shadows the field, so the lock below reaches the library through this.conn.
    MiConnHandle conn = getConn("open");
    if ( conn == null ) {
	  return false;
    }
    makeActive();
    synchronized ( this.conn.getLibmi() ) {
      lobj = MiLargeObject.mi_open( conn, handle, 2 );
	}
	makeInactive();
  }
  if ( lobj == null ) {
    return false;
  }
  return true;
}
/**
 * Reads bytes from the large object and places them into the provided
 * byte array. An attempt is made to read as many bytes as indicated by
 * <code>count</code>. The actual number of bytes that have been read
 * is returned.
 *
 * @param buf   the byte array to be filled with the read large object data
 * @param count the maximum number of bytes to be read (should be less than or
 *              equal to <code>buf.length</code>
 * @return the actual number of bytes read, or -1 on failure
 */

public int read(	byte [] buf, int count	)
throws DBException
{
  tracePrint(TF_LARGEOBJECT, 10, "read count " + count);
  // Without a handle there is nothing to open, so fail before makeActive.
  if ( handle == null ) {
    clientError("Read on large object manager with no handle");
    return -1;
  }
  int result = 0;
  makeActive();
  // Each early return after makeActive has to call makeInactive itself.
  if ( lobj == null ) {
	open();
	if ( lobj == null ) {
      makeInactive();
      return -1;
    }
    tracePrint(TF_LARGEOBJECT, 10, "Opened: handle " + lobj.toString());
  }
  synchronized ( conn.getLibmi() ) {
    result = lobj.mi_read( buf, count );
  }
  tracePrint(TF_LARGEOBJECT, 10, "read result was " + result);
  if ( result > 0 ) {
    // At trace level 20 or above the buffer is echoed to the trace file as text.
    if ( traceLevel(TF_LARGEOBJECT) >= 20 ) {
      traceFile().write(new String(buf), 0, count);
    }
  }
  makeInactive();
  return result;	
}
/**
 * Moves the file pointer associated with the large object.
 * 
 * @param offset    the number of bytes to seek
 * @param control   the seek control value passed to the library
 * @return the result of the seek, or -1 on failure
 */
 
public long seek( 	long offset,
                   	int control
                 )
throws DBException
{
  tracePrint(TF_LARGEOBJECT, 10, "seek offset " + offset + " control " + control);
  if ( handle == null ) {
    clientError("Seek on large object manager with no handle");
    return -1;
  }
  int result = 0;
  makeActive();
  if ( lobj == null ) {
	open();
	if ( lobj == null ) {
      makeInactive();
      return -1;
    }
    tracePrint(TF_LARGEOBJECT, 10, "Opened: handle " + lobj.toString());
  }
  synchronized ( conn.getLibmi() ) {
    result = lobj.mi_seek( (int) offset, control );
  }
  makeInactive();
  return result;
}
/**
 * Returns the size of the large object in bytes.
 *
 * @return the length of the large object in bytes
 */

public int size( )
throws DBException
{
  tracePrint(TF_LARGEOBJECT, 10, "size");
  if ( handle == null ) {
    clientError("Size on large object manager with no handle");
    return -1;
  }
  int result = 0;
  makeActive();
  if ( lobj == null ) {
	open();
	if ( lobj == null ) {
      makeInactive();
      return -1;
    }
    tracePrint(TF_LARGEOBJECT, 10, "Opened: handle " + lobj.toString());
  }
  MiLOBStat stat;
  synchronized ( conn.getLibmi() ) {
    stat = lobj.mi_stat();
  }
  // A null stat leaves the result at 0 rather than -1.
  if ( stat != null ) {
    result = stat.size;
  }
  tracePrint(TF_LARGEOBJECT, 10, "size result was " + result);
  makeInactive();
  return result;
}
/**
 * A simple toString for large objects.
 */
public String toString()
{
  if ( handle != null ) {
    return handle.asString();
  } else {
    return "[NO HANDLE]";
  }
}
/**
 * Writes bytes from the provided byte array into the large object.
 * An attempt is made to write as many bytes as indicated by
 * <code>count</code>. The actual number of bytes that have been written
 * is returned.
 *
 * @param buf   the byte array with the datum to be writen
 * @param count the number of bytes to be written
 * @return the actual number of bytes written, or -1 on failure
 */

public int write(	byte [] buf, int count	)
throws DBException
{
  tracePrint(TF_LARGEOBJECT, 10, "write count " + count);
  // The trace echo runs before the handle check, so it happens even for a write that then fails.
  if ( traceLevel(TF_LARGEOBJECT) >= 20 ) {
    traceFile().write(new String(buf), 0, count);
  }
  if ( handle == null ) {
    clientError("Write on large object manager with no handle");
    return -1;
  }
  int result = 0;
  makeActive();
  if ( lobj == null ) {
	open();
	if ( lobj == null ) {
      makeInactive();
      return -1;
    }
    tracePrint(TF_LARGEOBJECT, 10, "Opened: handle " + lobj.toString());
  }
  synchronized ( conn.getLibmi() ) {
    result = lobj.mi_write( buf, count );
  }
  tracePrint(TF_LARGEOBJECT, 10, "write result was " + result);
  makeInactive();
  return result;
}
}
