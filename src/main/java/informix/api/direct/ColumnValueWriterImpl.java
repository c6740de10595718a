package informix.api.direct;

import informix.api.Connection;
import informix.api.LargeObjectManager;
import informix.api.TypeInfo;
import informix.api.direct.libmi.MiColVal;
import informix.api.direct.libmi.MiValue;
import informix.api.direct.libmi.MiValueWriter;

/**
 * Implements a value writer for normal column data.
 */
class ColumnValueWriterImpl extends ValueWriterImpl {
int length;
MiValueWriter mivw;
ConnectionImpl conn;

/**
 * Constructs a value writer given a connection and a
 * type description.
 */
ColumnValueWriterImpl( Connection c, TypeInfo t) {
  super(c, t);
}
        

/**
 * writes the given bytes in mi_bytes format to the
 * value writer.
 */
 public int bytes (byte[] val) {
        // Requires length to have been called first so that mivw exists. val must be non-null,
        // since its full length is written.
        return mivw.bytes(val, val.length);
     }

/**
 * writes the given string in mi_cstring format 
 * to the value writer
 */
public int cstring (String val) {
   return mivw.cstring(val);
    }

/**
 * finishes writing to the value writer.
 */
MiValue done() 
{
	// Detaches the writer, when one was created, before the superclass finishes the value.
	if(mivw != null)
   		mivw.detachWriter();
   	return super.done();
}



/**
 * sets the length of the data that will be written
 * to the value writer.
*/
public void length(int len) 
{
	// Must be called before any typed write. It creates the column value and the writer that wraps
	// it, and calling it again replaces both.
	tracePrint(8,10, "Setting length on value writer to "+len);
	this.colval = new MiColVal(len);
	this.mivw = new MiValueWriter( this.colval );
}

/**
   * writes the given double value
   * to the value writer.
   */
  public int mi_double(double val) {
    // Without a prior length call, mivw is null and this throws Error instead of writing.
    if (mivw != null)
      return mivw.mi_double(val);
    else 
    	throw new Error("Internal error in ValueWriterImpl, mivr is null");
  }


/**
 * writes the given long value
 * to the value writer.
 */
 public int mi_int8(long val) {
    if (mivw != null)
      return mivw.mi_int8(val);
    else
		throw new Error("Internal error in ValueWriterImpl, mivr is null");
  }
        
    
/**
 * writes the given int value
 * to the value writer.
 */
 public int mi_integer(int val) {
    if (mivw != null)
      return mivw.mi_integer(val);
    else
		throw new Error("Internal error in ValueWriterImpl, mivr is null");
  }
	    
/**
 * writes the given large object value
 * to the value writer.
 */

 public int mi_large_object(LargeObjectManager lob) {
    // Writes the large object's string form as the handle. Returns the value of
    // largeObjectHandleSize, not the length of that string.
    String lohandle = lob.toString();
    mivw.mi_large_object(lohandle);
    return largeObjectHandleSize();
  }
	    

/**
 * writes the given float value
 * to the value writer.
 */
 public int mi_real(float val) {
    if (mivw != null)
      return mivw.mi_real(val);
    else
      throw new Error("Internal error in ValueWriterImpl, mivr is null");
  }
	        
        
/**
 * writes the given short value
 * to the value writer.
 */
 public int mi_smallint(short val) {
    if (mivw != null)
      return mivw.mi_smallint(val);
    else
      throw new Error("Internal error in ValueWriterImpl, mivr is null");
  }
	        
/**
 * cancels the changes made to the value writer.
 */
public void nullify() 
	{
	// Detaches the writer, if there is one, before the superclass discards the value.
	if (mivw != null)
		mivw.detachWriter();
   	super.nullify();
	}
}
