/*
 * Supplies the column-reading half of a JDBC result set over rows from the informix.api layer,
 * while subclasses supply next, close and getCursorName and keep currrow pointing at the current
 * row. Every typed getter goes through getValue, which checks the 1-based position against that
 * row, records the fetched Value in currval for wasNull, and returns it. The getter then casts it
 * to the matching conversion interface and maps conversion or cast failures to SQLException.
 * Name-based getters first turn the name into an index with findColumn. Warnings arriving through
 * the WarningCallback are stacked until getWarnings hands them out and empties the stack, while
 * errors are rethrown at once.
 */
package informix.api.jdbc;

import informix.api.BigDecimalConvertible;
import informix.api.DBConversionException;
import informix.api.DBException;
import informix.api.DateConvertible;
import informix.api.ErrorManaged;
import informix.api.InputStreamConvertible;
import informix.api.NumericConvertible;
import informix.api.Row;
import informix.api.RowTypeInfo;
import informix.api.TimeConvertible;
import informix.api.TimestampConvertible;
import informix.api.Value;
import informix.api.WarningCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.util.Stack;

/*
 * Implements the basic methods of a JDBC result set.
 */
abstract class JDBCResultSetAPI implements ResultSet, WarningCallback {
    /**
     * The row every getter reads from, null until a subclass makes a row current; findColumn,
     * getMetaData and getValue each reject a null row with an SQLException.
     */
    Row currrow;
    /**
     * Value fetched by the most recent successful getValue call, so wasNull answers about the last
     * getter; findColumn leaves it alone, and it starts null.
     */
    Value currval;
    /**
     * Warnings pushed by the Warning callback, newest on top; the raw Stack holds DBException
     * objects, which getWarnings casts back on pop.
     */
    Stack warnings;
   
// Method abstract: next, move this object to its next row.
   public abstract boolean next() throws SQLException;

// Method: close, close this object.
   public abstract void close() throws SQLException;

// Method: CursorName, the cursor name for this object.
  public abstract String getCursorName() throws SQLException;

  /**
   * Only the warning stack is created here; currrow and currval stay null until a subclass moves
   * to a row, so getters called first throw "No rows recieved yet".
   */
  JDBCResultSetAPI()
  {
	warnings = new Stack();
  }

    /**
     * Pending warnings are dropped without being reported, so getWarnings returns null until a new
     * warning is pushed.
     */
    public void clearWarnings() throws SQLException {
	warnings.removeAllElements();
}

/**
 * Error callback that never absorbs a failure: it rethrows the DBException it is given, so the
 * error reaches the code that triggered it and the boolean result is never produced.
 */
public boolean error(String s, ErrorManaged e, Object o, DBException ee)
  throws DBException {
	throw ee;
}
/**
 * Maps a column name to the 1-based index every positional getter expects; a current row is needed
 * because the names come from that row.
 */
public int findColumn(String columnName) throws SQLException {
	if (currrow == null) throw new SQLException(
		"No active row");
	// Names are lowercased before lookup, so matching ignores the caller's case; columnPosition is
	// 0-based with -1 for absent. In-memory rows have no row type but hold their names.
	int ret= -1;
	// In-memory rows are scanned in order and the loop stops at the first match, so with duplicate
	// names the lowest position wins.
	if (currrow instanceof JDBCRowDummy) {
		String[] names = ((JDBCRowDummy)currrow).columnNames;
		for (int i = 0; i < names.length && ret == -1; i++)
			if (names[i].equalsIgnoreCase(columnName)) ret = i;
	} else ret= ((RowTypeInfo)currrow.typeInfo()).columnPosition
		(columnName.toLowerCase());
	// A missing name reports the lowercased form, so asking for "Price" when absent gives "Column
	// price not found".
	if (ret == -1){
		throw new SQLException("Column "+columnName.toLowerCase()
			+" not found");
	}
	// Turns the 0-based position into JDBC's 1-based index, so a match at position 0 returns 1.
	return ret+1;
}
/**
 * Hands back the column's own stream when its Value implements InputStreamConvertible, null for
 * SQL NULL, and otherwise an SQLException naming the column's type; the binary and Unicode
 * variants reach this same path, so all three return the same bytes with no character conversion.
 */
public InputStream getAsciiStream(int position) throws SQLException {
	InputStream obj = null;
	try {
		Value val = getValue(position);
		if(val.isNull()) return null;
		if (val instanceof InputStreamConvertible) 
		  return ((InputStreamConvertible)val).toInputStream();
		else throw new SQLException("Column "+position+
				" of type "+val.typeInfo().name()+
				" cannot be retrieved as an InputStream");
	} catch(DBConversionException dbe){
		// A conversion failure inside the value becomes an SQLException whose text carries the
		// original exception's text.
		throw new SQLException("Illegal conversion: "+dbe);
	} catch(ClassCastException e){
		throw new SQLException("Illegal conversion: "+e);
	}
}
/**
 * Name lookup happens first, so an unknown name fails in findColumn before any value is read.
 */
public InputStream getAsciiStream(String columnName) throws SQLException {
		return getAsciiStream(findColumn(columnName));
	}

// Method: getBigDecimal, get big decimal value of column
   public BigDecimal getBigDecimal(int position, int scale) throws
	SQLException {
	// The column must implement BigDecimalConvertible, otherwise the cast fails and the caller
	// sees "Illegal conversion"; a negative scale rounds left of the point, so 1234 at scale -2
	// gives 1.2E+3.
	BigDecimal val = null;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return null;
		val = ((BigDecimalConvertible)value).toBigDecimal();
		// Rounds half up when digits would be lost (1.25 at scale 1 gives 1.3).
		val = val.setScale(scale, java.math.RoundingMode.HALF_UP);

	} catch(DBException e) {
		// Database errors from the conversion are wrapped in JDBCException with the original
		// DBException passed along.
		throw new JDBCException(e);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return val;
}
	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		return getBigDecimal(findColumn(columnName), scale);
	}
	/**
	 * Binary reads take the ascii path unchanged, so the same InputStreamConvertible rule and null
	 * handling apply.
	 */
	public InputStream getBinaryStream(int colIndex) throws SQLException 
	{ return getAsciiStream(colIndex); }
	public InputStream getBinaryStream(String columnName) throws SQLException 
	{ return getBinaryStream(findColumn(columnName)); }
// Method: getBoolean, get boolean value for column
   public boolean getBoolean(int position) throws SQLException {
	// SQL NULL yields false, the same as a stored false, so callers must ask wasNull to tell them
	// apart; only NumericConvertible values can be read this way.
	boolean val = false;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return false;
		val = ((NumericConvertible)value).toBoolean();

	} catch(DBException e) {
		throw new JDBCException(e);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return val;
}
	public boolean getBoolean(String columnName) throws SQLException {
		return getBoolean(findColumn(columnName));
	}
	public byte getByte(int position) throws SQLException {
          // The narrowing cast keeps only the low 8 bits of the int, so 300 reads as 44 and 200
          // reads as -56.
          byte val = 0;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return 0;
		// Read as int, narrowed to a byte.
		val = (byte)((NumericConvertible)value).toInt(); 
	} catch(DBException e) {
		throw new JDBCException(e);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return val;
	}
	public byte getByte(String columnName) throws SQLException {
		return getByte(findColumn(columnName)); 
	}

	// Method: getBytes, return column value as array of bytes
	public byte[] getBytes(int position) throws SQLException {
	// Returns null for SQL NULL, otherwise the column's whole stream copied into a new array whose
	// length equals the bytes actually read.
	byte[] val = null;
	try {
		Object value = getValue(position);
		// A value whose text is "NULL" is also treated as null, matching getString and wasNull.
		if (((Value)value).isNull() || ((Value)value).toString().equals("NULL")) return null;
                // Only InputStreamConvertible values have a byte form; any other type ends in the
                // ClassCastException handler as "Illegal conversion".
                InputStream blobstuff = ((InputStreamConvertible) value).toInputStream();
                // Read to the end of the stream, whatever available() says, then closed.
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // If each read fills the buffer, a 20000-byte value takes reads of 8192, 8192 and
                // 3616 bytes before read returns -1 and the loop ends.
                for (int n; (n = blobstuff.read(buf)) > 0; ) out.write(buf, 0, n);
                blobstuff.close();
                val = out.toByteArray();
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	} catch(DBConversionException e) {
		// Conversion and I/O failures keep only their message text in the new SQLException.
		throw new SQLException(e.getMessage());
	} catch(IOException e) {
		throw new SQLException(e.getMessage());
	}
	return val;
}
	public byte[] getBytes(String columnName) throws SQLException {
		return getBytes(findColumn(columnName));
	}

// Method: getDate, get date value of current row 
   public Date getDate(int position) throws SQLException {
   	// Declared outside the try so the ClassCastException handler can still name the class of the
   	// value that was read.
   	Value value = null;
	Date val = null;
	try {
		value = getValue(position);
		if (value.isNull()) return null;
		val = ((DateConvertible)value).toDate();
	} catch(DBException e) {
		throw new JDBCException(e);
	} catch (ClassCastException e) {
		// The message names the value's actual class, so a column whose value lacks
		// DateConvertible reports which class could not become a java.sql.Date.
		throw new SQLException("Illegal conversion: cannot convert " +
		"object of class "+value.getClass().getName() + " to "
		+"java.sql.Date");
	}
	return val;
   }
	public Date getDate(String columnName) throws SQLException {
		return getDate(findColumn(columnName));
	}
// Method: getDouble, get double value of column
   public double getDouble(int position) throws SQLException {
	// SQL NULL yields 0.0; use wasNull to tell it from a stored zero.
	double val = 0.0;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return 0.0;
		// Both a failed conversion and a value that is not NumericConvertible end as a bare
		// "Illegal conversion" without the underlying message, unlike most getters here, which
		// wrap DBException in JDBCException.
		val = ((NumericConvertible)value).toDouble();

	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	} catch(DBConversionException ee) {
		throw new SQLException("Illegal conversion");
	}
	return val;
}
	public double getDouble(String columnName) throws SQLException {
		return getDouble(findColumn(columnName));
	}
// Method: getFloat, get float value of current row
   public float getFloat(int position) throws SQLException {
	// Read as a double and then narrowed, so precision drops to about seven significant digits and
	// magnitudes beyond float range, such as 1e39, become infinity.
	float val = (float) 0.0;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return (float)0.0;
		val = (float)((NumericConvertible)value).toDouble();
	} catch(DBException e) {
		throw new JDBCException(e);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return val;
}
	public float getFloat(String columnName) throws SQLException {
		return getFloat(findColumn(columnName));
	}

// Method: getInt, get integer value of column
   public int getInt(int position) throws SQLException {
	// SQL NULL yields 0; wasNull separates it from a stored zero.
	int val = 0;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return 0;
		val = ((NumericConvertible)value).toInt();

	} catch(DBException e) {
		throw new JDBCException(e);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return val;
}
	public int getInt(String columnName) throws SQLException {
		return getInt(findColumn(columnName));
	}
// Method: getLong, get long value of current row
   public long getLong(int position) throws SQLException {
	// Same path as getInt but through toLong, so values wider than 32 bits arrive intact.
	long val = 0;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return 0;
		val = ((NumericConvertible)value).toLong();

	} catch(DBException e) {
		throw new JDBCException(e);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return val;
   }
	public long getLong(String columnName) throws SQLException {
		return getLong(findColumn(columnName));
	}
	
/**
  * Retrieves the number, types and properties of the columns of this result set. 
  */
	public ResultSetMetaData getMetaData() throws SQLException {
		// Needs a current row because column types are taken from it; each call builds a new
		// JDBCResultSetMetaData over the row's RowTypeInfo.
		if (currrow == null) throw new SQLException(
				"No rows retrieved yet");
		return new JDBCResultSetMetaData((RowTypeInfo)currrow.typeInfo());
	}

// Method: getNumeric, get numeric value of the current row
   public double getNumeric(int position) throws SQLException {
	// Same double conversion as getDouble, except that database errors are wrapped in
	// JDBCException instead of being reduced to "Illegal conversion".
	double val = 0.0;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return 0.0;
		val = ((NumericConvertible)value).toDouble();

	} catch(DBException e) {
		throw new JDBCException(e);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return val;
   }

	/**
	 * Returns the driver's Value object itself rather than a converted Java type, so callers cast
	 * it to a conversion interface to get data out.
	 */
	public Object getObject(int i) throws SQLException {
		if (currrow == null) throw new SQLException(
					"No rows recieved yet");
		return getValue(i);
   }
	/**
	 * Goes through findColumn and then getValue directly, so it also sets currval for wasNull.
	 */
	public Object getObject(String columnName) throws SQLException {
   		return getValue(findColumn(columnName));
	}
	public short getShort(int colIndex) throws SQLException {
	// Uses the value's own toShort conversion; SQL NULL yields 0.
	short vals = 0;
	try {
		Object value = getValue(colIndex);
		if (((Value)value).isNull()) return 0;
		vals = ((NumericConvertible)value).toShort();
	} catch(DBException e) {
		throw new JDBCException(e);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return vals;
	}
	public short getShort(String columnName) throws SQLException {
		return getShort(findColumn(columnName));
	}

	/**
	 * Any Value can be read as text because toString is used, so there is no conversion check and
	 * no try block; failures come only from getValue.
	 */
	public String getString(int position) throws SQLException {
		String val = null; Object value=null;
		value = getValue(position);
		if (((Value)value).isNull()) return null;
		val = value.toString();
		// A value whose text is exactly "NULL" is reported as null, consistent with getBytes and
		// wasNull.
		if (val.equals("NULL")) val=null;
		return val;
   }
	public String getString(String columnName) throws SQLException {
   		return getString(findColumn(columnName));
	}

	// Method: getTime, get time value of current row
	public Time getTime(int position) throws SQLException {
		// Declared outside the try so the ClassCastException handler can name the class that could
		// not become a java.sql.Time.
		Value value = null;
		Time val = null;
	try {
		value = getValue(position);
		if (value.isNull()) 
                        return null;
		val = ((TimeConvertible)value).toTime();
	} catch(DBException e) {
		throw new JDBCException(e);
	} catch (ClassCastException e) {
		throw new SQLException("Illegal conversion: cannot convert " +
		"object of class "+value.getClass().getName() + " to "
		+"java.sql.Time");
	}
	return val;
}

	public Time getTime(String columnName) throws SQLException {
		return getTime(findColumn(columnName)); }
// Method: getTimestamp, get timestamp value
	public Timestamp getTimestamp(int position) throws SQLException {
	// The column must implement TimestampConvertible; SQL NULL yields null.
	Timestamp val = null;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return null;
		val = ((TimestampConvertible)value).toTimestamp();
	} catch(DBException e) {
		throw new JDBCException(e);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return val;
}

		public Timestamp getTimestamp(String columnName) throws SQLException {
			return getTimestamp(findColumn(columnName));
		}

	/**
	 * The deprecated Unicode stream is served by the ascii path, so it returns the column's raw
	 * stream unchanged.
	 */
	@SuppressWarnings("deprecation")
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		return getAsciiStream(columnIndex);
	}
	public InputStream getUnicodeStream(String columnName) throws SQLException {
			return getUnicodeStream(findColumn(columnName));
	}

	/**
	 * Single entry point for column access: checks for a current row, accepts positions 1 through
	 * numColumns and reads the 0-based column, so with 3 columns position 3 reads column(2) while
	 * 0 or 4 throws "column index out of bounds".
	 */
	Value getValue(int position) throws SQLException {
		try {
			if (currrow == null) throw new SQLException(
						"No rows recieved yet");
			if (position < 1 || position > currrow.numColumns())
				throw new SQLException(
				"column index out of bounds. column "+
				position);
			// currval changes only when the read succeeds, so after a failed call wasNull still
			// describes the previous successful read.
			currval = currrow.column(position-1);
		} catch(DBException e) {
			throw new JDBCException(e);
		}
	return currval;
   }

/**
  * Retrieves the warnings reported on this result set, chained to the
  * first returned SQLWarning object.
  * The collected warnings are consumed by this call.
  * This call returns null if no warnings were reported.
  */
public SQLWarning getWarnings() throws SQLException {
	// The first pop is the newest warning and each later one is passed to setNextWarning, which
	// appends to the end of the chain, so pushes A, B, C come back as C then B then A.
	SQLWarning swarn,nwarn=null;
	if (!warnings.empty()) {
		swarn = new SQLWarning(((DBException)warnings.pop()).getMessage());
		while (!warnings.empty()) {
		 DBException dbwarn = (DBException)warnings.pop();
		 nwarn = new SQLWarning(dbwarn.getMessage());
		 swarn.setNextWarning(nwarn);
		}
	// The stack is empty by now, so each warning is reported once.
	return swarn;
	} else return nwarn;
}

/**
 * Warning callback that stores the DBException for a later getWarnings and always returns true.
 */
public boolean Warning(String s, ErrorManaged e, Object o, DBException ee) {
	warnings.push(ee);
	return true;
}

	/**
	 * Answers for the last successful getValue call: true when nothing has been read yet, when the
	 * value is SQL NULL, or when its text is "NULL".
	 */
	public boolean wasNull() throws SQLException {
		boolean retval = false;
		if (currval == null) retval = true;
		else if (currval.isNull()) retval=true;
		else if (currval.toString().equals("NULL")) retval = true;
		return retval;
    }
	// Methods added to java.sql after JDBC 1; none is supported.
	public Reader getCharacterStream(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Reader getCharacterStream(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isBeforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isAfterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void beforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void afterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean first() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean last() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean absolute(int row) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean relative(int rows) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean previous() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setFetchDirection(int direction) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getFetchDirection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setFetchSize(int rows) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getFetchSize() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getConcurrency() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean rowUpdated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean rowInserted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean rowDeleted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNull(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBoolean(int columnIndex, boolean x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateByte(int columnIndex, byte x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateShort(int columnIndex, short x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateInt(int columnIndex, int x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateLong(int columnIndex, long x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateFloat(int columnIndex, float x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDouble(int columnIndex, double x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateString(int columnIndex, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBytes(int columnIndex, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDate(int columnIndex, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTime(int columnIndex, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(int columnIndex, Object x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNull(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBoolean(String columnLabel, boolean x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateByte(String columnLabel, byte x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateShort(String columnLabel, short x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateInt(String columnLabel, int x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateLong(String columnLabel, long x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateFloat(String columnLabel, float x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDouble(String columnLabel, double x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateString(String columnLabel, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBytes(String columnLabel, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDate(String columnLabel, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTime(String columnLabel, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(String columnLabel, Object x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void insertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void deleteRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void refreshRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void cancelRowUpdates() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void moveToInsertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void moveToCurrentRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Statement getStatement() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Ref getRef(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Blob getBlob(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Clob getClob(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Array getArray(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Ref getRef(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Blob getBlob(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Clob getClob(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Array getArray(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Date getDate(int columnIndex, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Date getDate(String columnLabel, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Time getTime(int columnIndex, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Time getTime(String columnLabel, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public URL getURL(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public URL getURL(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRef(int columnIndex, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRef(String columnLabel, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(int columnIndex, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(String columnLabel, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(int columnIndex, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(String columnLabel, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateArray(int columnIndex, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateArray(String columnLabel, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public RowId getRowId(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public RowId getRowId(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRowId(int columnIndex, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRowId(String columnLabel, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int getHoldability() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isClosed() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNString(int columnIndex, String nString) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNString(String columnLabel, String nString) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(int columnIndex, NClob nClob) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(String columnLabel, NClob nClob) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public NClob getNClob(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public NClob getNClob(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public SQLXML getSQLXML(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public SQLXML getSQLXML(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getNString(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getNString(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Reader getNCharacterStream(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Reader getNCharacterStream(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(int columnIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(String columnLabel, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(int columnIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(String columnLabel, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Always throws, in line with isWrapperFor, which returns false for every interface.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLException("Not a wrapper for " + iface.getName()); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return false; }

}
