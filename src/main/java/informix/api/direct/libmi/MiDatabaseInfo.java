/*
 * Carries a database name, user name and password as plain mutable strings, filled by one of three
 * constructors or later through the setters, which replace a value without any check.
 */
package informix.api.direct.libmi;

public class MiDatabaseInfo {

    /**
     * All three fields stay null until a setter runs or another constructor supplies them.
     */
    public MiDatabaseInfo() {}

    public MiDatabaseInfo( String dbName) {
	this.dbName = dbName;
    }

    public MiDatabaseInfo(String dbName, String userName, String password) {

	this.dbName = dbName;
	this.userName = userName;
	this.password = password;
    }
    /* get and set methods
    */
    public String getDatabaseName() { return dbName; }
    public void setDatabaseName(String dbName) {
	 this.dbName = dbName;
     }

    public String getUserName() { return userName; }
    public void setUserName(String userName) {
	 this.userName = userName;
     }

    public String getPassword() { return password; }
    public void setPassword(String password) {
	 this.password = password;
     }

    /*
    ** Attributes
    */
    private String dbName;
    private String userName;
    private String password;
}
