/*
 * Wraps a native connection handle as a long and exposes native calls for running a query and
 * walking its results row by row.
 */
package informix.api.direct.libmi;

public class MiConnHandle {
    
    public MiConnHandle(long conn, long usagetime) {
	saveset = usagetime;
	handle = conn;
    }
    
    public native MiRowDescriptor mi_get_row_desc_without_row();
    public native int mi_get_result();
    public native int mi_result_row_count();
    public native int mi_next_row(MiRow row);
    public native int  mi_query_finish();
    public native int mi_exec(String query, int isBinary);

    public native boolean mi_isius();

    public long asLong() { return handle; }

    public void setHandle(long newhandle) {
	handle = newhandle;
    }
     
    /**
     * A handle of 0 counts as closed, so setHandle(0) makes isOpen return false.
     */
    public boolean isOpen() {
	if (handle == 0)
	    return false;
	return true;
    }
    
    private long handle;
    private long saveset;
}
