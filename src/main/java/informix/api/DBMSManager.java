/*
 * Administers database systems: lists the systems, lists each system's databases as a Vector, and
 * creates or drops a database given DBSystemInfo and DatabaseInfo.
 */
package informix.api;

import informix.api.direct.DBSystemInfo;
import informix.api.direct.DatabaseInfo;

import java.util.Vector;

public interface DBMSManager {

    void createDatabase(DBSystemInfo dbsysteminfo, DatabaseInfo databaseinfo, int logMode)
        throws DBException;

    void dropDatabase(DBSystemInfo dbsysteminfo, DatabaseInfo databaseinfo)
        throws DBException;

    Vector getDatabases(DBSystemInfo dbsysteminfo)
        throws DBException;

    Vector getSystems()
        throws DBException;

    /**
     * Codes 0 to 3 for createDatabase's logMode. LOGGED is 0, so an int field left at its default
     * selects it.
     */
    static final int LOGGED = 0;
    static final int BUFFERED_LOGGED = 1;
    static final int ANSI_LOGGED = 2;
    static final int NO_LOG = 3;
}
