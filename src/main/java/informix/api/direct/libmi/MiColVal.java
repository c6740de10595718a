package informix.api.direct.libmi;

/*
**			M i C o l V a l
**
** MiColVal is a MiValue with the values of the column.
*/

public class MiColVal extends MiValue {
    /**
     * deAlloc is true only for the length constructor, which allocates native memory. finalize
     * frees memory only in that case, so wrapped or fetched memory is never freed here.
     */
    private boolean deAlloc = false;
    private int readers;
    private int writers;

    /**
     * A null value has pointer 0 and length 0.
     */
    public MiColVal() { // just a null
	super(0);
	len = 0;
	readers = writers = 0;
	deAlloc = false;
    }

    public MiColVal(long[] data) {
	super(data);
	readers = writers = 0;
	len = 0;
	deAlloc = false;
    }

    // construct MiColVal with a newly allocated value array
    public MiColVal(int length_of_value) {
	super(0);
	allocValueArray(length_of_value);
	readers = writers = 0;
	deAlloc = true;
    }

    // construct MiColVal out of existing memory block
    public MiColVal(long ptr, int length_of_value) {
	super(ptr);
	len = length_of_value;
	readers = writers = 0;
	deAlloc = false;
    }

    // conversion back to byte[]
    public native byte[] asBytes();
    // equivalent to new String(mivalue.asBytes(), 0)
    public String asString() { return new String(asBytes(), 0); }

    // dynamic resizing
    private native long reAllocValueArray(int newTotalLen);

    /**
     * Each counter access is synchronized on its own. The inc and dec methods return the new
     * count.
     */
    public synchronized int numReaders() { return readers;}
    public synchronized int numWriters() { return writers;}
    public synchronized void numReaders(int newNum) { readers = newNum;}
    public synchronized void numWriters(int newNum) { writers = newNum;}
    public synchronized int incReaders() { return ++readers;}
    public synchronized int incWriters() { return ++writers;}
    public synchronized int decReaders() { return --readers;}
    public synchronized int decWriters() { return --writers;}

    public void setHandle(long newHandle) {
	ptrVal = newHandle;
    }

    public long getHandle() {	  
	return ptrVal;
    }

    public int length() {
	return len;
    }

    public void finalize() {
	if (deAlloc)
	    deAllocValueArray();
    }

    private native void allocValueArray(int length_of_value);
    private native void deAllocValueArray();
};
