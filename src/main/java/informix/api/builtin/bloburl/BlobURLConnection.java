/*
 * URL connection for a registered blob: connect opens the large object, getContentLength reports
 * its size or -1 on error, and getInputStream wraps it in a BlobInputStream.
 */
package informix.api.builtin.bloburl;

import informix.api.DBException;
import informix.api.LargeObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class BlobURLConnection extends URLConnection
{
  LargeObject lobj;

  public BlobURLConnection( URL url, LargeObject lobj)
  {
    super(url);
    this.lobj = lobj;
  }

  public void connect ()  throws java.io.IOException
  {
    try
    {
      lobj.open();
    }
    catch (DBException dbe)
    {
      // Database failures surface as IOException carrying the same message.
      throw new java.io.IOException (dbe.getMessage());
    }
  }
  /**
   * When the connection is collected, its blob's registry slot is cleared, so its bloburl id no
   * longer resolves to the blob.
   */
  protected void finalize()
  {

    /* unregister the blob id from the bloburl registry */

    Handler.unregisterBlob(lobj);
  }
  public int getContentLength()
  {
    try
    {
      return(lobj.size());
    }
    catch (DBException dbe)
    {
      return (-1);
    }
  }
  public InputStream getInputStream()
       throws java.io.IOException

  {
    return(new BlobInputStream(lobj));
  }

}
