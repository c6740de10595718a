/*
 * Forwards Statement calls to a remote statement handle over RMI. Each exec call brackets the
 * remote call with makeActive and makeInactive, so its outcome is recorded on the error chain
 * shared with the connection. A RemoteException, or a false result from the two parameter-free or
 * Value[] overloads, becomes a DBClientException passed to makeInactive instead of being thrown
 * here.
 */
package informix.api.remote.rmi.server;

import informix.api.Connection;
import informix.api.DBClientException;
import informix.api.DBException;
import informix.api.Row;
import informix.api.Statement;
import informix.api.Value;
import informix.api.common.Chainable;
import informix.api.common.ErrorChainedImpl;

import java.rmi.RemoteException;

class StatementImpl extends ErrorChainedImpl implements Statement {

     /*******************************************
      [CLASS]    StatementImpl
      [OVERVIEW] Implementation of local proxy of a Statement/FetchStatement
                 on the remote server. 

      [DATA]     rstmt:     the remote handle
      [DATA]     queryText: the text of the associated SQL statement
     ********************************************/
 String queryText;
 RemoteStatement rstmt;

  StatementImpl (RemoteStatement ars, String sqlText, Connection dbconn)  {
    // The cast needs dbconn to implement Chainable, or construction fails with ClassCastException.
    super((Chainable) dbconn);             // Register connection error chain
    this.rstmt = ars;
    this.queryText=sqlText;
  }

  public boolean exec()
  throws DBException { makeActive();
    boolean ok=false;
    try {
      ok=rstmt.exec();
      if (!ok) {
        makeInactive(new DBClientException
           ("Error executing statement"));
      } else {
        makeInactive();
      }  
    } 
    catch (RemoteException e){makeInactive
       (new DBClientException(e.getMessage()));
    }
    return ok;
  }

  public boolean exec(Value[] parmv)
  throws DBException {  makeActive();
    boolean ok=false;
    try {
      ok=rstmt.exec(parmv);
      if (!ok) {
        makeInactive(new DBClientException
          ("Error executing statement"));
      } else {
        makeInactive();
      }  
    } 
    catch (RemoteException e){makeInactive
        (new DBClientException(e.getMessage())); }
    return ok;
 }

  public boolean exec(Row outputBuf)
  throws DBException {  makeActive();
    boolean ok=false;
    try {
      ok=rstmt.exec(outputBuf);
      // Here a false result is returned without recording an error, unlike the other exec
      // overloads.
      makeInactive();
    } 
    catch (RemoteException e){makeInactive
      (new DBClientException(e.getMessage())); }
    return ok;
 }


  public long getRowsAffected(){
    // Stays -1 when the remote call throws, since that exception is swallowed.
    long rc=-1;
    try{
      rc=rstmt.getRowsAffected();
    }
    catch (RemoteException ignore){}
    return rc;
  }

  public String queryText() { return queryText;  }
}
