/*
 * Credentials bound to the ILL_LIBMI libmi instance instead of UDS_LIBMI; null arguments take that
 * instance's defaults.
 */
package informix.api.direct;

import informix.api.DBClientException;

class IllustraCredentials extends DirectCredentials {
    public IllustraCredentials() throws DBClientException {
	super(null, null, null, null, false);
    }
    public IllustraCredentials(String db, String u,
                             String sys, String pw) throws DBClientException {
	super(db, u, sys, pw, false);
    }
}
