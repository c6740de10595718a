package informix.api.common;

import informix.api.DBClientException;
import informix.api.DBException;

public abstract class ErrorChainedImpl
   extends ErrorManagedImpl
   implements ErrorChained
{

Chainable chainer;
protected boolean chained = false;

public ErrorChainedImpl(Chainable c)
	{
	super();
	chainer = c;
	}

public void clearError()
   {
   super.clearError();
   if(chainer != null)
     	chainer.clearError();
   }

/**
 * Throws the unhandled exception only when this object is not chained. A chained object returns it
 * for the chainer to handle.
 */
public DBException dispatchError(DBException e) throws DBException
	{
	DBException de = super.dispatchError(e);
	if(de != null)
		if(errorOccurred && !chained)	// if we are not chained, throw exception
			throw de;
	return de;
	}
   
protected void finalize()
	{
	}

/**
 * Clears the chainer's error state and registers this object with it before marking this object
 * active.
 */
public void makeActive() throws DBClientException
	{
   if(chainer != null)
	    	{
			chainer.clearError();
		    	chainer.chainErrorManaged(this);
			chained = true;
			}
	super.makeActive();
      }

public boolean makeInactive() throws DBException
	{
	boolean status = false;

   tracePrint(TF_ERRORS,30,"makeInactive()");
	try {
	if(chainer != null)
		status = chainer.makeInactive();
	} finally {	// unchained even when the chainer throws the error
	super.makeInactive();
   if(chainer != null)
    	chainer.unchainErrorManaged(this);
	chained = false;
	}
   return status;
	}
   
/**
 * Dispatches the error unless the chainer's makeInactive returned true. With no chainer the status
 * is false, so the error is always dispatched. When this object is no longer chained, its
 * makeInactive already ran and threw, so the error is only dispatched.
 */
public void makeInactive(DBClientException e) throws DBException
	{
	if( !chained || !makeInactive() )
		super.dispatchError(e);
	}
}
