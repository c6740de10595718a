package informix.api.builtin.bloburl;

import informix.api.DBClientException;
import informix.api.LargeObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Vector;

// blob URL Handler
// the URL is interpreted as a one-based integer index into
// Handler.blobs

// The URL-string is of the form: bloburl:<id> where <id> is a unique number
// referencing a blob file handle

// this bloburl protocol package will be used as :
// set the property 'java.protocol.handler.pkgs' to informix.api.builtin




public class Handler extends URLStreamHandler
{
	/**
	 * Shared by every handler instance. A URL's id is its blob's one-based position here.
	 */
	static Vector blobs =  null;
	int blobnum;
        static final String protocol="bloburl";

  static
  {
     blobs =  new Vector();
  }

  LargeObject getBlob(URL u) throws DBClientException
  {
    int n;
    String file = null;

    file = u.getFile();
    try
    {
       // The file part of bloburl:<id> is the id. Non-numeric text raises DBClientException.
       n = Integer.parseInt(file);
    }
    catch (NumberFormatException nfe)
    {
      throw new DBClientException("Malformed URL: " + u);
    }
    // Ids start at 1. An id out of range makes elementAt throw.
    return((LargeObject)blobs.elementAt(n-1) );
  }

  public URLConnection openConnection(URL u) throws IOException
  {
    // Returns null for any protocol other than bloburl.
    if (u.getProtocol().equals(protocol))
    {
	try
        {
	  return( new BlobURLConnection( u, getBlob(u)) );
	}
	catch (DBClientException dce)
	{
	  throw new IOException("Unable to open URL " + u.toString());
	}
    }
    else
      return(null);
  }

  /* call to register will return the blobURL corresponding to the large object */

  public static URL registerBlob(LargeObject blob) throws DBClientException
  {
    // After adding, the size is the new blob's one-based id; both are taken under one lock.
    int id;
    synchronized (blobs)
    {
      blobs.addElement(blob);
      id = blobs.size();
    }
    try
    {
      // Building the URL fails with MalformedURLException unless this package is listed in
      // java.protocol.handler.pkgs.
      return(new URL("bloburl:" + id));
    }
    catch(MalformedURLException mfe)
    {
      throw new DBClientException("bloburl protocol package 'informix.api.builtin' not in property 'java.protocol.handler.pkgs'\n\tCurrent value of property: " + System.getProperty("java.protocol.handler.pkgs") + "\n\tnested exception was \"" +mfe.getMessage()+"\"");
    }
   }

  /* call to unregister removes the large object from the registry */

  public static void unregisterBlob(LargeObject blob)
  {
    // Clears the first entry equal to blob, so every other id keeps its blob. Nothing happens if
    // it is absent.
    int i = blobs.indexOf(blob);
    if (i >= 0)
      blobs.setElementAt(null, i);
  }
}
