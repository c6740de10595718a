package informix.api.jdbc;

import informix.api.DBException;
import informix.api.DBServerException;
import informix.api.DBServerWarning;

import java.sql.SQLException;

//NOT part of the API. Though it can be accessed only thru 'public'
//interfaces in the JDBC spec.
class JDBCException extends SQLException {
	/**
	 * The overload is picked by the argument's declared type. Only the two server overloads pass
	 * an SQLState along.
	 */
	JDBCException (DBException ex) {
		super(ex.getMessage());
	}
	JDBCException (DBServerException ex) {
		super(ex.getMessage(), ex.SQLState());
	}
	JDBCException (DBServerWarning ex) {
		super(ex.getMessage(), ex.SQLState());
	}
}
