/*
 * Stand-in for the JsonObjectRequest of the Volley fork that the app was written against, which
 * no registry serves. It hands on to the served Volley's JsonObjectRequest and reports a missing
 * connection as the fork's NoConnectionError.
 */
package com.android.volley.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.error.NoConnectionError;

import org.json.JSONObject;

public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(NoConnectionError.of(error));
    }
}
