/*
 * Implements java.sql.DatabaseMetaData for a JDBCConnection by answering from local sources, never
 * by querying the server. The user name comes from the connection's Credentials object.
 * Transaction answers come from the underlying informix.api.Connection's transaction mode and from
 * the JDBC connection's isolation level. Driver identity comes from JDBCDriver and Version, and
 * the type table comes from a fresh JDBCTypes. Result set capabilities stop at forward-only,
 * read-only cursors that close at commit.
 */
package informix.api.jdbc;

import informix.api.Credentials;
import informix.api.Version;
import informix.api.direct.DirectCredentials;
import informix.api.remote.rmi.RMICredentials;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Answers what the driver itself knows: the type table, the user, the driver version and the
 * transaction rules of JDBCConnection. Everything else is a neutral constant, and the catalog
 * queries other than getTypeInfo are not supported.
 */
class JDBCDatabaseMetaData implements java.sql.DatabaseMetaData {
	/**
	 * The connection this object describes, set once by the constructor and read by getUserName,
	 * the transaction methods and getConnection; none of them checks it for null, so a null here
	 * surfaces as a NullPointerException on first use.
	 */
	JDBCConnection conn;

	/**
	 * Package-private, so instances come only from code in informix.api.jdbc, which passes the
	 * owning connection.
	 */
	JDBCDatabaseMetaData(JDBCConnection conn) {
		this.conn = conn;
	}
	public boolean allProceduresAreCallable() throws SQLException { return false; }
	public boolean allTablesAreSelectable() throws SQLException { return false; }
	/**
	 * Returns null, which JDBC callers read as the URL being unknown.
	 */
	public String getURL() throws SQLException { return null; }
	/**
	 * Fetches the credentials on every call, so the answer follows whatever the connection holds
	 * now. Only DirectCredentials and RMICredentials expose a user name; any other Credentials
	 * type yields null, and so do null credentials, because instanceof is false for null.
	 */
	public String getUserName() throws SQLException {
		Credentials c = conn.getCredentials();
		if (c instanceof DirectCredentials) return ((DirectCredentials) c).userName();
		if (c instanceof RMICredentials) return ((RMICredentials) c).userName();
		return null;
	}
	public boolean isReadOnly() throws SQLException { return false; }
	/**
	 * All four null-ordering answers are false, so a caller learns no sort position for nulls from
	 * this driver.
	 */
	public boolean nullsAreSortedHigh() throws SQLException { return false; }
	public boolean nullsAreSortedLow() throws SQLException { return false; }
	public boolean nullsAreSortedAtStart() throws SQLException { return false; }
	public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
	/**
	 * Product name and version are empty strings rather than null, because nothing here asks the
	 * server for them.
	 */
	public String getDatabaseProductName() throws SQLException { return ""; }
	public String getDatabaseProductVersion() throws SQLException { return ""; }
	/**
	 * Uses JDBCDriver's fully qualified class name, so the reported name follows that class if it
	 * is renamed or moved.
	 */
	public String getDriverName() throws SQLException { return JDBCDriver.class.getName(); }
	/**
	 * The build string and the major and minor numbers all come from Version, so the three
	 * driver-version answers share one source.
	 */
	public String getDriverVersion() throws SQLException { return Version.APIBuild(); }
	public int getDriverMajorVersion() { return Version.APIMajorVersion(); }
	public int getDriverMinorVersion() { return Version.APIMinorVersion(); }
	public boolean usesLocalFiles() throws SQLException { return false; }
	public boolean usesLocalFilePerTable() throws SQLException { return false; }
	public boolean supportsMixedCaseIdentifiers() throws SQLException { return false; }
	public boolean storesUpperCaseIdentifiers() throws SQLException { return false; }
	public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
	public boolean storesMixedCaseIdentifiers() throws SQLException { return false; }
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return false; }
	/**
	 * A single space is the JDBC convention for "identifier quoting not supported", so callers
	 * that honour it will not quote identifiers.
	 */
	public String getIdentifierQuoteString() throws SQLException { return " "; }
	/**
	 * The keyword and function lists would be comma-separated if filled; empty strings mean
	 * nothing extra is advertised.
	 */
	public String getSQLKeywords() throws SQLException { return ""; }
	public String getNumericFunctions() throws SQLException { return ""; }
	public String getStringFunctions() throws SQLException { return ""; }
	public String getSystemFunctions() throws SQLException { return ""; }
	public String getTimeDateFunctions() throws SQLException { return ""; }
	public String getSearchStringEscape() throws SQLException { return ""; }
	public String getExtraNameCharacters() throws SQLException { return ""; }
	public boolean supportsAlterTableWithAddColumn() throws SQLException { return false; }
	public boolean supportsAlterTableWithDropColumn() throws SQLException { return false; }
	public boolean supportsColumnAliasing() throws SQLException { return false; }
	public boolean nullPlusNonNullIsNull() throws SQLException { return false; }
	public boolean supportsConvert() throws SQLException { return false; }
	public boolean supportsConvert(int fromType, int toType) throws SQLException { return false; }
	public boolean supportsTableCorrelationNames() throws SQLException { return false; }
	public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
	public boolean supportsExpressionsInOrderBy() throws SQLException { return false; }
	public boolean supportsOrderByUnrelated() throws SQLException { return false; }
	public boolean supportsGroupBy() throws SQLException { return false; }
	public boolean supportsGroupByUnrelated() throws SQLException { return false; }
	public boolean supportsGroupByBeyondSelect() throws SQLException { return false; }
	public boolean supportsLikeEscapeClause() throws SQLException { return false; }
	public boolean supportsMultipleResultSets() throws SQLException { return false; }
	public boolean supportsMultipleTransactions() throws SQLException { return false; }
	public boolean supportsNonNullableColumns() throws SQLException { return false; }
	public boolean supportsMinimumSQLGrammar() throws SQLException { return false; }
	public boolean supportsCoreSQLGrammar() throws SQLException { return false; }
	public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { return false; }
	public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
	public boolean supportsANSI92FullSQL() throws SQLException { return false; }
	public boolean supportsIntegrityEnhancementFacility() throws SQLException { return false; }
	public boolean supportsOuterJoins() throws SQLException { return false; }
	public boolean supportsFullOuterJoins() throws SQLException { return false; }
	public boolean supportsLimitedOuterJoins() throws SQLException { return false; }
	public String getSchemaTerm() throws SQLException { return ""; }
	public String getProcedureTerm() throws SQLException { return ""; }
	public String getCatalogTerm() throws SQLException { return ""; }
	public boolean isCatalogAtStart() throws SQLException { return false; }
	public String getCatalogSeparator() throws SQLException { return ""; }
	public boolean supportsSchemasInDataManipulation() throws SQLException { return false; }
	public boolean supportsSchemasInProcedureCalls() throws SQLException { return false; }
	public boolean supportsSchemasInTableDefinitions() throws SQLException { return false; }
	public boolean supportsSchemasInIndexDefinitions() throws SQLException { return false; }
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInDataManipulation() throws SQLException { return false; }
	public boolean supportsCatalogsInProcedureCalls() throws SQLException { return false; }
	public boolean supportsCatalogsInTableDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return false; }
	public boolean supportsPositionedDelete() throws SQLException { return false; }
	public boolean supportsPositionedUpdate() throws SQLException { return false; }
	public boolean supportsSelectForUpdate() throws SQLException { return false; }
	public boolean supportsStoredProcedures() throws SQLException { return false; }
	public boolean supportsSubqueriesInComparisons() throws SQLException { return false; }
	public boolean supportsSubqueriesInExists() throws SQLException { return false; }
	public boolean supportsSubqueriesInIns() throws SQLException { return false; }
	public boolean supportsSubqueriesInQuantifieds() throws SQLException { return false; }
	public boolean supportsCorrelatedSubqueries() throws SQLException { return false; }
	public boolean supportsUnion() throws SQLException { return false; }
	public boolean supportsUnionAll() throws SQLException { return false; }
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return false; }
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return false; }
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return false; }
	/**
	 * In JDBC, a 0 from these getMax methods means no limit or an unknown limit, so every size and
	 * count below is reported as unknown.
	 */
	public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
	public int getMaxCharLiteralLength() throws SQLException { return 0; }
	public int getMaxColumnNameLength() throws SQLException { return 0; }
	public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
	public int getMaxColumnsInIndex() throws SQLException { return 0; }
	public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
	public int getMaxColumnsInSelect() throws SQLException { return 0; }
	public int getMaxColumnsInTable() throws SQLException { return 0; }
	public int getMaxConnections() throws SQLException { return 0; }
	public int getMaxCursorNameLength() throws SQLException { return 0; }
	public int getMaxIndexLength() throws SQLException { return 0; }
	public int getMaxSchemaNameLength() throws SQLException { return 0; }
	public int getMaxProcedureNameLength() throws SQLException { return 0; }
	public int getMaxCatalogNameLength() throws SQLException { return 0; }
	public int getMaxRowSize() throws SQLException { return 0; }
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
	public int getMaxStatementLength() throws SQLException { return 0; }
	public int getMaxStatements() throws SQLException { return 0; }
	public int getMaxTableNameLength() throws SQLException { return 0; }
	public int getMaxTablesInSelect() throws SQLException { return 0; }
	public int getMaxUserNameLength() throws SQLException { return 0; }
	/**
	 * Reports whatever JDBCConnection.getTransactionIsolation returns at call time, so the
	 * "default" tracks the connection's current level instead of a fixed value.
	 */
	public int getDefaultTransactionIsolation() throws SQLException { return conn.getTransactionIsolation(); }
	/**
	 * True for every transaction mode except XACTMODE_NOLOG; the mode is fetched from the
	 * underlying informix.api.Connection on each call.
	 */
	public boolean supportsTransactions() throws SQLException { return conn.getConnection().getDBTransactionMode() != informix.api.Connection.XACTMODE_NOLOG; }
	/**
	 * Any level is accepted when the mode is none of XACTMODE_LOGGED, XACTMODE_NOLOG and
	 * XACTMODE_ANSI. For those three modes, only the connection's current isolation level counts
	 * as supported.
	 */
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
		int mode = conn.getConnection().getDBTransactionMode();
		// Example: in XACTMODE_ANSI with the connection at TRANSACTION_SERIALIZABLE, asking for
		// TRANSACTION_READ_COMMITTED makes both clauses false and returns false. Asking for
		// TRANSACTION_SERIALIZABLE makes the second clause true and returns true.
		return (mode != informix.api.Connection.XACTMODE_LOGGED && mode != informix.api.Connection.XACTMODE_NOLOG && mode != informix.api.Connection.XACTMODE_ANSI) || level == conn.getTransactionIsolation();
	}
	/**
	 * All four answers about data definition inside transactions are false, even when
	 * supportsTransactions returns true.
	 */
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return false; }
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return false; }
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return false; }
	/**
	 * SQLFeatureNotSupportedException extends SQLException, so a caller that catches SQLException
	 * around catalog calls such as this one sees an ordinary failure; a caller that wants to fall
	 * back must catch the subclass.
	 */
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getSchemas() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getCatalogs() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getTableTypes() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Creates a new JDBCTypes on every call and returns its getTypeTable result; nothing is cached
	 * in this object.
	 */
	public ResultSet getTypeInfo() throws SQLException { return new JDBCTypes().getTypeTable(); }
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Only TYPE_FORWARD_ONLY is supported; the scroll-insensitive and scroll-sensitive types get
	 * false.
	 */
	public boolean supportsResultSetType(int type) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY; }
	/**
	 * Only the pair TYPE_FORWARD_ONLY with CONCUR_READ_ONLY is true. For example, forward-only
	 * with CONCUR_UPDATABLE is false, which agrees with the false answers for positioned update
	 * and delete.
	 */
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY; }
	/**
	 * With no updatable or scrollable result sets, changes are never reported as visible or
	 * detected, whatever type is passed.
	 */
	public boolean ownUpdatesAreVisible(int type) throws SQLException { return false; }
	public boolean ownDeletesAreVisible(int type) throws SQLException { return false; }
	public boolean ownInsertsAreVisible(int type) throws SQLException { return false; }
	public boolean othersUpdatesAreVisible(int type) throws SQLException { return false; }
	public boolean othersDeletesAreVisible(int type) throws SQLException { return false; }
	public boolean othersInsertsAreVisible(int type) throws SQLException { return false; }
	public boolean updatesAreDetected(int type) throws SQLException { return false; }
	public boolean deletesAreDetected(int type) throws SQLException { return false; }
	public boolean insertsAreDetected(int type) throws SQLException { return false; }
	public boolean supportsBatchUpdates() throws SQLException { return false; }
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Returns the same JDBCConnection the constructor received, seen through the
	 * java.sql.Connection interface.
	 */
	public Connection getConnection() throws SQLException { return conn; }
	public boolean supportsSavepoints() throws SQLException { return false; }
	public boolean supportsNamedParameters() throws SQLException { return false; }
	public boolean supportsMultipleOpenResults() throws SQLException { return false; }
	public boolean supportsGetGeneratedKeys() throws SQLException { return false; }
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Accepts only CLOSE_CURSORS_AT_COMMIT, the value getResultSetHoldability returns, so the two
	 * answers stay consistent.
	 */
	public boolean supportsResultSetHoldability(int holdability) throws SQLException { return holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT; }
	public int getResultSetHoldability() throws SQLException { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
	/**
	 * The server's major and minor versions are 0 because nothing here queries the server.
	 */
	public int getDatabaseMajorVersion() throws SQLException { return 0; }
	public int getDatabaseMinorVersion() throws SQLException { return 0; }
	/**
	 * The JDBC version is fixed at 1.0 and does not depend on Version's driver numbers.
	 */
	public int getJDBCMajorVersion() throws SQLException { return 1; }
	public int getJDBCMinorVersion() throws SQLException { return 0; }
	/**
	 * sqlStateSQL is the DatabaseMetaData constant inherited through the interface; it tells
	 * callers to read SQLException.getSQLState values as SQL-standard codes rather than X/Open
	 * ones.
	 */
	public int getSQLStateType() throws SQLException { return sqlStateSQL; }
	public boolean locatorsUpdateCopy() throws SQLException { return false; }
	public boolean supportsStatementPooling() throws SQLException { return false; }
	/**
	 * ROWID_UNSUPPORTED tells callers that RowId values are not available through this driver.
	 */
	public RowIdLifetime getRowIdLifetime() throws SQLException { return RowIdLifetime.ROWID_UNSUPPORTED; }
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return false; }
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }
	public ResultSet getClientInfoProperties() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
	/**
	 * Throws for every interface, including DatabaseMetaData itself, which agrees with
	 * isWrapperFor returning false. A null iface fails with a NullPointerException from
	 * iface.getName() before the SQLException is built.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLException("Not a wrapper for " + iface.getName()); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return false; }
}
