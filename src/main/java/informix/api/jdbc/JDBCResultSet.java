/*
 * Backs one prepared SQL text with exactly one of an informix.api Cursor, Query or Statement,
 * chosen at construction by parsing the text. SELECTs become a cursor, procedure calls without
 * parameter markers become a query that runs at once, and everything else becomes a statement.
 * execute passes parameter Values to whichever object exists and reports its rows-affected count.
 * next fills the inherited currrow from the cursor or query, and getMetaData, getCursorName and
 * close act on whichever object is set.
 */
package informix.api.jdbc;

import informix.api.Connection;
import informix.api.Cursor;
import informix.api.DBException;
import informix.api.Query;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.Statement;
import informix.api.Value;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

class JDBCResultSet extends JDBCResultSetAPI implements ResultSet {

   /**
    * At most one of these three is non-null: init calls exactly one of initCursor, initQuery or
    * initStmt, each of which sets only its own field, and close clears the one that is set.
    */
   private Statement stmt;
   private Query query;
   private Cursor curs;

   /******************************************************************************
   **
   **  JDBCResultSet() -- Constructor for a JDBCResultSet object.
   **
   ******************************************************************************
   */

   JDBCResultSet(Connection connection, String statement) throws SQLException {
      // Parsing and preparing happen in the constructor, so a DBException raised while parsing or
      // preparing surfaces from new JDBCResultSet as a JDBCException.
      init(connection,statement);
   }

   /******************************************************************************
   **
   **  close() -- Closes this ResultSet's statement, cursor, or query objects.
   **
   ******************************************************************************
   */

   public void close() throws SQLException {
      try {
         // Only the first non-null of cursor, query and statement is released; for a statement the
         // reference is just dropped, with no call on it. After close all three are null, so a
         // later execute ends in getRowsAffected throwing "No active result".
         if (curs != null) { curs.close(); curs = null; }
         else if (query != null) { query.flush(); query = null; }
         else if (stmt != null) { stmt = null; }
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  execute() -- Execute the object referenced by this ResultSet.
   **
   ******************************************************************************
   */

   int execute(Value[] values) throws SQLException {
      // The cursor branch comes first; a query already ran through execForIteration in initQuery,
      // so it receives no values here.
      if (curs != null) executeCursor(values);
      else if (stmt != null) executeStmt(values);
      else executeQuery();
      // The count is read after execution from the object that ran it, and the int cast narrows
      // it.
      return this.getRowsAffected();
   }

   /******************************************************************************
   **
   **  executeCursor() -- Execute a cursor object.
   **
   ******************************************************************************
   */
 
   private void executeCursor(Value[] values) throws SQLException {
      try {
         if (curs != null) {
            // From JDBCPreparedStatement.executeUpdate the array is never null, only possibly
            // empty, so open(values) is used even with no parameters; open() without arguments is
            // reached only by a null array.
            if (values != null) curs.open(values);
            else curs.open();
         } else throw new SQLException ("Internal error");
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  executeQuery() -- Execute a query object.
   **
   ******************************************************************************
   */

   private void executeQuery() throws SQLException {
   }

   /******************************************************************************
   **
   **  executeStmt() -- Execute a statement object.
   **
   ******************************************************************************
   */

   private void executeStmt(Value[] values) throws SQLException {
      try {
         if (stmt != null) {
            // As in executeCursor, an empty but non-null array still goes to exec(values).
            if (values != null) stmt.exec(values);   
            else stmt.exec();
         } else throw new SQLException ("Internal error");
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  getCursorName() -- Return the fetch cursor name.
   **
   ******************************************************************************
   */

   public String getCursorName() throws SQLException {

      // Only a cursor has a name; for a query or statement this throws before touching anything.
      if (curs == null) 
         throw new SQLException ("Positioned update/delete not supported"); 

      try {
         return curs.name();
      } catch (DBException e) {
         // Here the DBException becomes a plain SQLException holding its toString text, not a
         // JDBCException as in the other methods.
         throw new SQLException (e.toString());
      }
   }

   /******************************************************************************
   **
   **  getMetaData() -- Return the meta data description of this ResultSet's columns.
   **
   ******************************************************************************
   */

   public ResultSetMetaData getMetaData() throws SQLException {

      RowTypeInfo rowmeta = null;

      try {
         // The cursor's row type is used first; a statement-backed result leaves rowmeta null and
         // gets the SQLException below.
         if (curs != null) rowmeta = curs.rowTypeInfo(); 
         else if (query != null) rowmeta = query.rowTypeInfo();
         if (rowmeta == null) throw new SQLException ("Could not extract type information from cursor");
         return new JDBCResultSetMetaData(rowmeta);
      } catch (DBException e) {
         throw new JDBCException(e);
      }

   }

   /******************************************************************************
   **
   **  getRowsAffected() -- Return the number of rows affected by the execute().
   **
   ******************************************************************************
   */

   int getRowsAffected() throws SQLException {
      // Checked in the order statement, query, cursor; since only one is set, the order does not
      // change the result.
      if (stmt != null) return (int)stmt.getRowsAffected(); 
      else if (query != null) return (int)query.getRowsAffected();
      else if (curs != null) return (int)curs.getRowsAffected();
      else throw new SQLException ("No active result");
   }

   /******************************************************************************
   **
   **  init() -- Create a Cursor, Query, or Statement object depending on the
   **               statement. 
   **
   ******************************************************************************
   */

   private void init(Connection connection, String statement) throws SQLException {
      try {
         JDBCSQLParser parser = new JDBCSQLParser(statement);
         // A SELECT gets a cursor (its markers' values go to open), and only a procedure call
         // without markers gets a query. Anything else becomes a statement, whose next() returns
         // false and whose getMetaData throws.
         if (parser.isSelect()) {
            initCursor(connection,statement,parser);
         } else if (parser.isProc() && !parser.hasParmMarkers()) {
            initQuery(connection,statement);
         } else {
            initStmt(connection,statement);
         }
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  initCursor() -- Initialize cursor.
   **
   ******************************************************************************
   */

   private void initCursor(Connection connection, String statement, JDBCSQLParser parser)
      throws DBException {
      curs = connection.cursor();
      curs.registerCallback(this,"ResultSet");
      // Cursor mode depends on read-only status and transaction states BEGIN and WORK
      if (!parser.isReadOnly() && 
         (connection.getTransactionState() == Connection.BEGIN ||
                connection.getTransactionState() == Connection.WORK))
         curs.define(statement,Cursor.UPDATEABLE);
      else
         curs.define(statement,Cursor.READONLY);
      // Any value of the MI_TRACE system property turns on cursor tracing at level 30; initQuery
      // and initStmt make the same check for their objects.
      if (System.getProperty("MI_TRACE") != null) 
         curs.traceSet(Cursor.TF_CURSOR,30);
   }

   /******************************************************************************
   **
   **  initQuery() -- Initialize query.
   **
   ******************************************************************************
   */

   private void initQuery(Connection connection, String statement) throws DBException {
      query = connection.query();
      query.registerCallback(this,"ResultSet");
      if (System.getProperty("MI_TRACE") != null) 
         query.traceSet(Query.TF_QUERY,30);
      // The procedure runs here, during construction, so its rows can be read by next() before any
      // execute call.
      query.execForIteration(statement);
   }

   /******************************************************************************
   **
   **  initStmt() -- Initialize statement. 
   **
   ******************************************************************************
   */

   private void initStmt(Connection connection, String statement) throws DBException {
      // The statement is prepared from the connection with the SQL text; unlike the cursor and the
      // query, it registers no callback.
      stmt = connection.statement(statement);
      if (System.getProperty("MI_TRACE") != null) 
         stmt.traceSet(Statement.TF_STATEMENT,30);
   }

   /******************************************************************************
   **
   **  next() -- Move to the next row.
   **
   ******************************************************************************
   */

   public boolean next() throws SQLException {
   
      // Warnings from the previous row are cleared before each fetch.
      clearWarnings();  
      try {
         if (curs != null) {
            // A null from fetch or nextRow marks the end of the rows and also leaves currrow null;
            // a statement-backed result has no rows, so next() returns false at once.
            currrow = (Row)curs.fetch(); 
            if (currrow == null) return false;
            else return true;
         } else if (query != null) {
            currrow = query.nextRow(); 
            if (currrow == null) return false;
            else return true;
         } else return false;
      } catch (DBException e) {
         throw new JDBCException(e);
      }   
   }

} // End of class JDBCResultSet
