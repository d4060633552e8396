/*
 * Answers DatabaseMetaData questions for one J3Connection. Identity values come from fixed
 * strings, from the connection (URL, user, server version) or from the driver. The five catalog
 * queries each open a fresh statement on the connection and hand the name patterns to FM_API,
 * casting its answer to a ResultSet. Catalog and schema arguments, table type filters and the
 * unique and approximate flags are accepted but not passed on. Every remaining method throws the
 * exception from Driver.notImplemented, so a caller probing a capability gets an exception rather
 * than a boolean or a limit.
 */
package com.zendalix.jdbc3;

import com.zendalix.jdbc.BaseStatement;
import com.zendalix.jdbc.Driver;
import com.zendalix.jdbc.FM_API;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * What the driver and the FileMaker database tell about themselves; the catalog queries
 * (tables, columns, keys, indexes, column privileges) are answered by the listener.
 */
public class J3DatabaseMetaData
  implements DatabaseMetaData
{
  /**
   * The connection this metadata describes. Every catalog query opens its statement on it, and
   * getConnection returns it.
   */
  private J3Connection connection;

  /**
   * Built by J3Connection.getMetaData, which caches the instance, so one object serves every
   * metadata call on a connection.
   */
  public J3DatabaseMetaData(J3Connection connection)
  {
    this.connection = connection;
  }

  /**
   * Each catalog call gets its own statement from connection.createStatement, cast to the
   * BaseStatement type that FM_API takes. The statement is not closed in this class, so its
   * lifetime follows what FM_API and the returned result set do with it.
   */
  private BaseStatement statement() throws SQLException
  {
    return (BaseStatement)connection.createStatement();
  }

  public Connection getConnection() throws SQLException
  {
    return connection;
  }

  public String getURL() throws SQLException
  {
    return connection.getURL();
  }

  public String getUserName() throws SQLException
  {
    return connection.getUserName();
  }

  /**
   * A fixed product name, independent of the server. The version methods below come from the
   * connection instead.
   */
  public String getDatabaseProductName() throws SQLException
  {
    return "FileMaker";
  }

  /**
   * Reported as the text the connection keeps as its database version. The two methods after this
   * report the server's major and minor numbers as ints.
   */
  public String getDatabaseProductVersion() throws SQLException
  {
    return connection.getDBVersionNumber();
  }

  public int getDatabaseMajorVersion() throws SQLException
  {
    return connection.getServerMajorVersion();
  }

  public int getDatabaseMinorVersion() throws SQLException
  {
    return connection.getServerMinorVersion();
  }

  public String getDriverName() throws SQLException
  {
    return "FileMaker JDBC";
  }

  /**
   * The version string is read from Driver statically, whereas the major and minor numbers below
   * come from the driver instance that the connection holds.
   */
  public String getDriverVersion() throws SQLException
  {
    return Driver.getVersion();
  }

  public int getDriverMajorVersion()
  {
    return connection.getDriver().getMajorVersion();
  }

  public int getDriverMinorVersion()
  {
    return connection.getDriver().getMinorVersion();
  }

  /**
   * Only tableNamePattern reaches FM_API; catalog, schemaPattern and types are ignored. A request
   * filtered by a table type therefore returns the same rows as an unfiltered one.
   */
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
    throws SQLException
  {
    return (ResultSet)FM_API.getTables(tableNamePattern, statement());
  }

  /**
   * Both the table pattern and the column pattern go to FM_API along with a new statement; catalog
   * and schemaPattern are dropped.
   */
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern,
                              String columnNamePattern) throws SQLException
  {
    return (ResultSet)FM_API.getColumns(tableNamePattern, columnNamePattern, statement());
  }

  /**
   * Keys are looked up by table name alone. FM_API's answer is cast to ResultSet, so a
   * non-ResultSet answer would surface as a ClassCastException here.
   */
  public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
  {
    return (ResultSet)FM_API.getPrimaryKeys(table, statement());
  }

  /**
   * unique and approximate are not forwarded, so the rows returned do not depend on them.
   */
  public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
    throws SQLException
  {
    return (ResultSet)FM_API.getIndexInfo(table, statement());
  }

  /**
   * table and columnNamePattern are passed as given; catalog and schema are dropped.
   */
  public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
    throws SQLException
  {
    return (ResultSet)FM_API.getColumnPrivileges(table, columnNamePattern, statement());
  }

  /**
   * From here on, each method throws whatever Driver.notImplemented returns. A tool that calls,
   * for example, allTablesAreSelectable to decide on a feature gets an exception instead of true
   * or false.
   */
  public boolean allProceduresAreCallable() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean allTablesAreSelectable() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean autoCommitFailureClosesAllResultSets() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean dataDefinitionCausesTransactionCommit() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean dataDefinitionIgnoredInTransactions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean deletesAreDetected(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean generatedKeyAlwaysReturned() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Catalog queries that return result sets, such as getAttributes and getBestRowIdentifier, throw
   * as well. Only the five methods above produce rows.
   */
  public ResultSet getAttributes(String arg0, String arg1, String arg2, String arg3) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getBestRowIdentifier(String arg0, String arg1, String arg2, int arg3, boolean arg4) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Naming terms and separators throw. Code that builds qualified names from getCatalogSeparator,
   * or quotes identifiers with getIdentifierQuoteString further down, gets no value to use.
   */
  public String getCatalogSeparator() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getCatalogTerm() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * getCatalogs throws, which fits with getTables and the other catalog queries ignoring their
   * catalog argument.
   */
  public ResultSet getCatalogs() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getClientInfoProperties() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Foreign key lookups throw: this one, getExportedKeys and getImportedKeys. Of the key queries,
   * only getPrimaryKeys is answered.
   */
  public ResultSet getCrossReference(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * No default isolation level is reported; the call throws rather than returning one of the
   * Connection constants.
   */
  public int getDefaultTransactionIsolation() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getExportedKeys(String arg0, String arg1, String arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getExtraNameCharacters() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getFunctionColumns(String arg0, String arg1, String arg2, String arg3) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getFunctions(String arg0, String arg1, String arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getIdentifierQuoteString() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getImportedKeys(String arg0, String arg1, String arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * The JDBC version numbers throw, unlike getDriverMajorVersion and getDriverMinorVersion, which
   * are answered from the driver.
   */
  public int getJDBCMajorVersion() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getJDBCMinorVersion() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * None of the getMax limits is reported. Each one throws instead of returning 0, which is the
   * JDBC value for a limit that is unknown or absent.
   */
  public int getMaxBinaryLiteralLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxCatalogNameLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxCharLiteralLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxColumnNameLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxColumnsInGroupBy() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxColumnsInIndex() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxColumnsInOrderBy() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxColumnsInSelect() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxColumnsInTable() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxConnections() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxCursorNameLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxIndexLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxProcedureNameLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxRowSize() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxSchemaNameLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxStatementLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxStatements() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxTableNameLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxTablesInSelect() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getMaxUserNameLength() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * The lists of scalar function names throw. The string, system and time-date lists further down
   * behave the same way.
   */
  public String getNumericFunctions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getProcedureColumns(String arg0, String arg1, String arg2, String arg3) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getProcedureTerm() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Procedure metadata throws, in line with J3Connection, where every prepareCall form throws.
   */
  public ResultSet getProcedures(String arg0, String arg1, String arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getPseudoColumns(String arg0, String arg1, String arg2, String arg3) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Holdability is not reported: this throws, as getHoldability does on J3Connection and
   * J3ResultSet.
   */
  public int getResultSetHoldability() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public RowIdLifetime getRowIdLifetime() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * The SQL keyword list and the SQLSTATE style both throw, so callers cannot learn either from
   * this class.
   */
  public String getSQLKeywords() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public int getSQLStateType() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getSchemaTerm() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Both getSchemas forms throw; the working catalog queries ignore schema arguments anyway.
   */
  public ResultSet getSchemas() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getSchemas(String arg0, String arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getSearchStringEscape() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getStringFunctions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getSuperTables(String arg0, String arg1, String arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getSuperTypes(String arg0, String arg1, String arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getSystemFunctions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getTablePrivileges(String arg0, String arg1, String arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * getTableTypes throws, and getTables ignores its types argument, so table types can be neither
   * listed nor used as a filter.
   */
  public ResultSet getTableTypes() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public String getTimeDateFunctions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * getTypeInfo throws, so type names and precisions are not available from this class.
   */
  public ResultSet getTypeInfo() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getUDTs(String arg0, String arg1, String arg2, int[] arg3) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public ResultSet getVersionColumns(String arg0, String arg1, String arg2) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Change detection and visibility throw for every result set type passed in. J3ResultSet is
   * itself forward-only and read-only.
   */
  public boolean insertsAreDetected(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean isCatalogAtStart() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * isReadOnly throws rather than reporting whether writes are allowed.
   */
  public boolean isReadOnly() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * isWrapperFor and unwrap both throw, so this class cannot be reached through the JDBC wrapper
   * calls.
   */
  public boolean isWrapperFor(Class<?> arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean locatorsUpdateCopy() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Null handling and null sort order are not reported; each of these throws.
   */
  public boolean nullPlusNonNullIsNull() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean nullsAreSortedAtEnd() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean nullsAreSortedAtStart() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean nullsAreSortedHigh() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean nullsAreSortedLow() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean othersDeletesAreVisible(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean othersInsertsAreVisible(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean othersUpdatesAreVisible(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean ownDeletesAreVisible(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean ownInsertsAreVisible(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean ownUpdatesAreVisible(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * The identifier case rules throw, although findColumn in J3ResultSet matches column names
   * without regard to case.
   */
  public boolean storesLowerCaseIdentifiers() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean storesMixedCaseIdentifiers() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean storesUpperCaseIdentifiers() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Every supports method, from SQL grammar levels through joins, subqueries, unions and
   * transactions, throws. None answers false, so a caller cannot tell an unsupported feature from
   * an unanswered question.
   */
  public boolean supportsANSI92EntryLevelSQL() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsANSI92FullSQL() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsANSI92IntermediateSQL() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsAlterTableWithAddColumn() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsAlterTableWithDropColumn() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * supportsBatchUpdates throws, so a tool that switches to batching only on true must catch the
   * exception in order to fall back.
   */
  public boolean supportsBatchUpdates() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsCatalogsInDataManipulation() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsCatalogsInIndexDefinitions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsCatalogsInProcedureCalls() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsCatalogsInTableDefinitions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsColumnAliasing() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsConvert() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsConvert(int arg0, int arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsCoreSQLGrammar() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsCorrelatedSubqueries() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsDataManipulationTransactionsOnly() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsDifferentTableCorrelationNames() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsExpressionsInOrderBy() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsExtendedSQLGrammar() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsFullOuterJoins() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * supportsGetGeneratedKeys throws, in line with J3Connection, where the prepareStatement forms
   * that take key arguments also throw.
   */
  public boolean supportsGetGeneratedKeys() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsGroupBy() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsGroupByBeyondSelect() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsGroupByUnrelated() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsIntegrityEnhancementFacility() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsLikeEscapeClause() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsLimitedOuterJoins() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsMinimumSQLGrammar() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsMixedCaseIdentifiers() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsMultipleOpenResults() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsMultipleResultSets() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsMultipleTransactions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsNamedParameters() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsNonNullableColumns() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsOpenCursorsAcrossCommit() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsOpenCursorsAcrossRollback() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsOpenStatementsAcrossCommit() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsOpenStatementsAcrossRollback() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsOrderByUnrelated() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsOuterJoins() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsPositionedDelete() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsPositionedUpdate() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsResultSetConcurrency(int arg0, int arg1) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsResultSetHoldability(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsResultSetType(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * supportsSavepoints throws, and J3Connection also throws for every savepoint call.
   */
  public boolean supportsSavepoints() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsSchemasInDataManipulation() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsSchemasInIndexDefinitions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsSchemasInProcedureCalls() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsSchemasInTableDefinitions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Updating through cursors is not described here, and J3ResultSet throws from every update
   * method.
   */
  public boolean supportsSelectForUpdate() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsStatementPooling() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsStoredProcedures() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsSubqueriesInComparisons() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsSubqueriesInExists() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsSubqueriesInIns() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsSubqueriesInQuantifieds() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsTableCorrelationNames() throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * Transaction support and isolation levels throw for every level passed.
   */
  public boolean supportsTransactionIsolationLevel(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsTransactions() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsUnion() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean supportsUnionAll() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public <T> T unwrap(Class<T> arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean updatesAreDetected(int arg0) throws SQLException
  {
    throw Driver.notImplemented();
  }

  /**
   * The file storage questions throw like the rest.
   */
  public boolean usesLocalFilePerTable() throws SQLException
  {
    throw Driver.notImplemented();
  }

  public boolean usesLocalFiles() throws SQLException
  {
    throw Driver.notImplemented();
  }
}
