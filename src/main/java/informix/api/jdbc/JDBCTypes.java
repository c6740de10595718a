/*
 * Holds two static lookup tables that translate between server type names and java.sql.Types
 * codes, and serves the type metadata as a result set. toSQLTypeTable maps an exact server type
 * name to a Types code. fromSQLTypeTable maps a Types code to an 18-element Value array built by
 * assignValues, whose positions follow the TYPE_NAME to NUM_PREC_RADIX column list in
 * getTypeTable. Both tables are filled once in the static initializer, and every Value in them is
 * created by reflection through createItem, so the builtin value classes load when this class
 * initializes.
 */
package informix.api.jdbc;

import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.TypeInfo;
import informix.api.Value;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;

class JDBCTypes
{
  /**
   * Package-visible tables: the first is keyed by String server name with Integer code values, the
   * second by Integer code with Value[] rows.
   */
  static Hashtable 
	toSQLTypeTable,
	fromSQLTypeTable;

  static {
    // The fields have no initializer, so both checks pass and the tables are filled when the class
    // initializes.
    if (toSQLTypeTable == null) {
      toSQLTypeTable = new Hashtable(31);
    
      // One put per name, since Hashtable keeps only the last value per key.
      toSQLTypeTable.put("int8",	new Integer(Types.BIGINT));
      toSQLTypeTable.put("char",	new Integer(Types.CHAR));
      toSQLTypeTable.put("date",	new Integer(Types.DATE));
      toSQLTypeTable.put("decimal",     new Integer(Types.DECIMAL));
      toSQLTypeTable.put("double precision",new Integer(Types.DOUBLE));
      toSQLTypeTable.put("integer",     new Integer(Types.INTEGER));
      toSQLTypeTable.put("blob",        new Integer(Types.LONGVARBINARY));
      toSQLTypeTable.put("lvarchar",    new Integer(Types.LONGVARCHAR));
      toSQLTypeTable.put("numeric",     new Integer(Types.NUMERIC));
      toSQLTypeTable.put("real",        new Integer(Types.REAL));
      toSQLTypeTable.put("smallint",    new Integer(Types.SMALLINT));
      toSQLTypeTable.put("time",        new Integer(Types.TIME));
      toSQLTypeTable.put("datetime",    new Integer(Types.TIMESTAMP));
      toSQLTypeTable.put("varchar",     new Integer(Types.VARCHAR));
    }

    if (fromSQLTypeTable == null) {
      fromSQLTypeTable = new Hashtable(31);

      // Each row's arguments follow assignValues's parameter order, as the column comments here
      // show; this row describes boolean with radix 2, as every row does.
      fromSQLTypeTable.put( (new Integer(Types.BIT)),
				assignValues(
                                     "boolean",       // TYPE_NAME 
                                     Types.BIT,       // DATA_TYPE 
                                     0,               // PRECISION 
                                     "'",             // LITERAL_PREFIX 
                                     "'",             // LITERAL_SUFFIX 
                                     null,            // CREATE_PARAMS 
                                     1,               // NULLABLE 
                                     false,           // CASE_SENSITIVE 
                                     2,               // SEARCHABLE 
                                     false,           // UNSIGNED_ATTRIBUTE 
                                     false,           // FIXED_PREC_SCALE 
                                     false,           // AUTO_INCREMENT 
                                     "boolean",       // LOCAL_TYPE_NAME 
                                     0,               // MINIMUM_SCALE 
                                     16,              // MAXIMUM_SCALE 
                                     0,               // SQL_DATA_TYPE 
                                     0,               // SQL_DATETIME_SUB 
                                     2                // NUM_PREC_RADIX 
                                     ) );

      // The TINYINT row repeats the SMALLINT row exactly except for DATA_TYPE, so
      // getInternalName(Types.TINYINT) returns "smallint".
      fromSQLTypeTable.put((new Integer(Types.TINYINT)),
			 (assignValues( "smallint", 
					Types.TINYINT, 
					0, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					2, 
					true, 
					false, 
					false, 
					"smallint", 
					17, 
					10, 
					0, 
					0, 
					2 )));

      fromSQLTypeTable.put((new Integer(Types.SMALLINT)),
			 (assignValues( "smallint", 
					Types.SMALLINT, 
					0, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					2, 
					true, 
					false, 
					false, 
					"smallint", 
					17, 
					10, 
					0, 
					0, 
					2 )));

      fromSQLTypeTable.put((new Integer(Types.INTEGER)),
			 (assignValues( "integer", 
					Types.INTEGER, 
					0, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					2, 
					true, 
					false, 
					false, 
					"integer", 
					17, 
					10, 
					0, 
					0, 
					2 )));

      // int8 appears in both tables, so getSQLType("int8") gives Types.BIGINT and
      // getInternalName(Types.BIGINT) gives "int8" again.
      fromSQLTypeTable.put((new Integer(Types.BIGINT)),
			 (assignValues( "int8", 
					Types.BIGINT, 
					0, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					2, 
					true, 
					false, 
					false, 
					"int8", 
					17, 
					10, 
					0, 
					0, 
					2 )));

      // From FLOAT through DECIMAL the rows report PRECISION 17, where the integer rows above
      // report 0.
      fromSQLTypeTable.put((new Integer(Types.FLOAT)),
			 (assignValues( "float", 
					Types.FLOAT, 
					17, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					2, 
					true, 
					false, 
					false, 
					"float", 
					17, 
					10, 
					0, 
					0, 
					2 )));

      fromSQLTypeTable.put((new Integer(Types.REAL)),
			 (assignValues( "real", 
					Types.REAL, 
					17, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					2, 
					true, 
					false, 
					false, 
					"real", 
					17, 
					10, 
					0, 
					0, 
					2 )));

      // LOCAL_TYPE_NAME is the server's type name, which setNull and setObject instantiate.
      fromSQLTypeTable.put((new Integer(Types.DOUBLE)),
			 (assignValues( "double", 
					Types.DOUBLE, 
					17, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					2, 
					true, 
					false, 
					false, 
					"double precision", 
					17, 
					10, 
					0, 
					0, 
					2 )));

      fromSQLTypeTable.put((new Integer(Types.NUMERIC)),
			 (assignValues( "numeric", 
					Types.NUMERIC, 
					17, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					2, 
					true, 
					false, 
					false, 
					"numeric", 
					17, 
					10, 
					0, 
					0, 
					2 )));

      fromSQLTypeTable.put((new Integer(Types.DECIMAL)),
			 (assignValues( "decimal", 
					Types.DECIMAL, 
					17, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					2, 
					true, 
					false, 
					false, 
					"decimal", 
					17, 
					10, 
					0, 
					0, 
					2 )));

      // Character rows report PRECISION 255 (lvarchar 0) and SEARCHABLE 3, where the numeric and
      // date rows report 2.
      fromSQLTypeTable.put((new Integer(Types.CHAR)),
			 (assignValues( "char", 
					Types.CHAR, 
					255, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					3, 
					true, 
					false, 
					false, 
					"char", 
					0, 
					16, 
					0, 
					0, 
					2 )));

      fromSQLTypeTable.put((new Integer(Types.VARCHAR)),
			 (assignValues( "varchar", 
					Types.VARCHAR, 
					255, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					3, 
					true, 
					false, 
					false, 
					"varchar", 
					0, 
					16, 
					0, 
					0, 
					2 )));

      fromSQLTypeTable.put((new Integer(Types.LONGVARCHAR)),
			 (assignValues( "lvarchar", 
					Types.LONGVARCHAR, 
					0, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					3, 
					true, 
					false, 
					false, 
					"lvarchar", 
					0, 
					16, 
					0, 
					0, 
					2 )));

      // DATE quotes literals with double quotes instead of single ones, and like TIME and
      // TIMESTAMP it gives an empty CREATE_PARAMS instead of null and is not case sensitive.
      fromSQLTypeTable.put((new Integer(Types.DATE)),
			 (assignValues( "date", 
					Types.DATE, 
					0, 
					"\"", 
					"\"", 
					"", 
					1, 
					false, 
					2, 
					false, 
					false, 
					false, 
					"date", 
					0, 
					16, 
					0, 
					0, 
					2 )));

      // TYPE_NAME and LOCAL_TYPE_NAME differ here, and getInternalName reads slot 12, so
      // getInternalName(Types.TIME) returns "time".
      fromSQLTypeTable.put((new Integer(Types.TIME)),
			 (assignValues( "datetime hour to second", 
					Types.TIME, 
					0, 
					"'", 
					"'", 
					"", 
					1, 
					false, 
					2, 
					false, 
					false, 
					false, 
					"time", 
					0, 
					16, 
					0, 
					0, 
					2 )));

      // Likewise getInternalName(Types.TIMESTAMP) returns "timestamp", not the TYPE_NAME.
      fromSQLTypeTable.put((new Integer(Types.TIMESTAMP)),
			 (assignValues( "datetime year to second", 
					Types.TIMESTAMP, 
					0, 
					"'", 
					"'", 
					"", 
					1, 
					false, 
					2, 
					false, 
					false, 
					false, 
					"timestamp", 
					0, 
					16, 
					0, 
					0, 
					2 )));

      // The binary codes report char, varchar and lvarchar as LOCAL_TYPE_NAME, so
      // getInternalName(Types.BINARY) returns "char".
      fromSQLTypeTable.put((new Integer(Types.BINARY)),
			 (assignValues( "byte", 
					Types.BINARY, 
					255, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					3, 
					false, 
					false, 
					false, 
					"char", 
					0, 
					16, 
					0, 
					0, 
					2 )));

      // Binary rows clear UNSIGNED_ATTRIBUTE, which the character rows set.
      fromSQLTypeTable.put((new Integer(Types.VARBINARY)),
			 (assignValues( "varchar", 
					Types.VARBINARY, 
					255, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					3, 
					false, 
					false, 
					false, 
					"varchar", 
					0, 
					16, 
					0, 
					0, 
					2 )));

      // PRECISION is 2047 here, where the lvarchar character row reports 0.
      fromSQLTypeTable.put((new Integer(Types.LONGVARBINARY)),
			 (assignValues( "lvarchar", 
					Types.LONGVARBINARY, 
					2047, 
					"'", 
					"'", 
					null, 
					1, 
					true, 
					3, 
					false, 
					false, 
					false, 
					"lvarchar", 
					0, 
					16, 
					0, 
					0, 
					2 )));

      // Types.NULL gets the BIT row unchanged except for DATA_TYPE, so getInternalName(Types.NULL)
      // returns "boolean".
      fromSQLTypeTable.put((new Integer(Types.NULL)),
			 (assignValues( "boolean", 
					Types.NULL, 
					0, 
					"'", 
					"'", 
					null, 
					1, 
					false, 
					2, 
					false, 
					false, 
					false, 
					"boolean", 
					0, 
					16, 
					0, 
					0, 
					2 )));
    }
  }

  /**
   * Wraps one metadata array in a JDBCRowDummy labelled by names and appends it; getTypeTable
   * passes the same names array for every row.
   */
  private void addRow (JDBCResultSetDummy resultSet, Value[] items, String[] names)
    throws DBException
  {
    JDBCRowDummy row = new JDBCRowDummy();
    row.Init (items, names);
    resultSet.addRow (row);
  }
  
  /**
   * Parameter order matches the names array in getTypeTable. Strings become ifx_char values,
   * booleans ifx_boolean, and ints ifx_smallint or ifx_integer, depending on the slot.
   */
  private static Value[]
  assignValues (String type_name, 
		int data_type,
		int precision,
		String literal_prefix,
		String literal_suffix,
		String create_params,
		int nullable,
		boolean case_sensitive,
		int searchable,
		boolean unsigned_attribute,
		boolean fixed_prec_scale,
		boolean auto_increment,
		String local_type_name,
		int minimum_scale,
		int maximum_scale,
		int sql_data_type,
		int sql_datetime_sub,
		int num_prec_radix)
  {
    // If a createItem call fails, the exception is only printed, so that slot and every later one
    // stay null in the returned array.
    Value[] values = new Value[18];
    
    try {
      values[0] = createItem("ifx_char",type_name);
      // DATA_TYPE, NULLABLE, SEARCHABLE and the two scale bounds use ifx_smallint; PRECISION and
      // the last three columns use ifx_integer.
      values[1] = createItem("ifx_smallint",new Integer(data_type));
      values[2] = createItem("ifx_integer",new Integer(precision));
      values[3] = createItem("ifx_char",literal_prefix);
      values[4] = createItem("ifx_char",literal_suffix);
      values[5] = createItem("ifx_char",create_params);
      values[6] = createItem("ifx_smallint",new Integer(nullable));
      values[7] = createItem("ifx_boolean",new Boolean(case_sensitive));
      values[8] = createItem("ifx_smallint",new Integer(searchable));
      values[9] = createItem("ifx_boolean",new Boolean(unsigned_attribute));
      values[10] = createItem("ifx_boolean",new Boolean(fixed_prec_scale));
      values[11] = createItem("ifx_boolean",new Boolean(auto_increment));
      values[12] = createItem("ifx_char",local_type_name);
      values[13] = createItem("ifx_smallint",new Integer(minimum_scale));
      values[14] = createItem("ifx_smallint",new Integer(maximum_scale));
      values[15] = createItem("ifx_integer",new Integer(sql_data_type));
      values[16] = createItem("ifx_integer",new Integer(sql_datetime_sub));
      values[17] = createItem("ifx_integer",new Integer(num_prec_radix));
    } catch (DBException ex) {
      System.out.println(ex);
    } 
    return values;
  }
  
  private static Value createItem (String type, Object value) throws DBException
  {
    Value item = null;
    try {
      // The class name is the package prefix plus the type, so "ifx_smallint" loads
      // informix.api.builtin.ifx_smallint, which newInstance needs to have an accessible
      // no-argument constructor.
      item = (Value) Class.forName("informix.api.builtin." + type).newInstance();
      item.Init (value);
    } catch (ClassNotFoundException ex) {
      // Each reflection failure is rethrown as a DBClientException that carries only the original
      // message.
      throw new DBClientException(ex.getMessage());
    } catch (IllegalAccessException ex) {
      throw new DBClientException(ex.getMessage());
    } catch (InstantiationException ex) {
      throw new DBClientException(ex.getMessage());
    }
    return item;
  }
  
  static String getInternalName (int type)
  {
    Value[] info = (Value[]) fromSQLTypeTable.get(new Integer(type));
    String internalName;

    // Codes absent from fromSQLTypeTable, such as Types.OTHER, yield "other"; Types.DOUBLE yields
    // "double precision" from slot 12.
    if (info == null)
      internalName = "other";
    else
      internalName = info[ 12 /* LOCAL_TYPE_NAME */].toString();

    // Also maps a null string from slot 12 to "other".
    if (internalName == null)
      internalName = "other";

    return internalName;
  }

  static int getSQLType (TypeInfo info)
  {
    // Delegates on the name reported by TypeInfo, so the same exact-match rules apply.
    return getSQLType (info.name());
  }

  static int getSQLType (String type_name)
  {
    // Exact, case-sensitive name match: "integer" gives Types.INTEGER, but "INTEGER" falls back
    // to Types.OTHER.
    Object info = toSQLTypeTable.get(type_name);
    int sqlType;

    // Unknown names become Types.OTHER: "double precision" gives Types.DOUBLE (8), but "double"
    // gives OTHER.
    if (info == null)
      sqlType = Types.OTHER;
    else
      sqlType = ((Integer) info).intValue();

    return sqlType;
  }
  
  /**
   * Builds a new JDBCResultSetDummy with one row per fromSQLTypeTable entry, twenty in all, each
   * labelled by the same 18 column names.
   */
  public ResultSet getTypeTable () throws SQLException
  {
    JDBCResultSetDummy resultSet = null;
    
    try {

      // TreeMap sorts the Integer keys numerically, so the rows run from BIT (-7), TINYINT (-6)
      // and BIGINT (-5) through NULL (0) and CHAR (1) up to TIMESTAMP (93).
      resultSet = new JDBCResultSetDummy();
      
      // build a logical result set out of a Hashtable.
      
      String [] names = {
	"TYPE_NAME",
	  "DATA_TYPE",
	  "PRECISION",
	  "LITERAL_PREFIX",
	  "LITERAL_SUFFIX",
	  "CREATE_PARAMS",
	  "NULLABLE",
	  "CASE_SENSITIVE",
	  "SEARCHABLE",
	  "UNSIGNED_ATTRIBUTE",
	  "FIXED_PREC_SCALE",
	  "AUTO_INCREMENT",
	  "LOCAL_TYPE_NAME",
	  "MINIMUM_SCALE",
	  "MAXIMUM_SCALE",
	  "SQL_DATA_TYPE",
	  "SQL_DATETIME_SUB",
	  "NUM_PREC_RADIX"
	  };

      // Rows in DATA_TYPE order, the key of each row.
      for (Enumeration values = java.util.Collections.enumeration(new java.util.TreeMap(fromSQLTypeTable).values()) ; values.hasMoreElements() ;)
	addRow (resultSet, (Value[]) values.nextElement(), names);

    } catch (DBException ex) {
      // Only the message is carried into the SQLException.
      throw new SQLException(ex.getMessage());
    }

    return resultSet;
  }
}
