package informix.api.direct.libmi;

/*
**				D B  C r e a t e
**
** Class DBCreate
** mirrors the MI functions used for
** connecting to a server and creating
** and dropping databases.
**
** An application must call mi_server_connect
** before it can manipulate databases.
** mi_server_connect returns a MiConnHandle,
** needed by several other functions.
*/

public class DBCreate {

    static {
        // Runs when the class is initialised. If the library cannot be loaded, the class fails to
        // initialise and none of its methods can be used.
        System.loadLibrary("IfmxDBCreateNatives");
    }

    /* The following constants specify the log options for a database
    ** being created using the mi_dbcreate function.
    */
    public static final int MI_DBCREATE_DEFAULT = 0;
    /**
     * Passed unchanged as logOpt to the native create.
     */
    public static final int MI_DBCREATE_LOG = 1;    
    public static final int MI_DBCREATE_LOG_BUFFERED = 2;    
    public static final int MI_DBCREATE_LOG_ANSI = 3;    

    /* Native methods that allow an application to
    ** connect to an Informix server and perform
    ** operations on databases.
    */
    public synchronized static native long impl_mi_server_connect( 
	String serverName, String serverHost, int serverPort, 
	String language, String encoding, int authLevel );

    /**
     * All natives here are static synchronized, so calls from different threads are serialised on
     * the class.
     */
    public synchronized static native void impl_mi_dbcreate( String hConn,
	String dbName, String ownerName, String password,
	String creationOpts, int logOpt);

    public synchronized static native void impl_mi_dbdrop( String hConn,
	String dbName, String ownerName, String password);

    public synchronized static native String[] impl_mi_get_dbnames( String hConn);

    public synchronized static native String[] impl_mi_get_sysnames( String foo);

    public synchronized static native int impl_mi_close( String hConn);

    /* Public methods, that mirror MI methods.
    */
    public static void mi_dbcreate( MiConnHandle hConn,
	MiDatabaseInfo dbInfo, String creationOpts, int logOpts) {

	// The connection handle crosses to native code as its decimal string. Null names become empty
	// strings, so the native side is never handed a null string.
	impl_mi_dbcreate(
	    Long.toString(hConn.asLong()),
	    dbInfo.getDatabaseName() == null ? "" : dbInfo.getDatabaseName(), 
	    dbInfo.getUserName() == null ? "" : dbInfo.getUserName(), 
	    dbInfo.getPassword() == null ? "" : dbInfo.getPassword(), 
	    creationOpts == null ? "" : creationOpts, 
	    logOpts);
	return;
    }

    public static void mi_dbdrop( MiConnHandle hConn,
	MiDatabaseInfo dbInfo) {

	impl_mi_dbdrop(
	    Long.toString(hConn.asLong()),
	    dbInfo.getDatabaseName() == null ? "" : dbInfo.getDatabaseName(), 
	    dbInfo.getUserName() == null ? "" : dbInfo.getUserName(), 
	    dbInfo.getPassword() == null ? "" : dbInfo.getPassword());
	return;
    }

    public static MiDatabaseInfo[] mi_get_dbnames( MiConnHandle hConn) {

	// One MiDatabaseInfo is built for each returned name, so an empty array gives an empty result.
	String s[] = impl_mi_get_dbnames( 
	    Long.toString(hConn.asLong()));

	MiDatabaseInfo dbInfo[] = new MiDatabaseInfo[s.length];

	for (int i = 0 ; i < s.length ; i++)
	    dbInfo[i] = new MiDatabaseInfo(s[i]);

	return dbInfo;
    }

    public static MiConnInfo[] mi_get_sysnames() {

	// A fixed argument is passed. Each returned string becomes the server name of one MiConnInfo.
	String s[] = impl_mi_get_sysnames("bogus");

	MiConnInfo connInfo[] = new MiConnInfo[s.length];

	for (int i = 0 ; i < s.length ; i++)
	    connInfo[i] = new MiConnInfo(s[i]);

	return connInfo;
    }

    public static MiConnHandle mi_server_connect( MiConnInfo connInfo) {

	// Null strings become empty. Port and auth level pass through as they are, including their -1
	// defaults.
	long hConn =  impl_mi_server_connect(
	    connInfo.getServerName() == null ? "" : connInfo.getServerName(), 
	    connInfo.getServerHost() == null ? "" : connInfo.getServerHost(), 
	    connInfo.getServerPort(),
	    connInfo.getLanguage() == null ? "" : connInfo.getLanguage(), 
	    connInfo.getEncoding() == null ? "" : connInfo.getEncoding(), 
	    connInfo.getAuthLevel());

	// The usage time is always 0 for handles made here. A returned 0 gives a handle whose isOpen()
	// is false.
	return new MiConnHandle( hConn, 0);
    }

    public static int mi_close( MiConnHandle hConn) {
	
	// Returns the native status unchanged.
	return impl_mi_close( 
	    Long.toString(hConn.asLong()));
    }
}
