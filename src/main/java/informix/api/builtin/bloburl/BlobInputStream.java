/*
 * Adapts an open LargeObject to InputStream: each read pulls bytes from the object's current
 * position and counts bytes consumed and bytes left, starting from the object's size. Database
 * errors become end of stream (-1) rather than exceptions, and close() closes the underlying
 * object.
 */
package informix.api.builtin.bloburl;

import informix.api.DBException;
import informix.api.LargeObject;

import java.io.InputStream;

public class BlobInputStream extends InputStream
{
  LargeObject lobj;
  int bytesRead;
  int bytesAvailable;


  public BlobInputStream(LargeObject lobj)
  {
    this.lobj = lobj;
    try
    {
      // If size() fails, the stream reports 0 bytes available.
      bytesAvailable = this.lobj.size();
    }
    catch (DBException dbe)
    {
    }
  }

  public int available()
  {
      return bytesAvailable;
  }
  public void close()
  {
    try
    {
      lobj.close();
    }
    catch (DBException dbe)
    {
    }
  }
  public boolean markSupported()
  {
	return false;
  }
  public int read()
  {
    int i;
    byte buffer[] = new byte[1];

    try
    {
      // A count of zero or less, or a database error, is reported as end of stream.
      i = lobj.read(buffer, buffer.length);
      if (i> 0)
      {
        bytesAvailable--;
       	bytesRead++;

      }
      else
	 return -1;
     }
     catch(DBException dbe)
     {
        return -1; // EOF
     }
     return buffer[0] & 0xff;
  }

  public int read(byte buffer[])
  {
    int i=-1;

    try
    {
      i = lobj.read(buffer, buffer.length);
      if (i> 0)
      {
	 bytesAvailable=bytesAvailable-i;
      	 bytesRead=bytesRead+i;
      }
      else
	 i= -1;

     }
     catch (DBException dbe)
     {
       i = -1;
     }
     return i;
  }

}
