/*
 * Implements JDBC prepared statements on top of the informix.api value layer. The constructor
 * fixes the SQL text, applying nativeSQL when escape processing is on, and builds one
 * JDBCResultSet that prepares it. Each typed setter asks the connection's factory for a Value of a
 * named database type, fills it from the Java argument and stores it in a vector at slot index-1.
 * execute, executeQuery and executeUpdate copy that vector into an array in slot order and pass it
 * to the shared JDBCResultSet, so bound values stay in place across executions until
 * clearParameters. DBException failures come back to callers as JDBCException.
 */
package informix.api.jdbc;

import informix.api.BigDecimalConvertible;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.DateConvertible;
import informix.api.InputStreamConvertible;
import informix.api.NumericConvertible;
import informix.api.TimeConvertible;
import informix.api.TimestampConvertible;
import informix.api.Value;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

/**
 * Buffers parameters as Value objects and runs them through one JDBCResultSet built when the
 * statement is prepared; execute, executeQuery and executeUpdate share that object.
 */
public class JDBCPreparedStatement extends JDBCStatement implements PreparedStatement 
{
   /**
    * The SQL exactly as passed to the constructor, before any nativeSQL translation; the
    * translated form is only handed to the JDBCResultSet and is not kept here.
    */
   String baseStatement;
   /**
    * Bound parameters, one Value per slot, where JDBC parameter n lives at position n-1; slots
    * that were skipped between set ones hold null. clearParameters replaces the whole Vector
    * rather than emptying it.
    */
   Vector vector = new Vector();
   /**
    * Created once per statement and returned by every executeQuery, so every execution runs
    * through this same object.
    */
   JDBCResultSet resultSet;

   /**
    * Maps a Java class name, compared exactly with getClass().getName(), to the factory type name
    * used by the one-argument setObject. Rows are scanned in order and the first match wins, so a
    * subclass of a listed class finds no row; for example a java.lang.Long argument matches the
    * "int8" row and gets an int8 Value.
    */
   static String[][] objMap =
   {
      {"java.lang.Integer","integer"},
      {"java.lang.String","varchar"},
      {"java.math.BigDecimal","numeric"},
      {"java.lang.Boolean","boolean"},
      {"java.lang.Short","smallint"},
      {"java.lang.Integer","integer"},
      {"java.lang.Long","int8"},
      {"java.lang.Float","real"},
      {"java.lang.Double","double precision"},
      {"java.sql.Date","date"},
      {"java.sql.Time","time"},
      {"java.sql.Timestamp","datetime"}
   };

   /******************************************************************************
   **
   **  JDBCPreparedStatement() -- Constructor for an JDBCPreparedStatement object.
   **
   ******************************************************************************
   */

   JDBCPreparedStatement(Connection conn, String query) throws SQLException
   {
      super(conn);
      this.baseStatement = query;
      // The choice between translated and raw SQL is made once, here, by the escapeProcessing
      // value in force at construction. The JDBCResultSet constructor then parses the text and
      // sets up a cursor, query or statement, and for a procedure call without markers it already
      // runs it.
      resultSet = new JDBCResultSet(this.conn, 
         (escapeProcessing ? this.jconn.nativeSQL(this.baseStatement) : this.baseStatement));
   }

   /******************************************************************************
   **
   **  clearParameters() -- Clears the current values in all parameters.
   **
   ******************************************************************************
   */

   public void clearParameters() throws SQLException
   {
      // Once the old Vector is gone, the next execution passes an empty array unless setters run
      // again; Value objects that earlier executions used are not touched.
      this.vector = new java.util.Vector();
   }

   /******************************************************************************
   **
   **  execute() -- Executes the prepared SQL statement.
   **
   ******************************************************************************
   */

   public boolean execute() throws SQLException
   {
      // Runs the prepared result with the buffered values, as executeUpdate does; always true, as
      // the inherited execute(String).
      executeUpdate();
      return true;
   }

   /******************************************************************************
   **
   **  executeQuery() -- Executes an SQL query and returns a result set.
   **
   ******************************************************************************
   */

   public ResultSet executeQuery() throws SQLException
   {
      // Runs the statement and returns the shared result set whatever kind of SQL was prepared;
      // when the SQL was set up as a statement rather than a cursor or query, its next() just
      // returns false.
      executeUpdate();
      return resultSet;
   }

   /******************************************************************************
   **
   **  executeUpdate() -- Executes an SQL modifying statement.
   **
   ******************************************************************************
   */

   public int executeUpdate() throws SQLException
   {
      // The array length is the Vector's size, which set() grows to the highest index bound so
      // far; for example binding only parameters 1 and 3 gives a length-3 array with null at
      // position 1.
      Value[] objects = new Value[vector.size()];
      for(int i = 0; i < vector.size(); i++)
         objects[i] = (Value) vector.elementAt(i);
      // getResultSet and getUpdateCount read savedResult.
      savedResult = resultSet;
      // The return value is JDBCResultSet.getRowsAffected, the rows-affected count of whichever
      // cursor, query or statement backs this SQL, cast to int.
      return resultSet.execute(objects);
   }

   /******************************************************************************
   **
   **  set() -- Sets a Value parameter.
   **
   ******************************************************************************
   */

   int set (int idx, Value val)
   {
      // JDBC indexes start at 1: growing the Vector to idx makes slot idx-1 exist, and any new
      // slots in between are null. An idx of 0 or less reaches setElementAt with a negative
      // position, which throws ArrayIndexOutOfBoundsException; setting an index a second time
      // replaces the earlier Value.
      if (idx > vector.size()) vector.setSize(idx);
      vector.setElementAt(val,idx-1);
      return idx;
   }

   /******************************************************************************
   **
   **  setAsciiStream() -- Sets a parameter to an ASCII input stream.
   **
   ******************************************************************************
   */

   public void setAsciiStream(int index, InputStream in, int size) throws SQLException
   {
      try {
         // The size argument is not used; the clob Value is filled by fromInputStream from the
         // stream as given.
         Value value = conn.factory().makeInstance("clob");
         try {
            ((InputStreamConvertible)value).fromInputStream(in);
         } catch (java.io.IOException ioe) {
            // An IOException from reading the stream is carried on as a DBClientException holding
            // its message.
            throw new DBClientException(
               "IOException on input stream conversion: "+ioe.getMessage()); 
         }  
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setBigDecimal() -- Sets a parameter to an BigDecimal value.
   **
   ******************************************************************************
   */

   public void setBigDecimal(int index, BigDecimal x) throws SQLException
   {
      try {
         // Each setter casts the factory's Value to the matching Convertible view; a Value that
         // does not implement that interface makes the cast throw ClassCastException.
         Value value = conn.factory().makeInstance("numeric");
         ((BigDecimalConvertible)value).fromBigDecimal(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setBinaryStream() -- Sets a parameter to an input binary stream.
   **
   ******************************************************************************
   */

   public void setBinaryStream(int index, InputStream in, int size) throws SQLException
   {
      try {
         // Same path as setAsciiStream, but into a blob Value; the size argument is again not
         // passed on.
         Value value = conn.factory().makeInstance("blob");
         try {
            ((InputStreamConvertible)value).fromInputStream(in);
         } catch (java.io.IOException ioe) {
            throw new DBClientException(
               "IOException on input stream conversion: "+ioe.getMessage()); 
         }  
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setBoolean() -- Sets a parameter to an boolean value.
   **
   ******************************************************************************
   */

   public void setBoolean(int index, boolean x) throws SQLException
   {
      try {
         // Booleans go through NumericConvertible.fromBoolean into the "boolean" type.
         Value value = conn.factory().makeInstance("boolean");
         ((NumericConvertible)value).fromBoolean(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setByte() -- Sets a parameter to an byte value.
   **
   ******************************************************************************
   */

   public void setByte(int index, byte x) throws SQLException
   {
      try {
         // A byte has no type of its own here: it widens to short and is stored as smallint, just
         // as setShort does, so (byte)-5 binds as smallint -5.
         Value value = conn.factory().makeInstance("smallint");
         ((NumericConvertible)value).fromShort(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setBytes() -- Sets a parameter to an array of bytes.
   **
   ******************************************************************************
   */

   public void setBytes(int index, byte [] x) throws SQLException
   {
      try {
         // The array is wrapped in a ByteArrayInputStream so the "byte" Value is filled through
         // the same fromInputStream path as the stream setters.
         Value value = conn.factory().makeInstance("byte");
         try {
            ((InputStreamConvertible)value).fromInputStream(new java.io.ByteArrayInputStream(x));
         } catch (java.io.IOException ioe) {
            throw new DBClientException(
               "IOException on input stream conversion: "+ioe.getMessage()); 
         }  
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setDate() -- Sets a parameter to an Date value.
   **
   ******************************************************************************
   */

   public void setDate(int index, Date x) throws SQLException
   {
      try {
         Value value = conn.factory().makeInstance("date");
         ((DateConvertible)value).fromDate(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setDouble() -- Sets a parameter to an double value.
   **
   ******************************************************************************
   */

   public void setDouble(int index, double x) throws SQLException
   {
      try {
         // "double precision" matches the objMap row for java.lang.Double, so setDouble and
         // setObject with a Double produce the same type.
         Value value = conn.factory().makeInstance("double precision");
         ((NumericConvertible)value).fromDouble(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setFloat() -- Sets a parameter to an float value.
   **
   ******************************************************************************
   */

   public void setFloat(int index, float x) throws SQLException
   {
      try {
         // setFloat asks for "float", while setObject with a java.lang.Float uses the "real" row
         // of objMap, so the two paths name different types.
         Value value = conn.factory().makeInstance("float");
         ((NumericConvertible)value).fromFloat(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setInt() -- Sets a parameter to an int value.
   **
   ******************************************************************************
   */

   public void setInt(int index, int x) throws SQLException
   {
      try {
         Value value = conn.factory().makeInstance("integer");
         ((NumericConvertible)value).fromInt(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setLong() -- Sets a parameter to an long value.
   **
   ******************************************************************************
   */

   public void setLong(int index, long x) throws SQLException
   {
      try {
         // A Java long is bound as int8, the same type objMap gives java.lang.Long.
         Value value = conn.factory().makeInstance("int8");
         ((NumericConvertible)value).fromLong(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setNull() -- Sets a parameter to a SQL typed NULL. 
   **
   ******************************************************************************
   */

   public void setNull(int index, int sqlType) throws SQLException
   {
      try {
         // JDBCTypes.getInternalName turns the java.sql.Types code into a factory type name, so
         // the NULL keeps a column type; nullify then marks that Value as NULL instead of giving
         // it data.
         Value value = conn.factory().makeInstance(JDBCTypes.getInternalName(sqlType));
         value.nullify();
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setObject() -- Sets the value of a parameter from an object.
   **
   ******************************************************************************
   */

   public void setObject(int index, Object obj) throws SQLException
   {
      // It's a Value, just set it.

      if (obj instanceof informix.api.Value) {
         // The caller's Value object itself is stored, so changing it before executing changes the
         // parameter the next execution sees.
         this.set(index,(Value)obj);
         return;
      }

      // If it's not a Value, try to map the object class to one of
      // the Value implementations.

      try {
         // Lookup is by exact class name against objMap; for example a java.sql.Timestamp finds
         // the "datetime" row and fromObject converts it. When no row matches, the loop ends and
         // the SQLException below reports the class name.
         String className = obj.getClass().getName();
         for(int i = 0; i < objMap.length; i++) {
            if (className.equals(objMap[i][0])) {
               Value value = conn.factory().makeInstance(objMap[i][1]);
               value.fromObject(obj);
               this.set(index,value);
               return;
            }
         }
      } catch (DBException e) {
         throw new JDBCException(e);
      }

      // Can't set the parameter.

      throw new SQLException("setObject() Object parameter of class "+obj.getClass().getName()+
         " not derived from informix.api.Value or a class mapped by JDBC");
   }

   /******************************************************************************
   **
   **  setObject() -- Sets the value of a parameter with conversion to a specified
   **                 SQL type.
   **
   ******************************************************************************
   */

   public void setObject(int index, Object obj, int sqlType) throws SQLException
   { 
      try {
         // Here the type comes from sqlType rather than from the object's class, so any object
         // that the chosen Value's fromObject accepts can be bound, not only the classes listed in
         // objMap.
         Value value = conn.factory().makeInstance(JDBCTypes.getInternalName(sqlType));
         value.fromObject(obj);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setObject() -- Sets the value of a parameter with conversion to a specified
   **                 SQL type.
   **
   ******************************************************************************
   */

   public void setObject(int index, Object obj, int sqlType, int scale) throws SQLException
   {
      // The scale argument is dropped; the call is identical to the three-argument form.
      setObject(index,obj,sqlType);
   }

   /******************************************************************************
   **
   **  setShort() -- Sets a parameter to a Short value.
   **
   ******************************************************************************
   */

   public void setShort(int index, short x) throws SQLException
   {
      try {
         Value value = conn.factory().makeInstance("smallint");
         ((NumericConvertible)value).fromShort(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setString() -- Sets a parameter to an lvarchar value.
   **
   ******************************************************************************
   */

   public void setString(int index, String s) throws SQLException
   {
      try {
         // setString uses "lvarchar", whereas setObject with a String uses the "varchar" row of
         // objMap.
         Value value = conn.factory().makeInstance("lvarchar");
         value.fromString(s);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setTime() -- Sets a parameter to a SQL Time value.
   **
   ******************************************************************************
   */

   public void setTime(int index, Time x) throws SQLException
   {

      try {
         // A Time is bound as a datetime Value via TimeConvertible, the same factory type that
         // setTimestamp fills via TimestampConvertible.
         Value value = conn.factory().makeInstance("datetime");
         ((TimeConvertible)value).fromTime(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setTimestamp() -- Sets a parameter to a SQL Timestamp value.
   **
   ******************************************************************************
   */

   public void setTimestamp(int index, Timestamp x) throws SQLException
   {
      try {
         Value value = conn.factory().makeInstance("datetime");
         ((TimestampConvertible)value).fromTimestamp(x);
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }

   /******************************************************************************
   **
   **  setUnicodeStream() -- Sets a parameter to a Unicode input stream.
   **
   ******************************************************************************
   */

   public void setUnicodeStream(int index, InputStream in, int size) throws SQLException
   {
      try {
         // Same as setAsciiStream: a clob filled from the stream, with the size argument not used.
         Value value = conn.factory().makeInstance("clob");
         try {
            ((InputStreamConvertible)value).fromInputStream(in);
         } catch (java.io.IOException ioe) {
            throw new DBClientException(
               "IOException on input stream conversion: "+ioe.getMessage()); 
         }  
         this.set(index,value);
      } catch (DBException e) {
         throw new JDBCException(e);
      }
   }
   // Methods added to java.sql after JDBC 1; none is supported.
   public void addBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setRef(int parameterIndex, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setBlob(int parameterIndex, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setClob(int parameterIndex, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setArray(int parameterIndex, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   /**
    * No result metadata is offered before execution; after executeQuery, JDBCResultSet.getMetaData
    * describes the columns when a cursor or query backs the SQL.
    */
   public ResultSetMetaData getMetaData() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setURL(int parameterIndex, URL x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public ParameterMetaData getParameterMetaData() throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setRowId(int parameterIndex, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setNString(int parameterIndex, String value) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setNClob(int parameterIndex, NClob value) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setClob(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setClob(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException { throw new SQLFeatureNotSupportedException(); }
   public void setNClob(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }

} // End of class JDBCPreparedStatement
