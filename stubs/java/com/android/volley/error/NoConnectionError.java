/*
 * Stand-in for the NoConnectionError of the Volley fork that the app was written against, which
 * no registry serves: the served Volley's NoConnectionError under the fork's package.
 */
package com.android.volley.error;

import com.android.volley.VolleyError;

public class NoConnectionError extends com.android.volley.NoConnectionError {

    public NoConnectionError(Throwable reason) {
        super(reason);
    }

    /** The fork's error for a missing connection; any other error as it is. */
    public static VolleyError of(VolleyError error) {
        return error instanceof com.android.volley.NoConnectionError && !(error instanceof NoConnectionError)
                ? new NoConnectionError(error.getCause()) : error;
    }
}
