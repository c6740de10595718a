package informix.api.jdbc;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

//NOT part of the API. Though it can be accessed only thru 'public'
//interfaces in the JDBC spec.
public class JDBCCallableStatement extends JDBCPreparedStatement implements CallableStatement {
	/**
	 * Every getter reads from the inherited savedResult. registerOutParameter always throws, so
	 * values come from that result and never from registered out parameters.
	 */
	JDBCCallableStatement (Connection conn, String query) throws SQLException {
		super(conn, query);
	}

	public BigDecimal getBigDecimal(int parameterIndex, int scale)
		throws SQLException {
		return savedResult.getBigDecimal(parameterIndex, scale);
	}
	public boolean getBoolean(int parameterIndex) throws SQLException {
		return savedResult.getBoolean(parameterIndex);
	}
	public byte getByte(int parameterIndex) throws SQLException {
		return savedResult.getByte(parameterIndex);
	}
	public byte[] getBytes(int parameterIndex) throws SQLException {
		return savedResult.getBytes(parameterIndex);
	}
	public Date getDate(int parameterIndex) throws SQLException {
		return savedResult.getDate(parameterIndex);
	}
	public double getDouble(int parameterIndex) throws SQLException {
		return savedResult.getDouble(parameterIndex);
	}
	public float getFloat(int parameterIndex) throws SQLException {
		return savedResult.getFloat(parameterIndex);
	}
	public int getInt(int parameterIndex) throws SQLException {
		return savedResult.getInt(parameterIndex);
	}
	public long getLong(int parameterIndex) throws SQLException {
		return savedResult.getLong(parameterIndex);
	}
	/**
	 * The scale argument is ignored and the value is read with getDouble, so the result is a
	 * double, not a scaled decimal.
	 */
	public double getNumeric(int parameterIndex, int scale)
		throws SQLException {
		return savedResult.getDouble(parameterIndex);
	}
	public Object getObject(int parameterIndex) throws SQLException {
		return savedResult.getObject(parameterIndex);
	}
	public short getShort(int parameterIndex) throws SQLException {
		return savedResult.getShort(parameterIndex);
	}
	public String getString(int parameterIndex) throws SQLException {
		return savedResult.getString(parameterIndex);
	}
	public Time getTime(int parameterIndex) throws SQLException {
		return savedResult.getTime(parameterIndex);
	}
	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		return savedResult.getTimestamp(parameterIndex);
	}
	/**
	 * This throws for every index and type, so getters can only read what savedResult already
	 * holds.
	 */
	public void registerOutParameter(int paramIndex, int sqlType)
		throws SQLException {
		throw new SQLException("Output parameters are not supported");
	}
	public void registerOutParameter(int paramIndex, int sqlType, int scale)
		throws SQLException {
		throw new SQLException("Output parameters are not supported");
	}
	/**
	 * This reports on the last getter call, since every getter above reads from the same
	 * savedResult.
	 */
	public boolean wasNull() throws SQLException {
		return savedResult.wasNull();
	}
}
