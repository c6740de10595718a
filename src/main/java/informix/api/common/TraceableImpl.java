package informix.api.common;

import informix.api.Traceable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Abstract implementation of Traceable behavior
 */
public class TraceableImpl implements Traceable, java.io.Serializable {
 
 	/**
 	 * Highest valid flag index. The trace array holds TF_MAXFLAG + 1 entries, indexes 0 through
 	 * 30.
 	 */
 	static final int	TF_MAXFLAG 		=	30;

  	int traceVector[]; 	//array of trace levels
   /*
   transient : this field is the IO connection for the 
   trace messages.  If the trace level for a particular flag 
   is non-zero, The corresponding trace message is printed 
   to this output stream.
   */
 transient	PrintWriter	traceFile	=	new PrintWriter(System.err, true);

 /**
  * traceFile is transient, so after deserialization it is reset to a System.err writer. A writer
  * set through traceFile(PrintWriter) does not survive serialization.
  */
 private void readObject(ObjectInputStream inp ) throws IOException 
   {
   try 
   	{
     	inp.defaultReadObject();
	traceFile = new PrintWriter(System.err, true);
    }	
   catch (ClassNotFoundException cnfe) 
   	{
   	throw new IOException(cnfe.getMessage());
   	}
   }
   
/**
 * gets the trace file connection 
 */
public PrintWriter traceFile() {return traceFile; }

/**
 * sets the trace file connection
 */
public void traceFile(PrintWriter pw) { traceFile = pw; }

 /**
  * gets the trace level for the specified flag
  * @param flag - (TraceFlags)
  */
public int traceLevel(int flag) {
  	// Out-of-range flags and an unset array read as level 0, so messages at positive levels are
  	// not printed.
  	if (traceVector == null || flag > TF_MAXFLAG || flag < 0) 
    		return 0;
  	else 
  	  	return traceVector[flag];
  }

public void tracePrint(int cid,int level,String text) {
 	// Prints when the flag's level is at least the message level; for example, level 20 prints
 	// messages at 10 and 20 but not at 30.
 	if (traceLevel(cid) >= level)
    		traceFile.println(getClass().getName() + " " + text);
  }

 /**
  * sets the trace level for the given flag
  * @param flag - (TraceFlags)
  * @param level - the trace level
  */
public boolean traceSet(int flag, int level) {
  	if ((flag < 0) || (flag > TF_MAXFLAG)) 
    		return false;

  	// The array is created on the first valid set, and flags never set stay at 0.
  	if (traceVector == null) 
    		traceVector = new int[TF_MAXFLAG + 1];
 
  	traceVector[flag] = level;
  	return true;
  }

 private void writeObject(ObjectOutputStream out ) throws IOException {
    out.defaultWriteObject();
 }
}
