/*
 * Registers itself with DriverManager when the class is initialised, and turns matching jdbc URLs
 * into JDBCConnection objects. A URL names the direct or the remote protocol. The remote one
 * carries an rminame after the second ':', and anything after the first ';' is a list of key=value
 * pairs. connect splits the URL with protname, rminame and props, and merges the pairs over the
 * caller's Properties with mergeProperties. It then builds DirectCredentials or RMICredentials
 * from the system, database, user and password keys and opens a connection with them. URLs it does
 * not handle get null.
 */
package informix.api.jdbc;

import informix.api.Credentials;
import informix.api.DBClientException;
import informix.api.Version;
import informix.api.direct.DirectCredentials;
import informix.api.remote.rmi.RMICredentials;

import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

//NOT part of the API. Though it can be accessed only thru 'public'
//interfaces in the JDBC spec.
public class JDBCDriver implements java.sql.Driver {
	final static String directprot = "jdbc:informix-api-direct";
	final static String remoteprot = "jdbc:informix-api-remote";
	static {
		try {
			java.sql.DriverManager.registerDriver(new JDBCDriver());
		} catch (java.sql.SQLException e) {
		}
	}
	/**
	 * A prefix test only. connect then checks the full protocol token with equals.
	 */
	public boolean acceptsURL(String url) throws java.sql.SQLException {
		if(url == null)
			return false;
		if(url.startsWith(directprot) || url.startsWith(remoteprot))
			return true;
		return false;
	}
	public java.sql.Connection connect(String url, java.util.Properties info) throws java.sql.SQLException {
		informix.api.jdbc.JDBCConnection conn;
		Credentials cred;
		String pname = protname(url);
		// null means the URL has fewer than two ':'-separated tokens. Returning null instead of
		// throwing tells DriverManager to try other drivers.
		if(pname == null)
			return null;
		String rname = rminame(url);
		// A remote URL with nothing after its protocol cannot name a server, so it is declined.
		if(pname.equals(remoteprot) && rname == null)
			return null;
		// Pairs from the URL are put after the caller's entries, so a URL value replaces a
		// same-named entry in info.
		Properties props = mergeProperties(url, info);
		String dname = props.getProperty("database");
		String uname = props.getProperty("user");
		String server = props.getProperty("system");
		String passwd = props.getProperty("password");
		if(pname.equals(directprot)) {
			try {
				cred = new DirectCredentials(dname, uname, server, passwd);
			} catch (DBClientException ex) {
				throw new java.sql.SQLException(ex.getMessage());
			}
			conn = new JDBCConnection(cred);
			return conn;
		}
		else if (pname.equals(remoteprot)) {
			// Set by mergeProperties from the URL's rminame, unless a later URL pair named rminame
			// replaced it.
			String serv_name = props.getProperty("rminame");
			try {
				cred = new RMICredentials(serv_name, dname, uname, server, passwd);
			} catch (Exception ex) {
				throw new java.sql.SQLException(ex.toString());
			}
			conn = new JDBCConnection(cred);
			return conn;
		}
		return null;
	}
	public int getMajorVersion() {
		return Version.APIMajorVersion();
	}
	public int getMinorVersion() {
		return Version.APIMinorVersion();
	}
	public java.sql.DriverPropertyInfo[] getPropertyInfo(String url, java.util.Properties info) throws java.sql.SQLException {
		Properties props = mergeProperties(url, info);
		// Always four entries in a fixed order. A value is null when neither the URL nor info
		// supplies it.
		java.sql.DriverPropertyInfo [] prop_array = new java.sql.DriverPropertyInfo[4];
		prop_array[0] = new java.sql.DriverPropertyInfo("system", props.getProperty("system"));
		prop_array[1] = new java.sql.DriverPropertyInfo("database", props.getProperty("database"));
		prop_array[2] = new java.sql.DriverPropertyInfo("user", props.getProperty("user"));
		prop_array[3] = new java.sql.DriverPropertyInfo("password", props.getProperty("password"));
		return prop_array;
	}
	public boolean jdbcCompliant() {
		return false;
	}
	/* package */ Properties mergeProperties(String url, Properties props) throws java.sql.SQLException {
		Properties mergedprops;
		StringTokenizer st;
		if(props == null) 
			mergedprops = new Properties();
		else
			mergedprops = props;
		// When props is not null, every put writes into the caller's own Properties object.
		if(protname(url).equals(remoteprot)) 
			mergedprops.put("rminame", rminame(url).trim());
		if(props(url) == null)
			return mergedprops;
		st = new StringTokenizer(props(url), ";");
		while(st.hasMoreTokens()) {
			String pair = st.nextToken();
			StringTokenizer st1 = new StringTokenizer(pair, "=");
			// A pair with no '=' or with an empty side, such as "user" or "=x", throws.
			if(st1.countTokens() < 2)
				throw new java.sql.SQLException("URL property not of the form key=value: " + pair);
			String key = st1.nextToken();
			String val = st1.nextToken();
			mergedprops.put(key.trim(), val.trim());
		}
		return mergedprops;
	}
	/*
	* props is everything in the url after the first ';', a
	* ';'-separated list of key=value pairs, e.g.
	* jdbc:informix-api-direct:;key=value;key=value
	* jdbc:informix-api-remote:rminame;key=value;key=value
	*/
	/* package */ String props(String url) {
		if(url == null)
			return null;
		String propstr = null;
		try {
			// For "jdbc:informix-api-direct:;database=db;user=u", the first token is skipped and
			// the rest is rejoined as "database=db;user=u". Empty segments from ";;" are dropped.
			StringTokenizer st = new StringTokenizer(url, ";");
			st.nextToken();
			if(st.hasMoreTokens())
				propstr = st.nextToken();
			while(st.hasMoreTokens())
				propstr += ";" + st.nextToken();
		} catch(java.util.NoSuchElementException ex) {
			propstr = null;
		}
		return propstr;
	}
	/* package */ String protname(String url) {
		if(url == null)
			return null;
		String pname = null;
		try {
			StringTokenizer st = new StringTokenizer(url, ":");
			// For "jdbc:informix-api-remote:srv;user=a", this yields "jdbc:informix-api-remote".
			pname = st.nextToken()+":"+st.nextToken();
		} catch(java.util.NoSuchElementException ex) {
			pname = null;
		}
		return pname;
	}
	/* package */ String rminame(String url) {
		if(url == null)
			return null;
		if(protname(url).equals(directprot))
			return null;
		String rname = null;
		try {
			StringTokenizer st = new StringTokenizer(url, ":");
			st.nextToken();
			st.nextToken();
			// For "jdbc:informix-api-remote:srv;user=a", the remainder after two tokens is
			// "srv;user=a", and cutting at ';' gives "srv". Colons inside the name are kept by the
			// rejoin.
			rname = st.nextToken();
			while(st.hasMoreTokens())
				rname += ":" + st.nextToken();
			st = new StringTokenizer(rname, ";");
			rname = st.nextToken();
		} catch(java.util.NoSuchElementException ex) {
			rname = null;
		}
		return rname;
	}
	// Methods added to java.sql after JDBC 1; none is supported.
	public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
