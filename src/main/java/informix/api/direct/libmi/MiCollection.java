package informix.api.direct.libmi;

/*
**		M i C o l l e c t i o n
**
** Implementation of the Collection class
*/

/*
** MiCollection -
** Remember that  a MiCollection is also
** a MiValue.  MiCollection is
** referenced by the ptrVal and len
** fields inherited from MiValue.
*/

public class MiCollection extends MiValue {

    /**
     * Every later call dereferences chandle, so it must not be null.
     */
    MiCollection( MiConnHandle cHandle,
	MiTypeDescriptor eDesc, long handle) {
	super(handle);
	chandle = cHandle;
	elemType = eDesc;
    }

    /*
    ** mi_create
    */
    public static MiCollection MakeCollection( 
	MiConnHandle cHandle, MiTypeDescriptor eDesc) {

	// The collection is created from the element type's id on the connection; the returned handle
	// becomes ptrVal.
	long h = impl_mi_create( 
	    cHandle.asLong(),
	    eDesc.typeID);

	return new MiCollection( cHandle, eDesc, h);
    }

    private static native long impl_mi_create( 
	    long cHandle, long eDescType);

    public int mi_close() {
	return implMiClose( 
	    chandle.asLong(), descVal);
    }	
    /**
     * Only MI_NORMAL_VALUE yields a value. Every other status, including errors, returns null.
     */
    public MiValue mi_fetch(int funcFlag, int rowId) {
	long elem[] = { -1, -1 };

	int v = impl_mi_fetch(
	    chandle.asLong(), 
	    descVal, funcFlag, rowId, elem);

	MiValue val = null;

	switch (v) {
	    case Libmi.MI_NORMAL_VALUE:
		val = new MiColVal(elem);
		break;
	}

	return val;
    }
    /*
    ** The native call needs the connection as well as
    ** the collection descriptor and the value handle.
    */
    public int mi_insert(MiValue colVal, int funcFlag, int rowId) {
	return impl_mi_insert(
	    chandle.asLong(), 
	    descVal, colVal.asLong(), funcFlag, rowId);
    }

    /**
     * Must succeed before fetch, insert or close, which all pass descVal. A zero descriptor means
     * the open failed and leaves descVal at 0.
     */
    public boolean mi_open() {
	descVal = impl_mi_open(
	    chandle.asLong(), ptrVal);
	if (descVal == 0)
	    return false;
	return true;
    }

    private native long impl_mi_open(long cHandle, long value);

    private native int impl_mi_fetch (
	long cHandle, long descVal,
	int funcFlag, int rowId, long[] elem);

    private native int impl_mi_insert (
	long cHandle, long descVal,
	long colValHandle, int funcFlag, int rowId);

    private  native int implMiClose(long cHandle, long descriptor);	

    private MiConnHandle chandle;
    public MiTypeDescriptor  elemType;
    private long descVal;
}
