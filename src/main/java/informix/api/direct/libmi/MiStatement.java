/*
 * Wraps a native statement handle. mi_prepare builds one from a connection, SQL text and a cursor
 * name. mi_exec and mi_open both run it through one native entry point, while fetch and mi_fetch
 * pull rows through another. mi_exec differs from mi_open only in the arguments it passes: it
 * forces BINARY, marks the call as executed and gives no cursor name. Parameter values travel with
 * their names and type names in parallel arrays.
 */
package informix.api.direct.libmi;

/**
 * mi_statement
 */
public class MiStatement 
{
	// fetch directions
	public final static int NEXT = 0;
	public final static int PRIOR =1;
	public final static int FIRST =2;
	public final static int LAST =3;
	public final static int ABSOLUTE =4;
	public final static int RELATIVE =5;

	// flags
	public final static int BINARY =1;
	/**
	 * Together with BINARY these are single bits, so they can be combined with bitwise OR; for
	 * example SEND_READ | SEND_HOLD gives 36.
	 */
	public final static int SEND_SENSITIVE =2;
	public final static int SEND_READ =4;
	public final static int SEND_SCROLL =8;
	public final static int SEND_REOPT =16;
	public final static int SEND_HOLD =32;
	
	private long cHandle=0; //MI_STATEMENT

    public MiStatement(long lval)
    {
    	cHandle =lval;
    }
	
    public MiStatement(){}

    //MI_STATEMENT
    public int fetch(int direction, int offset, int flags)
    {
         // Passes no output array, unlike mi_fetch, so the caller gets back only the returned int.
         String[] v=null;
         return impl_fetch(direction,offset,flags,v);
    }

	private native int impl_exec_open_cols(boolean withCN, int flags, boolean executed, MiValue[] values,String[] names, String[] typeList, String cursor);

	//MI_STATEMENT_close
    public native int mi_close();

    //MI_STATEMENT_exec
    public int mi_exec(boolean useCNames, MiValue[] values, String[] names, String[] typeList)
    {
    	return  impl_exec_open_cols(useCNames, BINARY, true,values,names,typeList,null);
    }

    //    MI_CONNECTION_fetch
    public int mi_fetch(int direction, int offset, int flags, String[] outputValues)
    {
    	return impl_fetch(direction, offset,flags, outputValues);
    }

    private native int impl_fetch(int direction, int offset, int flags, String[] row);

    // MI_STATEMENT_get_row_desc
    public native MiRowDescriptor mi_get_row_desc();

	public int mi_open(boolean useCN, int flags, MiValue[] values, String[] names, String[] typeList, String cursor)
	{
		return impl_exec_open_cols(useCN,flags, false,values,names,typeList,cursor);
	}

    public static native MiStatement mi_prepare(MiConnHandle cHandle, String sql, String cursorName);
}
