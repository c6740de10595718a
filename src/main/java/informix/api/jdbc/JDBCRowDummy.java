/*
 * Holds an in-memory row as two parallel arrays, Values and column names, that Init fills before
 * any column is read. Columns are read 0-based by index or by exact name. toString joins the
 * column texts with tabs and caches the result in strval until updateNotify clears it.
 */
package informix.api.jdbc;

import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.Row;
import informix.api.TypeInfo;
import informix.api.Value;
import informix.api.ValueReader;
import informix.api.builtin.ContainerImpl;

import java.util.Objects;

/*
   Simple row holding a fixed array of values and their column names.
*/
class JDBCRowDummy extends ContainerImpl implements Row {
Value [] values;
String [] columnNames;
String strval;

    public JDBCRowDummy( TypeInfo myinfo ){
	super ( myinfo );
    }

    public JDBCRowDummy( ) { }

    /**
     * Both arrays must be non-null and of equal length; they are stored as given, not copied.
     */
    public void Init( Value [] obj, String [] Cols )  throws DBException {
	if ( obj == null ) throw new DBClientException("Internal error:obj is null");
	if ( Cols == null ) throw new DBClientException("Internal error:Cols is null");
	if ( obj.length != Cols.length )
	    throw new DBClientException ("Element creation mismatch count");
	values = obj ;
	columnNames = Cols;
    }

    public void fromUDT( ValueReader source ) { }

    /**
     * Two columns holding a and b give "a\tb"; a DBException stops the loop and keeps the text
     * built so far.
     */
    public String toString() { 
	int i=0;
	if (strval==null) {
		strval = new String();
		try {
		for (i=0;i<numColumns();i++) {
			strval += column(i).toString();
			if (i<(numColumns()-1)) strval += "\t";
	       	}
		} catch (DBException e){ }
	}
	return strval;
    }

    public int numColumns() throws DBException { return values.length; }

    /**
     * Names must match exactly, case included; an absent name returns null instead of throwing.
     */
    public Value column( String columnName ) throws DBException {
	int i = -1;
	for ( int k = 0 ; k < columnNames.length ; k++ ){
	    if ( Objects.equals( columnNames[k], columnName ) ) { i = k; break; }
	}
	if (i!=-1) return column( i );
	else return null;
    }

    /**
     * Accepts 0 through numColumns minus one and throws DBClientException for anything else.
     */
    public synchronized Value column( int number ) throws DBException { 
	if ( number < 0 || number >= numColumns() ) 
	    throw new DBClientException( "Invalid column number" );
	return values[number];
    }

    public void updateNotify( Value oldValue, int column ) {
	// clear up the string
	strval = null;
	super.updateNotify( oldValue, column);
	}
    /* We maintain shallow copies */
    public Object duplicate() throws CloneNotSupportedException {
	return super.clone();
    }

} /* end JDBCRowDummy */
