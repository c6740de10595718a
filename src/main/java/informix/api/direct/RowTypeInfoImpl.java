package informix.api.direct;

import informix.api.RowTypeInfo;
import informix.api.TypeInfo;
import informix.api.direct.libmi.MiRowDescriptor;
import informix.api.direct.libmi.MiTypeDescriptor;

import java.util.Hashtable;

/**
 * This subclass of <code>TypeInfoImpl</code> represents the
 * <code>RowTypeInfo</code> interface.
 */

abstract class RowTypeInfoImpl
extends   TypeInfoImpl
implements RowTypeInfo
{
	/**
	 * Parallel arrays indexed by 0-based column position, each columnCount long.
	 */
	TypeInfo   columnTypes[];
	String     columnNames[];
	int        columnCount;

	static Hashtable rowTypeCache;

public RowTypeInfoImpl() { }

RowTypeInfoImpl(MiTypeDescriptor tdes, MiRowDescriptor rdes)
{
  super(tdes);
  columnCount = rdes.mi_column_count(); 
  columnTypes = new TypeInfo[columnCount];
  columnNames = new String[columnCount];
  // The first match among set, row, list, multiset and ref decides each column's TypeInfo class;
  // anything else becomes a plain column type.
  for( int l = 0; l < columnCount; l++ )
    {
      columnNames[l] = rdes.mi_column_name(l);
      MiTypeDescriptor trdes = rdes.mi_get_column_typedesc(l);
      if (trdes.mi_is_set()) {
        columnTypes[l] = new CollectionTypeInfoImpl(trdes, trdes.mi_element_typedesc());
      } else if (trdes.mi_is_row()) {
        columnTypes[l] = new NamedRowTypeInfoImpl(trdes, trdes.mi_get_row_desc());
      } else if (trdes.mi_is_list()) {
        columnTypes[l] = new ListTypeInfoImpl(trdes, trdes.mi_element_typedesc());
      } else if (trdes.mi_is_multiset()) {
        columnTypes[l] = new MultiSetTypeInfoImpl(trdes, trdes.mi_element_typedesc());
      } else if (trdes.mi_is_ref()) {
        System.err.println("Ref type");
        // Not yet implemented
      }
      else {
        columnTypes[l] = new ColumnTypeInfoImpl(trdes);
      }
    }
}
/**
 * Returns the number of columns in the row type
 */
public int columnCount( ) { return columnCount; }
/**
 * Gets a column name by position in the row type.
 *
 * @param i the 0-based position of the column
 */

public String columnName( int i ) { return columnNames[i]; }
/**
 * Returns the 0-based position of the column given a column name.
 * This is a possibly expensive, linear operation.
 *
 * @return the 0-based position number or <code>-1</code> if the name was not found
 */

public int columnPosition( String name )
{
  // Names are compared case-sensitively with equals, and the first match wins, so a duplicate name
  // resolves to its lowest position.
  for ( int l = 0; l < columnCount(); l++ )	{
    if ( columnName(l).equals(name) ) {
	  return l;
    }
  }	
  return -1;
}
/**
 * Gets a column typeinfo by position in the
 * row type.
 *
 * @param i the 0-based position of the column
 */

public TypeInfo columnType( int i ) { return columnTypes[i]; }

}
