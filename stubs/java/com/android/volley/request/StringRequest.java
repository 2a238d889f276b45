/*
 * Stand-in for the StringRequest of the Volley fork that the app was written against (packages
 * request and error), which no registry serves. It hands on to the served Volley's StringRequest
 * and reports a missing connection as the fork's NoConnectionError.
 */
package com.android.volley.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.error.NoConnectionError;

public class StringRequest extends com.android.volley.toolbox.StringRequest {

    public StringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(NoConnectionError.of(error));
    }
}
