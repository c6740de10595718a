/*
 * Mutable set of connection settings: server name, host, port, language, encoding and
 * authentication level. Each has a getter and setter, and none of them checks its value.
 */
package informix.api.direct.libmi;

public class MiConnInfo {

    public MiConnInfo() {}

    public MiConnInfo( String serverName) {
	this.serverName = serverName;
    }

    /**
     * Leaves encoding null and authLevel at -1; only the four given fields are set.
     */
    public MiConnInfo(String serverName, String serverHost, int serverPort, String language) {

	this.serverName = serverName;
	this.serverHost = serverHost;
	this.serverPort = serverPort;
	this.language = language;
    }
    /* get and set methods
    */
    public String getEncoding() { return encoding; }
    public void setEncoding(String encoding) {
	 this.encoding = encoding;
     }

    public int getServerPort() { return serverPort; }
    public void setServerPort(int serverPort) {
	 this.serverPort = serverPort;
     }

    public String getLanguage() { return language; }
    public void setLanguage(String language) {
	 this.language = language;
     }

    public String getServerHost() { return serverHost; }
    public void setServerHost(String serverHost) {
	 this.serverHost = serverHost;
     }

    public String getServerName() { return serverName; }
    public void setServerName(String serverName) {
	 this.serverName = serverName;
     }

    public int getAuthLevel() { return authLevel; }
    public void setAuthLevel(int authLevel) {
	 this.authLevel = authLevel;
     }

    /*
    ** Attributes
    */
    private String serverName;
    private String serverHost;
    /**
     * Port and auth level start at -1 when no constructor or setter sets them, so an unset number
     * can be told apart; the string fields start null.
     */
    private int    serverPort = -1;
    private String language;
    private String encoding;
    private int authLevel = -1;
}
