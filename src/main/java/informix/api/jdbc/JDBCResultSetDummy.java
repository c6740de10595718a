package informix.api.jdbc;

import informix.api.DBClientException;
import informix.api.Row;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/*
 * Dummy implementation class for client side ResultsSets. This helps us
 * to create arbitrary client side ResultsSets in the jdbc layer based on
 * some incoming data.
 */
class JDBCResultSetDummy extends JDBCResultSetAPI implements ResultSet {
	Vector vector;
	/**
	 * Index of the row the next call to next() will make current.
	 */
	int currpos; // refs next row position

	JDBCResultSetDummy() throws SQLException{
		// Initial capacity 3, growing by 3.
		vector = new Vector(3,3);
	}
	JDBCResultSetDummy(Vector v) throws SQLException{
		vector = v;
		// No row is current until the first next() makes the first one current.
	}

	public void addRow(Row r) {
		vector.addElement(r);
	}

	public void close() throws SQLException {
		// Afterwards next() returns false, but currrow still holds the last current row.
		vector.removeAllElements();
	}
	public String getCursorName() throws SQLException {
		return new String("Internal Table"+vector.toString());
	}
// define a 'next' operation
	public boolean next() throws SQLException {
		try {
		if (currpos >= vector.size()) return false;
		currrow = (Row)vector.elementAt(currpos++);
		} catch (ArrayIndexOutOfBoundsException aio) {
			throw new JDBCException(new DBClientException(
					aio.toString()));
		}
		return true;
	}
}
