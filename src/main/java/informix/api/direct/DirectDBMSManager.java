/*
 * Creates, drops and lists databases, and lists servers, through the DBCreate calls of the UDS
 * libmi instance. Each libmi call runs while this code holds that instance's lock and has this
 * object registered as its observer, so error callbacks reach savedCBData through update; doError
 * then turns the saved data into an exception. Database operations follow one order: connect to
 * the server, check, perform the step, check while closing the connection on failure, close,
 * check. A failed connect throws before there is any connection to close.
 */
package informix.api.direct;

import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.DBMSManager;
import informix.api.DBServerException;
import informix.api.direct.libmi.CallbackData;
import informix.api.direct.libmi.DBCreate;
import informix.api.direct.libmi.Libmi;
import informix.api.direct.libmi.MiConnHandle;
import informix.api.direct.libmi.MiConnInfo;
import informix.api.direct.libmi.MiDatabaseInfo;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/** 
 * Direct implementationn of <code>DBMS Manager</code>
 * Understands how to create/delete/list databases.
 */

public class DirectDBMSManager implements DBMSManager, Observer {

	// Temp internal class member
	CallbackData savedCBData;

	/**
	 * Builds the libmi database and connection descriptions from the two info objects; the port
	 * must be non-null because intValue unboxes it. The dbspace name and the mapped mode go to
	 * mi_dbcreate on the connection opened first.
	 */
	public void 
		createDatabase(DBSystemInfo systemInfo, DatabaseInfo dbInfo, int logMode)
			throws DBException
			{
				int dbMode;
				MiDatabaseInfo		myDBinfo;
				MiConnInfo sysInfo;
				MiConnHandle connHandle;

				myDBinfo = new MiDatabaseInfo( dbInfo.getDatabaseName(),
															dbInfo.getUserName(),
															dbInfo.getPassword()
														);
			   // map the API logging mode to the libmi database mode
			   switch (logMode) {
					// Each logged mode becomes its MI_DBCREATE_LOG mode. NO_LOG and any other value
					// become MI_DBCREATE_DEFAULT.
					case LOGGED:
					   dbMode = DBCreate.MI_DBCREATE_LOG;
					   break;
					case BUFFERED_LOGGED:
					   dbMode = DBCreate.MI_DBCREATE_LOG_BUFFERED;
					   break;
					case ANSI_LOGGED:
					   dbMode = DBCreate.MI_DBCREATE_LOG_ANSI;
					   break;
					case NO_LOG:
					   dbMode = DBCreate.MI_DBCREATE_DEFAULT;
					   break;
					default:
					   dbMode = DBCreate.MI_DBCREATE_DEFAULT;
				};
              sysInfo= new MiConnInfo( systemInfo.getServerName(),
                                                                       systemInfo.getHostName(),
                                                                       systemInfo.getPortNumber().intValue(),
                                                                       systemInfo.getLocaleName()
                                                               );
              // The observer is set only for the span of one call and reset to null before the
              // lock is released, so only callbacks raised by that call reach update during this
              // step.
              Libmi lmi = Libmi.getLibmi( Libmi.UDS_LIBMI );
			
	      synchronized(lmi) {
		   lmi.setObserver( this );
           	   connHandle= DBCreate.mi_server_connect(sysInfo);
        		    lmi.setObserver( null );
              	 }
							
			// Throw any error
			doError();
			
			lmi = Libmi.getLibmi( Libmi.UDS_LIBMI );
			
              synchronized(lmi) {
		   lmi.setObserver( this );
		   DBCreate.mi_dbcreate(connHandle, myDBinfo, dbInfo.getDBSpace(),dbMode);
		   lmi.setObserver( null );
				}
			
			// Throw any error, closing the server connection first
			doError(connHandle);

			lmi = Libmi.getLibmi( Libmi.UDS_LIBMI );
			
              synchronized(lmi) {
					lmi.setObserver( this );
		   		    DBCreate.mi_close(connHandle);
		            lmi.setObserver( null );
               }
			
			// Throw any error
			doError();
			
	}
	
	/* 
	 * Handle any errors
	 * 
	 */
	protected void doError() throws DBException {
		// Check for error and throw/clear as appropriate
		CallbackData cbdata;
		// Reads the saved callback and clears it so each error is reported once. Level 1 is
		// ignored, levels 2 to 4 become DBServerException carrying the SQL code, and any other
		// level becomes DBClientException; with nothing saved the method returns quietly.
		if(savedCBData != null) {
			cbdata = savedCBData;
			savedCBData = null; 
			switch(cbdata.errorLevel) {
				case 1:
					break;
				case 2:
				case 3:
				case 4:
					throw new DBServerException(
						cbdata.message,
						cbdata.SQLCode);
				default:
					throw new DBClientException(
						cbdata.message);
			}
		}
	}

	/*
	 * Handle any errors of a step on an open server connection, closing it before one is thrown
	 */
	private void doError(MiConnHandle connHandle) throws DBException {
		// The close runs under the libmi lock with no observer set here, so the exception from the
		// failed step is the one rethrown to the caller.
		try {
			doError();
		} catch (DBException e) {
			synchronized(Libmi.getLibmi( Libmi.UDS_LIBMI )) {
				DBCreate.mi_close(connHandle);
			}
			throw e;
		}
	}

	public void 
	dropDatabase(DBSystemInfo systemInfo, DatabaseInfo dbInfo)
			throws DBException
			{
	
				MiDatabaseInfo		myDBinfo;
				MiConnInfo sysInfo;
				MiConnHandle connHandle;

				// Same connect, step and close sequence as createDatabase, with mi_dbdrop as the
				// step; only the database name, user and password are passed.
				myDBinfo = new MiDatabaseInfo( dbInfo.getDatabaseName(),
															dbInfo.getUserName(),
															dbInfo.getPassword()
														);
									
              sysInfo= new MiConnInfo( systemInfo.getServerName(),
                                                               systemInfo.getHostName(),
                                                               systemInfo.getPortNumber().intValue(),
                                                               systemInfo.getLocaleName()
                                                              );
		
		Libmi 	lmi 	= Libmi.getLibmi( Libmi.UDS_LIBMI );

		synchronized(lmi) {
					lmi.setObserver( this );
					connHandle = DBCreate.mi_server_connect(sysInfo);
					lmi.setObserver( null );
			}		
				
	// Throw any error
		doError();
		
		lmi 	= Libmi.getLibmi( Libmi.UDS_LIBMI );

		synchronized(lmi) {
		            lmi.setObserver( this );
		            DBCreate.mi_dbdrop(connHandle, myDBinfo);
                    lmi.setObserver( null );
		}
		
		// Throw any error, closing the server connection first
		doError(connHandle);

		lmi 	= Libmi.getLibmi( Libmi.UDS_LIBMI );

		synchronized(lmi) {
  				    lmi.setObserver( this );
					DBCreate.mi_close(connHandle);
                    lmi.setObserver( null );
		}
			
		// Throw any error
		doError();				
				
			}
	
	/**
	 * Lists the server's databases; the connection is closed and checked before the result is
	 * converted, so a failure on close throws even though the names were already read.
	 */
	public Vector 
		getDatabases(DBSystemInfo systemInfo)
			throws DBException
			{
				MiDatabaseInfo myDBs[];
				MiConnInfo sysInfo;
				MiConnHandle connHandle;
		
            sysInfo= new MiConnInfo( systemInfo.getServerName(),
                                                              systemInfo.getHostName(),
                                                              systemInfo.getPortNumber().intValue(),
                                                              systemInfo.getLocaleName()
                                                       );

		Libmi lmi = Libmi.getLibmi( Libmi.UDS_LIBMI );
		synchronized(lmi)
		{
			lmi.setObserver( this );
		        connHandle = DBCreate.mi_server_connect(sysInfo);
                        lmi.setObserver( null );
		}
			
		// Throw any error
		doError();

		lmi 	= Libmi.getLibmi( Libmi.UDS_LIBMI );
		synchronized(lmi)
		{

		
			lmi.setObserver( this );
            myDBs = DBCreate.mi_get_dbnames( connHandle );
            lmi.setObserver( null );
		}
		
		// Throw any error, closing the server connection first
		doError(connHandle);
	
		lmi 	= Libmi.getLibmi( Libmi.UDS_LIBMI );
		synchronized(lmi)
		{

		    lmi.setObserver( this );
			DBCreate.mi_close(connHandle);
		    lmi.setObserver( null );
		}
			
		// Throw any error
		doError();	

		// Each listed entry becomes a DatabaseInfo with its dbspace left empty; an empty listing
		// gives an empty Vector.
		Vector dbVec = new Vector( myDBs.length );

		for( int i = 0; i < myDBs.length; i++)
			{			
				dbVec.addElement(	new DatabaseInfo(
								myDBs[i].getDatabaseName(),
								myDBs[i].getUserName(),
								myDBs[i].getPassword(),
								""
							)
					);
			}
    return dbVec;
}

/* get the system information (Online name, etc);
 * 
 */
	public Vector 
		getSystems()
			throws DBException
			{
				
		// Needs no server connection: one mi_get_sysnames call under the lock, one error check,
		// and then each entry's server name, host, port and language become a DBSystemInfo, with
		// the port boxed as an Integer.
		MiConnInfo myHosts[];
		
		Libmi lmi 	= Libmi.getLibmi( Libmi.UDS_LIBMI );
		synchronized(lmi)
		{
		
			lmi.setObserver( this );
            myHosts = DBCreate.mi_get_sysnames();
            lmi.setObserver( null );
		}
		
		// Throw any error
		doError();

		Vector sysVec = new Vector( myHosts.length );

		for( int i = 0; i < myHosts.length; i++)
			{			
				sysVec.addElement(	new DBSystemInfo(
								myHosts[i].getServerName(),
								myHosts[i].getServerHost(),
						    	  	   new Integer(myHosts[i].getServerPort()),
								myHosts[i].getLanguage()
							)
					);
			}
    return sysVec;
}

	/**
	 * Update
	 */
	public void update(Observable o, Object arg) {

		// Save the callback data
		savedCBData = (CallbackData)arg;
	}

}
