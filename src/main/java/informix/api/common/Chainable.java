/*
 * Contract for an object that error-managed objects link to while active: they clear its errors
 * and chain themselves on activation, then deactivate and unchain it on deactivation.
 */
package informix.api.common;

import informix.api.DBClientException;
import informix.api.DBException;

public
interface Chainable
{

boolean chainErrorManaged(ErrorChained e);

void clearError();

void makeActive() throws DBException;

boolean makeInactive() throws DBException;

void makeInactive(DBClientException reason) throws DBException;

boolean unchainErrorManaged(ErrorChained e) throws DBException;
}
