/*
 * Serializable holder for a database's name, user, password and dbspace, which the database
 * manager reads when it creates, drops or lists databases.
 */
package informix.api.direct;

import java.io.Serializable;

/*
 * class to hold database info
 */

public class DatabaseInfo implements Serializable
{
	private String databaseName;
	private String userName;
	private String password;
	private String DBSpace;

	/**
	 * Values are stored as given, with no checks; database listings fill the dbspace with an empty
	 * string.
	 */
	public DatabaseInfo(String dbName, String user, String password, String dbspace)
	{
		this.databaseName = dbName;
		this.userName = user;		
		this.password = password;
		this.DBSpace    = dbspace;
	}

	public String getDatabaseName()
	{
		return(databaseName);
	}

	public String getDBSpace()
	{
		return(DBSpace);
	}

	public String getPassword()
	{
		return(password);
	}

	public String getUserName()
	{
		return(userName);
	}	
}
