/*
 * Records whether the last dispatched problem was an error or a warning, and offers each
 * DBException to registered callbacks from newest to oldest. A callback that returns true consumes
 * the exception, and dispatchError then returns null. Otherwise the exception is returned so a
 * caller, such as the chained subclass, can throw it. makeActive clears both flags and sets the
 * active state, and makeInactive only clears that state, so flags persist between activities until
 * the next activation.
 */
package informix.api.common;

import informix.api.Callback;
import informix.api.Connection;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.DBServerWarning;
import informix.api.ErrorManaged;
import informix.api.WarningCallback;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract Implmentation of error managed behavior
 */

public abstract class ErrorManagedImpl 
	extends TraceableImpl
   	implements ErrorManaged
{

/**
 * Records are kept in registration order, and dispatch walks them from the end.
 */
private Vector callbacks;
private boolean erroractive; 

protected  boolean 	errorOccurred = false;
protected  boolean 	warningOccurred = false;

transient Connection shadowConnection;

/**
 * Starts inactive with no callbacks, so dispatch returns every exception unhandled until one is
 * registered.
 */
protected ErrorManagedImpl() {callbacks = new Vector(); erroractive = false;}

protected void clearError() 
  {
  tracePrint(TF_ERRORS,20, "clearError()");	
  warningOccurred = false;
  errorOccurred = false;
  }

public DBException clientError(String txt) throws DBException {
  tracePrint(TF_ERRORS,10, "clientError():"+txt);
  return dispatchError(new DBClientException(txt));
  }

public DBException dispatchError(DBException e) 
  throws DBException {
  tracePrint(TF_ERRORS,10, "dispatchError():"+e.toString());
  // The two flags are exclusive: each dispatch sets one and clears the other, so they reflect only
  // the latest exception.
  if (!(e instanceof DBServerWarning))
  	{
   	errorOccurred = true;
   	warningOccurred = false;
  	} 
  else 
  	{
   	warningOccurred = true;
   	errorOccurred = false;
	}

  CallbackRecord cr;
  Callback c;
  boolean status = false;
 
  // newest callbacks are tried first
  for (int i=0; i< callbacks.size(); i++ ) {
   // Reverse index, for example: with three records, i=0 reads element 2 and i=2 reads element 0.
   cr = (CallbackRecord)callbacks.elementAt( callbacks.size() - (i+1) );
   c = cr.callback;
   tracePrint(TF_ERRORS,15, "dispatchError(): dispatch to "+ 
		c.getClass().getName());
   // Warnings reach only WarningCallback instances and other callbacks skip them, while errors are
   // offered to every callback.
   if (e instanceof DBServerWarning)
     {
     if (c instanceof WarningCallback)
      	{
	    status = ((WarningCallback)c).Warning(e.getMessage(), this, cr.userObject, e);
	    if (status)
			{
	 		return null;
	 		}
	 	}
     } 
  else 
  	{
   	status = c.error(e.getMessage(), this, cr.userObject, e);
   	if (status) 
   		{
   		tracePrint(TF_ERRORS,10, "dispatchError():exception handled");
   		return null;
   		}
   	}
    }		// end of for loop

  tracePrint(TF_ERRORS,10, "dispatchError():exception not handled");
  // An unhandled exception is returned, not thrown. With an empty callback list, this line is
  // always reached.
  return e;
  }

public boolean	errorOccurred() 
	{
	return	errorOccurred;
	}

protected void finalize() {
  callbacks.removeAllElements();
  }

protected boolean isActive() { return erroractive; }

public void makeActive() throws DBClientException
	{
	tracePrint(TF_ERRORS,20, "makeActive()");
    // Activation starts from cleared flags, so a stale error from an earlier activity is not
    // reported.
    clearError();
    erroractive = true;
    }

public boolean makeInactive() throws DBException
	{
  	tracePrint(TF_ERRORS,20, "makeInactive()");
  	erroractive = false;
  	return true;
  	}

/**
 * registers callback method to execute when errors occur
 */
public boolean registerCallback(Callback cb, Object ur) {
  CallbackRecord cr = new CallbackRecord(cb, ur);
  // No duplicate check is made, so the same pair can be registered twice and then runs twice.
  callbacks.addElement(cr);  
  tracePrint(TF_ERRORS,10, "registerCallback(): "+ 
		cb.getClass().getName());	
  return true;
  }

public void setShadowConnection(Connection conn)	{ shadowConnection = conn; }
	
/**
 * unregisters a callback method executioned when errors occur
 */
public boolean unregisterCallback(Callback cb, Object ur) {
  CallbackRecord cr;
  boolean status = false;
  int index = 0;
  Enumeration callenum = callbacks.elements();
  while(callenum.hasMoreElements()) 
     {
     cr = (CallbackRecord)callenum.nextElement();
     // Matching uses identity on both the callback and the user object. Only the first match is
     // removed, so each duplicate needs its own unregister call.
     if (cr.callback == cb && cr.userObject == ur)
       	{
       	// Breaking right after the removal means the enumeration is never advanced past a shifted
       	// vector.
       	callbacks.removeElementAt(index);
       	status = true;
       	break;
	 	}
     index++;
	}

  tracePrint(TF_ERRORS,10, "unregisterCallback(): "+ 
		cb.getClass().getName()+ (status ? " SUCCEEDED":" FAILED"));
  return status;
  }

public boolean	warningOccurred() {
	return	warningOccurred;
	}


}
