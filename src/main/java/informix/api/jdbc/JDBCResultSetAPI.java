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
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Stack;

/*
 * Implements the basic methods of a JDBC result set.
 */
abstract class JDBCResultSetAPI implements ResultSet, WarningCallback {
    /**
     * Row the getters read from; every getter fails with "No active row" or "No rows recieved yet"
     * while this is null.
     */
    Row currrow;
    /**
     * Set by every getValue call and read by wasNull, so wasNull reflects the last column fetched
     * by any getter.
     */
    Value currval;
    /**
     * Warnings pushed by Warning; getWarnings empties the stack.
     */
    Stack warnings;
   
// Method abstract: next, move this object to its next row.
   public abstract boolean next() throws SQLException;

// Method: close, close this object.
   public abstract void close() throws SQLException;

// Method: CursorName, the cursor name for this object.
  public abstract String getCursorName() throws SQLException;

  JDBCResultSetAPI()
  {
	// Starts empty, so getWarnings returns null until a warning is pushed.
	warnings = new Stack();
  }

    public void clearWarnings() throws SQLException {
	warnings.removeAllElements();
}

/**
 * Never returns normally: any error reported through this callback is rethrown to the caller.
 */
public boolean error(String s, ErrorManaged e, Object o, DBException ee)
  throws DBException {
	throw ee;
}
public int findColumn(String columnName) throws SQLException {
	if (currrow == null) throw new SQLException(
		"No active row");
	// Names are lowercased before lookup, so matching ignores the caller's case; columnPosition is
	// 0-based with -1 for absent.
	int ret= ((RowTypeInfo)currrow.typeInfo()).columnPosition
		(columnName.toLowerCase());
	if (ret == -1){
		throw new SQLException("Column "+columnName.toLowerCase()
			+" not found");
	}
	// JDBC columns are 1-based, so internal position 0 is returned as column 1.
	return ret+1;
}
public InputStream getAsciiStream(int position) throws SQLException {
	InputStream obj = null;
	try {
		Value val = getValue(position);
		if(val.isNull()) return null;
		// Only values that can become streams succeed; any other type fails with a message naming
		// the column and type name.
		if (val instanceof InputStreamConvertible) 
		  return ((InputStreamConvertible)val).toInputStream();
		else throw new SQLException("Column "+position+
				" of type "+((Value)val).typeInfo().name()+
				" cannot be retrieved as an InputStream");
	} catch(DBConversionException dbe){
		throw new SQLException("Illegal conversion: "+dbe);
	} catch(ClassCastException e){
		throw new SQLException("Illegal conversion: "+e);
	}
}
public InputStream getAsciiStream(String columnName) throws SQLException {
		return getAsciiStream(findColumn(columnName));
	}

// Method: getBigDecimal, get big decimal value of column
   public BigDecimal getBigDecimal(int position, int scale) throws
	SQLException {
	BigDecimal val = null;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return null;
		val = ((BigDecimalConvertible)value).toBigDecimal();
		// setScale without a rounding mode throws ArithmeticException when digits would be lost
		// (1.25 at scale 1). That exception is not caught here and reaches the caller as is.
		val = val.setScale(scale);

	} catch(DBException e) {
		throw new JDBCException(e);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return val;
}
	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		return getBigDecimal(findColumn(columnName), scale);
	}
	public InputStream getBinaryStream(int colIndex) throws SQLException 
	{ return getAsciiStream(colIndex); }
	public InputStream getBinaryStream(String columnName) throws SQLException 
	{ return getBinaryStream(findColumn(columnName)); }
// Method: getBoolean, get boolean value for column
   public boolean getBoolean(int position) throws SQLException {
	boolean val = false;
	try {
		Object value = getValue(position);
		// Primitive getters return false or 0 for SQL null; callers tell null from a real zero
		// with wasNull.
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
          byte[] val = {0,1};
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return 0;
		// Returns the first byte of the value's string form in the platform charset, not a numeric
		// conversion.
		val = value.toString().getBytes(); 
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	}
	return val[0];
	}
	public byte getByte(String columnName) throws SQLException {
		return getByte(findColumn(columnName)); 
	}

	// Method: getBytes, return column value as array of bytes
	public byte[] getBytes(int position) throws SQLException {
	byte[] val = null;
	try {
		Object value = getValue(position);
		// A value whose string form is "NULL" is treated as SQL null, matching getString and
		// wasNull.
		if (((Value)value).isNull() || ((Value)value).toString().equals("NULL")) return null;
                InputStream blobstuff = ((InputStreamConvertible) value).toInputStream();
                // The buffer is sized from available() and filled by a single read.
                val = new byte[blobstuff.available()];
                blobstuff.read(val);
	} catch(ClassCastException e) {
		throw new SQLException("Illegal conversion");
	} catch(DBConversionException e) {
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
   	Value value = null;
	Date val = null;
	try {
		// value is declared outside the try so the ClassCastException message can name its class.
		value = getValue(position);
		if (((Value)value).isNull()) return null;
		val = ((DateConvertible)value).toDate();
	} catch(DBException e) {
		throw new JDBCException(e);
	} catch (ClassCastException e) {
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
	double val = 0.0;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return 0.0;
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
	float val = (float) 0.0;
	try {
		Object value = getValue(position);
		if (((Value)value).isNull()) return (float)0.0;
		// Narrowed from double, so values outside float range become infinity.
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
		if (currrow == null) throw new SQLException(
				"No rows retrieved yet");
		// Metadata comes from the current row's type, so it is unavailable before a row is
		// current.
		return new JDBCResultSetMetaData((RowTypeInfo)currrow.typeInfo());
	}

// Method: getNumeric, get numeric value of the current row
   public double getNumeric(int position) throws SQLException {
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

	public Object getObject(int i) throws SQLException {
		if (currrow == null) throw new SQLException(
					"No rows recieved yet");
		// Returns the internal Value itself rather than a converted Java object.
		return getValue(i);
   }
	public Object getObject(String columnName) throws SQLException {
   		return getValue(findColumn(columnName));
	}
	public short getShort(int colIndex) throws SQLException {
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

	public String getString(int position) throws SQLException {
		String val = null; Object value=null;
		value = getValue(position);
		if (((Value)value).isNull()) return null;
		val = value.toString();
		// The literal string "NULL" also maps to null, consistent with wasNull.
		if (val.equals("NULL")) val=null;
		return val;
   }
	public String getString(String columnName) throws SQLException {
   		return getString(findColumn(columnName));
	}

	// Method: getTime, get time value of current row
	public Time getTime(int position) throws SQLException {
		Value value = null;
		Time val = null;
	try {
		value = getValue(position);
		if (((Value)value).isNull()) 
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

	@SuppressWarnings("deprecation")
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		return getAsciiStream(columnIndex);
	}
	public InputStream getUnicodeStream(String columnName) throws SQLException {
			return getUnicodeStream(findColumn(columnName));
	}

	Value getValue(int position) throws SQLException {
		try {
			if (currrow == null) throw new SQLException(
						"No rows recieved yet");
			// Accepts 1..numColumns and converts to the row's 0-based index; out-of-range
			// positions fail before currval changes.
			if (position < 1 || position > currrow.numColumns())
				throw new SQLException(
				"column index out of bounds. column "+
				position);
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
	SQLWarning swarn,nwarn=null;
	// Warnings are popped, so the chain runs newest first and the stack is left empty; with no
	// warnings this returns null.
	if (!warnings.empty()) {
		swarn = new SQLWarning(((DBException)warnings.pop()).getMessage());
		while (!warnings.empty()) {
		 DBException dbwarn = (DBException)warnings.pop();
		 nwarn = new SQLWarning(dbwarn.getMessage());
		 // setNextWarning appends at the end of the chain, so each popped warning follows the
		 // previous one.
		 swarn.setNextWarning(nwarn);
		}
	return swarn;
	} else return nwarn;
}

/**
 * Collects warnings instead of throwing; returning true lets the caller continue.
 */
public boolean Warning(String s, ErrorManaged e, Object o, DBException ee) {
	warnings.push(ee);
	return true;
}

	public boolean wasNull() throws SQLException {
		boolean retval = false;
		// True also when no column has been fetched yet, and when the string form is "NULL".
		if (currval == null) retval = true;
		else if (currval.isNull()) retval=true;
		else if (currval.toString().equals("NULL")) retval = true;
		return retval;
    }

}
