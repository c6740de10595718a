package informix.api.jdbc;

import informix.api.DBException;
import informix.api.DBServerException;
import informix.api.DBServerWarning;

import java.sql.SQLException;

//NOT part of the API. Though it can be accessed only thru 'public'
//interfaces in the JDBC spec.
class JDBCException extends SQLException {
	/**
	 * The overload is picked by the argument's declared type, so this one also passes a server
	 * error's SQLState along.
	 */
	JDBCException (DBException ex) {
		super(ex.getMessage(), ex instanceof DBServerException ? ((DBServerException)ex).SQLState() : null);
	}
	JDBCException (DBServerException ex) {
		super(ex.getMessage(), ex.SQLState());
	}
	JDBCException (DBServerWarning ex) {
		super(ex.getMessage(), ex.SQLState());
	}
}
