package informix.api.direct.libmi;

import java.util.Observable;
import java.util.Observer;

/**
 * Observable so that each connection's null handler can be registered as an observer. mi_open adds
 * it, and mi_close removes the observer the native close returns.
 */
public class Libmi extends Observable {

  static {
    System.loadLibrary("IfmxLibmiNatives");
  }

  public Libmi(int libmiType){
    Libmitype = libmiType;
	  /*
	  ** The following is to initialize the callbacks exactly once.
	  */
    synchronized (Libmi.inited) {
      // inited serves as both the lock and the once-only flag; 'f' means the callbacks are not yet
      // added. It must remain the same object, because locking on a replacement would no longer
      // exclude other constructors.
      if (Libmi.inited.charAt(0) == 'f') {
        Libmi.inited.setCharAt(0,'t');
        mi_add_callback(); 
      }
    }
  }

  /**
   * Static synchronized, so each slot gets at most one instance even under concurrent calls. Only
   * UDS_LIBMI selects the first slot; any other value selects the second.
   */
  public static synchronized Libmi getLibmi(int libmiType){
    if(libmiType == Libmi.UDS_LIBMI){
      if(Libmi.IfmxLibmiObj==null)
        Libmi.IfmxLibmiObj=new Libmi(Libmi.UDS_LIBMI);
      return Libmi.IfmxLibmiObj;
    }
    else if(Libmi.IllustraLibmiObj==null)
      Libmi.IllustraLibmiObj=new Libmi(Libmi.ILL_LIBMI);
    return Libmi.IllustraLibmiObj;
  }

  /**
   * Returns what setObserver or mi_open last stored. mi_open resets it to null before returning.
   */
  public Observer getObserver(){
    return NullHandler;
  }

  public void setObserver(Observer observer){
    NullHandler = observer;
  }

    public static final int UDS_LIBMI = 1;
    public static final int ILL_LIBMI = 2;

	/* This is the type of lib_mi this object represents namely, Illustra or IfmxLibs */
  public boolean IllustraLibmi(){
	  if(Libmitype != Libmi.ILL_LIBMI)
	      return false;
	  else
	      return true;
  }

  	/* This is the type of lib_mi this object represents namely, Illustra or IfmxLibs */
	public boolean UDSLibmi(){
		if(Libmitype != Libmi.UDS_LIBMI)
		    return false;
	    else
		    return true;
	}

	int Libmitype;

	/*
	** Flag ensuring the callbacks are installed only once.
	*/
	static StringBuffer   inited = new StringBuffer("f");

	/*
	** Shared instances handed out by getLibmi.
	*/
	static Libmi IfmxLibmiObj=null;
	static Libmi IllustraLibmiObj=null;

	public  native int install_default_callback();
	private native int mi_add_callback();
	public  native int mi_enable_callbacks();
	public  native int mi_disable_callbacks();


	/* These are the return status from mi_query */
  public static final int MI_ERROR                =  -1;
  public static final int MI_QUERY_ASCII          =   0;
  public static final int MI_QUERY_BINARY         =   1;


	/* For mi_get_result after mi_query */
  public static final int MI_NO_MORE_RESULTS      =   0;
  public static final int MI_ROWS                 =   1;
  public static final int MI_DML                  =   3;
  public static final int MI_DDL                  =   4;
  public static final int MI_COPY_OUTPUT          =   5;
  public static final int MI_COPY_INPUT           =   6;
  public static final int MI_FUNCTION_RESULTS     =   7;


	/* For MiValue (returned by mi_value) */
  public static final int MI_NORMAL_VALUE         =   0;
  public static final int MI_NULL_VALUE           =   1;
  public static final int MI_ROW_VALUE            =   2;
  public static final int MI_COLLECTION_VALUE     =   3;


  /**
   * Not final and has no initialiser, so it reads 0 until assigned.
   */
  public static int MI_LO_DEFAULT_SMGR;
  public static int MI_LO_NOSMGR       = -1;

    public  native String mi_getsysparam(String p1, String p2);
    public static native String mi_sysname(String p1);

	// Administration procedures:
	public static MiLOBHandle mi_createOpts(){
		// Always returns null.
		return null;
	};

	private static native MiLOBHandle impl_mi_large_object_create(MiConnHandle handle,
		                                                      String pathName,
															  boolean insertTest,
															  int smgr,
															  int openFlags,
															  int permBits);

	public static MiLOBHandle mi_large_object_create(MiConnHandle handle,
		                                              String pathName,
								                      boolean insertTest,
								                      int smgr,
								                      int openFlags,
                                                      int permBits){
		return impl_mi_large_object_create(handle, pathName, insertTest, smgr, openFlags, permBits);
	}

	private native MiConnHandle impl_mi_open(String dbName, String username, String password, Observer nullHandler);
	/*
	** Synchronized so that concurrent opens do not overwrite each
	** other's NullHandler while the connection is being opened.
	*/
	public synchronized MiConnHandle mi_open(String dbName, String username, String password, Observer nullHandler) {
		// NullHandler holds the handler only while the native open runs and is then reset to null.
		// The observer registration stays in place until mi_close, or is dropped if the open fails.
		addObserver(nullHandler);
		NullHandler=nullHandler;
		MiConnHandle connHandle=impl_mi_open(dbName, username, password, nullHandler);
		NullHandler=null;
		if (connHandle == null)
			deleteObserver(nullHandler);
		return (connHandle);
	}

    private native Observer impl_mi_close(MiConnHandle connHandle);

    public int mi_close(MiConnHandle connHandle) {
		Observer result;
		int ret=1;
        // Returns 0 when the native close hands back an observer, which is then deregistered.
        // Returns 1 when it hands back null.
        if ((result = impl_mi_close(connHandle)) != null) {
			deleteObserver(result);
			ret=0;
		}
		return ret;
	}

	//General introspection procedures:

	private native MiDatabaseInfo impl_mi_get_database_info(int useConnHandle, MiConnHandle handle, MiDatabaseInfo info);

	public MiDatabaseInfo mi_get_database_info(MiConnHandle connHandle) {
		// The flag 1 makes the native call use the given handle; the default variants pass 0 and a
		// null handle. A fresh info object is supplied on every call.
		return impl_mi_get_database_info(1, connHandle, new MiDatabaseInfo());
	}

	public MiDatabaseInfo mi_get_default_database_info() {
		return impl_mi_get_database_info(0, null, new MiDatabaseInfo());
	}

	private native MiConnInfo impl_mi_get_connection_info(int useConnHandle, MiConnHandle handle, MiConnInfo info);

	public MiConnInfo mi_get_connection_info(MiConnHandle handle){
	  return impl_mi_get_connection_info(1, handle, new MiConnInfo());
	}

	public MiConnInfo mi_get_default_connection_info() {
		return impl_mi_get_connection_info(0, null, new MiConnInfo());
	}

	Observer NullHandler;

}
