/*
 * Native row handle tied to its connection. mi_value turns one column into the matching MiValue
 * subclass, and finalize frees the native row only while the connection is still open.
 */
package informix.api.direct.libmi;

public class MiRow extends MiValue {
	
	private MiConnHandle conn;
	private Object userData;

	public MiRow(long handle, MiConnHandle c) {
		super(handle);
		conn = c;
	}

	public MiRow(MiConnHandle c, MiValue[]vals, MiRowDescriptor rdesc) {
		super(0);
	}

	private native MiRowDescriptor getRowDesc();

	public MiRowDescriptor mi_get_row_desc() { return getRowDesc(); }

	// fills val with the value handle and length; returns the kind of value
	public native int impl_mi_value(int column_no, long[] val);

	/**
	 * The native call fills data with a handle in slot 0 and a length in slot 1, and its return
	 * code picks the wrapper. For example, MI_ROW_VALUE gives a nested MiRow on the same
	 * connection. An unrecognised code leaves mv null, so the caller gets null.
	 */
	public MiValue mi_value(int column_no) {
		MiValue mv = null;
		long data[] = { 0, 0 };
		switch (impl_mi_value(column_no, data)) {
			case Libmi.MI_NORMAL_VALUE:
				int len = (int)data[1];
				mv = new MiColVal(data[0], len);
				break;
			case Libmi.MI_NULL_VALUE:
				mv = new MiColVal();
				break;
			case Libmi.MI_ROW_VALUE:
				mv = new MiRow(data[0], conn);
				break;
			case Libmi.MI_COLLECTION_VALUE:
				mv = new MiCollection(conn, mi_get_row_desc().mi_get_column_typedesc(column_no).mi_element_typedesc(), data[0]);
				break;
			default:
				System.out.println("gotcha");
				break;
		}

		return mv;
	}

	public native void release();

	/**
	 * Skips release when the row has no handle or when the connection handle is 0.
	 */
	protected void finalize() {
		if (ptrVal != 0) {
			if (conn.isOpen())
				release();
		}
	}

	// set user data; returns whether user data was already set
	public boolean setUserData(Object newUserData) {
		// Returns true when earlier user data is being replaced, and false on the first set.
		boolean ret = false;
		if (userData != null) ret = true;

		userData = newUserData;
		return ret;
	}

	public Object getUserData() {
		return userData;
	}
}
