/*
 * Pairs a registered error callback with the user object handed back to it on dispatch.
 */
package informix.api.common;

import informix.api.Callback;

final class CallbackRecord {

public CallbackRecord(Callback cb, Object ur)	{
	callback = cb;
	userObject = ur;
	}

   Callback callback;
   Object userObject;

	}
