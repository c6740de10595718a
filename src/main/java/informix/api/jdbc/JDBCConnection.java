/*
 * Adapts an informix.api.Connection to java.sql.Connection. The constructor gets the native
 * connection from the Credentials, registers itself as its callback and opens it. After that, the
 * autoCommit field and the database's transaction mode (logged, unlogged, ANSI or unknown) decide
 * what commit, rollback, setAutoCommit and the isolation methods send or refuse. Warnings arrive
 * through Warning and build up on a stack that getWarnings drains into a chain. Errors passed to
 * error are rethrown. Statements and metadata objects are created around this object and receive
 * it as their connection.
 */
package informix.api.jdbc;

import informix.api.Credentials;
import informix.api.DBException;
import informix.api.ErrorManaged;
import informix.api.WarningCallback;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.concurrent.Executor;

//NOT part of the API. Though it can be accessed only thru 'public'
//interfaces in the JDBC spec.
class JDBCConnection implements java.sql.Connection, WarningCallback {

	/**
	 * Assigned in the constructor from cred.connection(). Every transaction query and change in
	 * this class goes through it.
	 */
	informix.api.Connection conn;

	/**
	 * Always this same object. It is the connection handed to every statement created here.
	 */
	Connection jconn;
	/**
	 * Holds DBException objects pushed by Warning. getWarnings pops and casts each one, so
	 * anything else pushed here would fail that cast.
	 */
	Stack warnings = new Stack();
	/**
	 * Starts true. The constructor clears it for ANSI databases. While it is true, commit and
	 * rollback return without contacting the database.
	 */
	boolean autoCommit = true;
	Credentials cred;

	/**
	 * Never assigned, so it holds 0. These five instance fields carry the same values as the
	 * java.sql.Connection constants (0, 1, 2, 4, 8) and hide them by name inside this class.
	 */
	int TRANSACTION_NONE;
	int TRANSACTION_READ_UNCOMMITTED = 1;
	int TRANSACTION_READ_COMMITTED = 2;
	int TRANSACTION_REPEATABLE_READ = 4;
	int TRANSACTION_SERIALIZABLE = 8;

	/**
	 * Connects immediately. A DBException from obtaining, registering or opening the native
	 * connection becomes a JDBCException, and no object is returned.
	 */
	JDBCConnection (Credentials cred) throws java.sql.SQLException {
		this.cred = cred;
		jconn = this;
		try {
			conn = this.cred.connection();
			// Registered before open() runs, so the callback is already in place for anything
			// open() reports.
			conn.registerCallback(this, "Connection");
			conn.open();
			// ANSI-mode databases cannot auto commit
			if(conn.getDBTransactionMode() != informix.api.Connection.XACTMODE_ANSI)
				return;
			// ANSI databases start with auto-commit off, and setAutoCommit(true) refuses them
			// later.
			autoCommit = false;
		} catch (DBException ex) {
			// The DBException overload of JDBCException is chosen here, which carries a server
			// error's SQLState along.
			throw new JDBCException(ex);
		}
	}
	public void clearWarnings() throws SQLException {
		// Discards pending warnings without reading them. Afterwards getWarnings returns null
		// until Warning pushes again.
		warnings.removeAllElements();
	}
	public void close() throws SQLException {
		try {
			// The state is read before closing. BEGIN or WORK means a transaction is open, and
			// ABORT discards its work rather than committing it.
			int cur_status = conn.getTransactionState();
			// roll back a pending transaction before closing
			if( cur_status == informix.api.Connection.BEGIN || cur_status == informix.api.Connection.WORK)
				conn.setTransaction(informix.api.Connection.ABORT);
			conn.close();
		} catch (DBException ex) {
			throw new JDBCException(ex);
		}
	}
	/**
	 * Unknown and unlogged modes throw here. With auto-commit on, commit does nothing.
	 */
	public void commit() throws java.sql.SQLException {
		// The mode is re-read on each check. Unknown is tested first, so an unopened connection
		// gets "Connection not open" before the unlogged test runs.
		if(conn.getDBTransactionMode()== informix.api.Connection.XACTMODE_UNKNOWN)
			throw new java.sql.SQLException("Connection not open");
		if(conn.getDBTransactionMode()== informix.api.Connection.XACTMODE_NOLOG)
			throw new java.sql.SQLException("Transactions not supported");
		if(autoCommit)
			return;
		try {
			// Only reached with auto-commit off, which cannot happen in unlogged mode because
			// setAutoCommit(false) refuses it there.
			conn.setTransaction(informix.api.Connection.COMMIT);
			// In logged mode, setTransaction(BEGIN) is issued again after committing. This is the
			// same call setAutoCommit(false) makes, so manual mode carries on.
			if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_LOGGED) {
				conn.setTransaction(informix.api.Connection.BEGIN);
			}
		} catch (DBException ex) {
			// Unlike the constructor and close, this wraps with a plain SQLException built from
			// the exception's text, so no SQLState is carried.
			throw new java.sql.SQLException(ex.toString());
		}
	}
	public java.sql.Statement createStatement() throws java.sql.SQLException {
		// Passes jconn, which is this object, so the statement and the connection share one native
		// connection.
		return new JDBCStatement(jconn);
	}
	/**
	 * Rethrowing makes a native failure surface from the native call itself, where the catch
	 * blocks in this class convert it to SQLException.
	 */
	public boolean error(String context, ErrorManaged ind, Object saved, DBException e)
		throws DBException {
		throw e;
	}
	/**
	 * Fixed at true, matching setAutoClose, which accepts only true.
	 */
	public boolean getAutoClose() throws SQLException {
		return true;
	}
	public boolean getAutoCommit() throws java.sql.SQLException {
		return autoCommit;
	}
	public String getCatalog() throws SQLException {
		return null;
	}
	informix.api.Connection getConnection() {
		return conn;
	}
	Credentials getCredentials() {
		return cred;
	}
	public java.sql.DatabaseMetaData getMetaData() throws java.sql.SQLException {
		// A new metadata object is built on every call, each holding this connection.
		return new JDBCDatabaseMetaData(this);
	}
	public int getTransactionIsolation() throws java.sql.SQLException {
		// Any mode other than logged, unlogged or ANSI, including unknown, yields TRANSACTION_NONE.
		int tl = TRANSACTION_NONE;
		// For example, an ANSI database reports 8 (SERIALIZABLE) and a logged one reports 2
		// (READ_COMMITTED).
		if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_NOLOG)
			tl = TRANSACTION_NONE;
		else if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_ANSI)
			tl = TRANSACTION_SERIALIZABLE;
		else if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_LOGGED) 
			tl = TRANSACTION_READ_COMMITTED;
		return tl;
	}
	public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
		java.sql.SQLWarning warn, nextdb, curr;
		// An empty stack gives null, as JDBC expects when there are no warnings.
		if(warnings.empty())
			return null;
		// Popping drains the stack, so a second call returns null. If A, B and C were pushed in
		// that order, the chain is C then B then A, newest first.
		warn = nextdb = new java.sql.SQLWarning(((DBException)warnings.pop()).getMessage());
		while(!warnings.empty()) {
			curr = nextdb;
			// Each new warning is linked onto the previous one, so the chain grows at its tail
			// while the stack shrinks.
			nextdb = new java.sql.SQLWarning(((DBException)warnings.pop()).getMessage());
			curr.setNextWarning(nextdb);
		}
		return warn; 
	}
	public boolean isClosed() throws java.sql.SQLException {
		int cur_status = 0;
		try {
			// Only the native transaction state is used. Any state other than NONE, including
			// AUTO, counts as open.
			cur_status = conn.getTransactionState();
		} catch (DBException ex) {
			throw new java.sql.SQLException(ex.toString());
		}
		// State NONE is the only state treated as closed.
		return (cur_status == informix.api.Connection.NONE);
	}
	public boolean isReadOnly() throws java.sql.SQLException {
		// Both read-only accessors refuse outright, so even asking whether the connection is
		// read-only throws.
		throw new java.sql.SQLException("Read only connections not supported");
	}
	public String nativeSQL(String sqlstmt) throws java.sql.SQLException {
		// Translation is left entirely to JDBCSQLParser, and a new parser is built per call.
		return (new JDBCSQLParser(sqlstmt)).nativeSQL();
	}
	public CallableStatement prepareCall(String callstmt) throws SQLException {
		// Callable statements reuse the prepared-statement path through JDBCCallableStatement's
		// superclass constructor.
		return new JDBCCallableStatement(jconn, callstmt);
	}
	public java.sql.PreparedStatement prepareStatement(String pstmt) throws java.sql.SQLException {
		return new JDBCPreparedStatement(jconn, pstmt);
	}
	public void rollback() throws java.sql.SQLException {
		// Applies the same guards and order as commit: unknown mode first, then unlogged, then an
		// early return when auto-commit is on.
		if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_UNKNOWN)
			throw new java.sql.SQLException("Connection not open");
		if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_NOLOG)
			throw new java.sql.SQLException("Transactions not supported");
		if(autoCommit)
			return;
		try {
			// ABORT discards the open transaction. In logged mode, BEGIN then opens the next one
			// so manual mode continues.
			conn.setTransaction(informix.api.Connection.ABORT);
			if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_LOGGED) {
				conn.setTransaction(informix.api.Connection.BEGIN);
			}
		} catch (DBException ex) {
			throw new java.sql.SQLException(ex.toString());
		}
	}
	public void setAutoClose(boolean closeTF) throws SQLException {
		// Only true is accepted. False always throws, leaving the connection unchanged.
		if(closeTF)
			return;
		else
			throw new SQLException("AutoClose = FALSE  not supported");
	}
	public void setAutoCommit(boolean autoCommitTF) throws java.sql.SQLException {

		// Turning auto-commit off needs transactions, which unlogged databases lack. Turning it on
		// there is allowed.
		if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_NOLOG &&
			autoCommitTF == false)
			throw new java.sql.SQLException("Transactions not supported");
		// ANSI databases refuse auto-commit on, which keeps the false value set by the
		// constructor.
		if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_ANSI &&
			autoCommitTF == true)
			throw new java.sql.SQLException("auto commit not supported for ANSI databases");
		autoCommit = autoCommitTF;

		try {
			if(autoCommitTF) {
				// If the state is already AUTO, nothing is sent.
				if(conn.getTransactionState() == informix.api.Connection.AUTO)
					return;
				// Switches the native connection to auto mode. Any DBException is converted below.
				conn.setTransaction(informix.api.Connection.AUTO);
			}
			else {
				// Only logged databases need an explicit BEGIN. In ANSI mode nothing is sent,
				// because a transaction there needs no explicit start.
				if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_LOGGED)
					conn.setTransaction(informix.api.Connection.BEGIN);
			}
		} catch (DBException ex) {
			throw new java.sql.SQLException(ex.toString());
		}
	}
	public void setCatalog(String catalog) throws SQLException {
		// Catalogs are not modelled. The name is ignored, and getCatalog keeps returning null.
		return;
	}
	public void setReadOnly(boolean readOnlyTF) throws java.sql.SQLException {
		throw new java.sql.SQLException("Read only connections not supported");
	}
	/**
	 * This only validates and never changes anything. Logged mode accepts only READ_COMMITTED, ANSI
	 * mode only SERIALIZABLE and unlogged mode only NONE. Any other mode accepts every level.
	 */
	public void setTransactionIsolation(int isolevel) throws SQLException {
		try {
			// An open transaction, in state BEGIN or WORK, blocks the call even when the requested
			// level would be accepted.
			if(conn.getTransactionState() == informix.api.Connection.BEGIN || 
				conn.getTransactionState() == informix.api.Connection.WORK )
				throw new SQLException("Can't change isolation level while in a transaction");
			// For example, a logged database asked for 8 (SERIALIZABLE) throws "Isolation level 8
			// not supported". Asked for 2, it falls through and returns.
			if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_LOGGED &&
				isolevel != TRANSACTION_READ_COMMITTED)
				throw new SQLException("Isolation level " + isolevel + " not supported");
			if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_ANSI &&
				isolevel != TRANSACTION_SERIALIZABLE)
				throw new SQLException("Isolation level " + isolevel + " not supported");
			if(conn.getDBTransactionMode() == informix.api.Connection.XACTMODE_NOLOG &&
				isolevel != TRANSACTION_NONE)
				throw new SQLException("Isolation level " + isolevel + " not supported");
			return;
		} catch (DBException ex) {
			throw new JDBCException(ex);
		}
	}
	/**
	 * Invoked through the callback registered in the constructor. Each warning is kept for
	 * getWarnings rather than thrown.
	 */
	public boolean Warning(String context, ErrorManaged ind, Object saved, DBException e) {
		warnings.push(e);
		return true;
	}
	// Methods added to java.sql after JDBC 1; none is supported.
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setHoldability(int holdability) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Savepoint setSavepoint() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Savepoint setSavepoint(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void rollback(Savepoint savepoint) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Clob createClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Blob createBlob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public NClob createNClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public SQLXML createSQLXML() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isValid(int timeout) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Throws SQLClientInfoException because these signatures declare only that exception type.
	 */
	public void setClientInfo(String name, String value) throws SQLClientInfoException { throw new SQLClientInfoException(); }
	public void setClientInfo(Properties properties) throws SQLClientInfoException { throw new SQLClientInfoException(); }
	public String getClientInfo(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Properties getClientInfo() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setSchema(String schema) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getSchema() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void abort(Executor executor) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getNetworkTimeout() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * This object wraps nothing, so unwrap throws for every interface and isWrapperFor always
	 * answers false.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLException("Not a wrapper for " + iface.getName()); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return false; }
}
