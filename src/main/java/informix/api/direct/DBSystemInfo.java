package informix.api.direct;

import java.io.Serializable;

/**
 * class to hold dbms system info
 * specifically when creating and droping databases 
 * this info is needed rather then full credentials
 *
 */

public class DBSystemInfo implements Serializable
{

	private String serverName;
	private String hostName;
	private Integer portNumber;
	private String localeName;

	/**
	 * Values are stored as given and none is checked. The port must not be null for
	 * DirectDBMSManager, which unboxes it.
	 */
	public DBSystemInfo(String server, String host, Integer port, String locale)
	{
		serverName = server;
		hostName   = host;
		portNumber = port;
		localeName = locale;
	}

	/* getters */

	public String getHostName()
	{
		return(hostName);
	}

	public String getLocaleName()
	{
		return(localeName);
	}

	public Integer getPortNumber()
	{
		return(portNumber);
	}

	public String getServerName()
	{
		return(serverName);
	}
}
