package informix.api.jdbc;

import informix.api.BaseTypeInfo;
import informix.api.RowTypeInfo;
import informix.api.TypeInfo;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

class JDBCResultSetMetaData implements ResultSetMetaData {
	RowTypeInfo typeInfo;

	JDBCResultSetMetaData(RowTypeInfo typeInfo)
	{this.typeInfo = typeInfo;}

	private void checkColumnIndex(int col) throws
	    SQLException {
		// Columns are 1-based, from 1 to getColumnCount().
		if (col < 1 || col > getColumnCount()) throw
		    new SQLException("Invalid column index");
		}

/**
  * Retrieves the designated column's table's catalog name.
  * Always returns an empty string.
  */
	public String getCatalogName(int col) throws SQLException {
		checkColumnIndex(col);
		// Catalog, schema and table names are always empty strings.
		return "";
	}

	/**
   * Retrieves the number of columns in this ResultSet object. 
   */			
	public int getColumnCount() throws SQLException { return
		typeInfo.columnCount(); }

/**
  * Retrieves the designated column's max standard width, in chars. 
  */
	public int getColumnDisplaySize(int col) throws SQLException { 
		checkColumnIndex(col);
		BaseTypeInfo tinfo;
		TypeInfo type;
		// Type lists are 0-based while col is 1-based.
		type =  typeInfo.columnType(col-1);
		int retval = -1, length = -1;
		// Non-base types and type names not listed below give -1.
		if (type instanceof BaseTypeInfo) {
		    tinfo = (BaseTypeInfo)type;
		    length = tinfo.maxLength();
		    String tval = tinfo.name();
		    // Names are matched exactly and case-sensitively. Integer types allow for a sign
		    // (smallint 6, integer 11, int8 20).
		    if (tval.equals("int8")) retval=20;
		    else if (tval.equals("blob")) retval=length*2;
		    else if (tval.equals("smallint")) retval=6;
		    else if (tval.equals("char")) retval=length;
		    else if (tval.equals("date")) retval=10;
		    else if (tval.equals("decimal")) retval=length+2;
		    else if (tval.equals("float")) retval=22;
		    else if (tval.equals("double precision")) retval=22;
		    else if (tval.equals("real")) retval=13;
		    else if (tval.equals("smallfloat")) retval=13;
		    else if (tval.equals("integer")) retval=11;
		    else if (tval.equals("lvarchar")) retval=length;
		    else if (tval.equals("numeric")) retval=length+2;
		    else if (tval.equals("time")) retval=8;
		    else if (tval.equals("datetime")) retval=23;
		    else if (tval.equals("varchar")) retval=length;
		    else if (tval.equals("boolean")) retval=1;
		    else if (tval.equals("serial")) retval=10;
		    else if (tval.equals("serial8")) retval=20;
		    else if (tval.equals("interval")) retval=17;
		}
		return retval;
	}

/**
  * Retrieves the designated column's label, a display name 
  * that may be used in printouts,menus, etc. 
  */
	public String getColumnLabel(int col) throws SQLException {
		checkColumnIndex(col);
		return typeInfo.columnName(col-1);
	}

/**
  * Retrieves the designated column's name. 
  */
	public String getColumnName(int col) throws SQLException {
		checkColumnIndex(col);
		return typeInfo.columnName(col-1);
	}

/**
  * Retrieves the designated column's SQL type.
  */
	public int getColumnType(int col) throws SQLException {
		checkColumnIndex(col);
		return JDBCTypes.getSQLType(typeInfo.columnType(col-1));
	}	
/**
  * Retrieves the designated column's data source specific type 
  * name as a String
  */
	public String getColumnTypeName(int col) throws SQLException {
		checkColumnIndex(col);
		return typeInfo.columnType(col-1).name();
	}

/**
  * Retrieves the designated column's number of decimal digits.
  */
	public int getPrecision(int col) throws SQLException {
		checkColumnIndex(col);
		// Non-base types report -1 for precision and scale.
		if (typeInfo.columnType(col-1) instanceof BaseTypeInfo)
		return ((BaseTypeInfo)typeInfo.columnType(col-1)).precision();
		else return -1;
	}

/**
  * Retrieves the designated column's number of
  * digits to right of the decimal point. 
  */
	public int getScale(int col) throws SQLException {
		checkColumnIndex(col);
		if (typeInfo.columnType(col-1) instanceof BaseTypeInfo)
			return ((BaseTypeInfo)typeInfo.columnType(col-1)).scale();
		else return -1;
	}

/**
  * Retrieves the designated column's schema name. 
  */
	public String getSchemaName(int col) throws SQLException {
		checkColumnIndex(col);
		return "";
	}

/**
  * Retrieves the designated column's table name. 
  */
	public String getTableName(int col) throws SQLException
	{ checkColumnIndex(col); return ""; }

/**
  * Indicates whether the designated column is automatically numbered, 
  * thus read-only. 
  */
	public boolean isAutoIncrement(int col) throws SQLException
	{ checkColumnIndex(col); return false;  }

/**
  * Indicates whether a column's case matters. 
  */
	public boolean isCaseSensitive(int col) throws SQLException
	{ checkColumnIndex(col); return true; }

/**
  * Indicates whether the designated column is a cash value. 
  */
	public boolean isCurrency(int col) throws SQLException {
		checkColumnIndex(col);
		// True only for the exact type name "money".
		return typeInfo.columnType(col-1).name().equals("money");
	}

/**
  * Indicates whether a write on the designated column will definitely succeed. 
  */	
	public boolean isDefinitelyWritable(int col) throws SQLException
	{ checkColumnIndex(col); return false;  }

/**
  * Indicates the nullability of values in the designated column. 
  * Returns:the nullability status of the given column; one of columnNoNulls
  * or columnNullable
  */

	public int isNullable(int col) throws SQLException {
		checkColumnIndex(col);
		// Built only from the type's nullable flag; columnUnknown is never returned.
		return typeInfo.columnType(col-1).nullable() ? 
		    ResultSetMetaData.columnNullable : 
		    ResultSetMetaData.columnNoNulls;

	}
/**
  * Indicates whether the designated column is definitely not writable. 
  */
	public boolean isReadOnly(int col) throws SQLException
	{ checkColumnIndex(col); return false; }

/**
  * Indicates whether the designated column can be used in a Where clause. 
  */
	public boolean isSearchable(int col) throws SQLException
	{ checkColumnIndex(col); return true; }

/**
  * Indicates whether values in the designated column are signed numbers. 
  */	
	public boolean isSigned(int col) throws SQLException {
		checkColumnIndex(col);
		TypeInfo type;
		type =  typeInfo.columnType(col-1);
		boolean retval = false;
		if (type instanceof BaseTypeInfo) {
		    String tval = type.name();
		    // Type names not listed here, and non-base types, report unsigned.
		    if (tval.equals("int8")) retval=true;
		    else if (tval.equals("blob")) retval=false;
		    else if (tval.equals("smallint")) retval=true;
		    else if (tval.equals("char")) retval=false;
		    else if (tval.equals("date")) retval=false;
		    else if (tval.equals("decimal")) retval=true;
		    else if (tval.equals("float")) retval=true;
		    else if (tval.equals("double precision")) retval=true;
		    else if (tval.equals("real")) retval=true;
		    else if (tval.equals("smallfloat")) retval=true;
		    else if (tval.equals("integer")) retval=true;
		    else if (tval.equals("lvarchar")) retval=false;
		    else if (tval.equals("numeric")) retval=true;
		    else if (tval.equals("time")) retval=false;
		    else if (tval.equals("datetime")) retval=false;
		    else if (tval.equals("varchar")) retval=false;
		    else if (tval.equals("boolean")) retval=false;
			else if (tval.equals("serial")) retval=false;
		    else if (tval.equals("serial8")) retval=false;
		    else if (tval.equals("interval")) retval=false;
		}
		return retval;
	}
/**
  * Indicates whether it is possible for a write on the designated column to
  * succeed
  */
	public boolean isWritable(int col) throws SQLException
	{ checkColumnIndex(col); return true;  }
	// Methods added to java.sql after JDBC 1; none is supported.
	public String getColumnClassName(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public <T> T unwrap(Class<T> iface) throws SQLException { throw new SQLException("Not a wrapper for " + iface.getName()); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return false; }



}
