package informix.api.direct;

import informix.api.Connection;
import informix.api.Credentials;
import informix.api.DBClientException;
import informix.api.direct.libmi.Libmi;
import informix.api.direct.libmi.MiConnInfo;
import informix.api.direct.libmi.MiDatabaseInfo;

import java.io.Serializable;

/**
	This is an implementation of the Credentials interface, used to remember
    a set of database identifiers.  Together, a group of strings identifying
	system, database, user, and a password are remembered.  To bind a new 
	Connection to credentials, call the ```connection``` method on the
	appropriate credentials object.
	<P>
	@see	Credentials
*/


public class DirectCredentials implements Credentials, Serializable {
    private String DbName;
    private String SysName;
    private String UserName;
    private String PassWord;

    private Libmi libmi;

    /**
		Construct an empty credentials.  Fields left unset are filled
		from the libmi defaults when a connection is made.
    */
    public DirectCredentials() {}

    /**
         Construct an instance of the DirectCredentials class,
         providing the appropriate parameters
        @param db		database name
        @param u		username
        @param sys	system (online name)
        @param pw		password
	@throws DBClientException Something goes wrong with JNI
    */
    public DirectCredentials(String db, String u,
                             String sys, String pw) throws DBClientException {
	this(db, u, sys, pw, true);	
    }

    /**
     * notill picks the libmi instance: UDS_LIBMI when true, ILL_LIBMI when false. Null arguments
     * take the libmi defaults, which are read while holding that instance's lock.
     */
    DirectCredentials(String db, String u, String sys, String pw, boolean notill)
	throws DBClientException
    {
	String osysn = null;
		
	libmi = Libmi.getLibmi( notill ? Libmi.UDS_LIBMI : Libmi.ILL_LIBMI );
	synchronized(libmi)
 	{
            // The current system name is saved and sys is set for the moment, so the defaults are
            // read for that server. The saved name is put back afterwards.
            if (sys != null) {
		osysn = Libmi.mi_sysname(null);
            	Libmi.mi_sysname(sys); }
    	  	MiConnInfo tm = libmi.mi_get_default_connection_info();
	  	MiDatabaseInfo di = libmi.mi_get_default_database_info();
            	String tsysn = tm.getServerName();
            	String tdbn = di.getDatabaseName();
            	String tun = di.getUserName();
            	String tpw = di.getPassword();
            	SysName = (sys == null ? tsysn : sys);
            	DbName = (db == null ? tdbn : db);
            	UserName = (u == null ? tun : u);
            	PassWord = (pw == null ? tpw : pw);
            	if (osysn !=null)
            		Libmi.mi_sysname(osysn);
         	// Wakes one thread waiting on the libmi monitor. This is legal only while holding the
         	// lock.
         	libmi.notify();
         }
    }

    /**
     * Fills only the fields that are still null, for example those left unset by the bean setters.
     * It keeps the libmi instance the constructor chose, or takes UDS_LIBMI when none was chosen.
     */
    private void ConfirmArguments() throws DBClientException {
	String osysn = null;
	if (libmi == null) libmi = Libmi.getLibmi( Libmi.UDS_LIBMI );
	synchronized(libmi)
 	{
            if (SysName != null) {
		osysn = Libmi.mi_sysname(null);
            	Libmi.mi_sysname(SysName); }
    	  	MiConnInfo tm = libmi.mi_get_default_connection_info();
	  	MiDatabaseInfo di = libmi.mi_get_default_database_info();
            	String tsysn = tm.getServerName();
            	String tdbn = di.getDatabaseName();
            	String tun = di.getUserName();
            	String tpw = di.getPassword();
            	if ( SysName == null)   SysName = tsysn;
            	if ( DbName == null)    DbName  = tdbn;
            	if ( UserName == null)  UserName= tun;
            	if ( PassWord == null)  PassWord= tpw;
            	if (osysn !=null)
            		Libmi.mi_sysname(osysn);
         	libmi.notify();
    	  }
    }


    /**
		Construct a new Connection given the credentials in this instance
	*/
    public Connection connection() {
	// Any failure while filling defaults returns null instead of throwing, so callers must check
	// the result.
	try{
	    ConfirmArguments();
	}  catch (Exception e) {
  	    return null; }
	return new ConnectionImpl(this);
    }


    /**
		Return the 'database' database name
    */
    public String dbName() {
	return DbName;
    }

    /**
		Return the 'database' database name
    */
    public String getDbName() {
	return DbName;
    }

    /**
		Return the libmi instance bound to these credentials
    */
    Libmi getLibmi() {
    	return libmi;
    }

    /**
		Return the password
    */
    public String getPassWord() {
	return PassWord;
    }

    /**
		Return the system name
    */
    public String getSysName() {
	return SysName;
    }

    /**
		Return the user name
    */
    public String getUserName() {
	return UserName;
    }


    /**
		Return the password
    */
    String passWord() {
	return PassWord;
    }

    /**
		Set the database name
    */
    public void setDbName(String db) {
	 DbName = db;
    }

    /**
		Set the password
    */
    public void setPassWord(String p) {
		PassWord = p;
    }

    /**
		Set the system name
    */
    public void setSysName(String s) {
		SysName = s;
    }

    /**
		Set the user name
    */
    public void setUserName(String s) {
	UserName = s;
    }

    /**
		Return the system name
    */
    public String system() { return SysName; }
    /**
		Return the user name
    */
    public String userName() { return UserName; }
}
