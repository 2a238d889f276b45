/*
 * Sends POST requests through the application's Volley queue and reports each outcome to a
 * WebResponseListener. One method posts form parameters as a string request; the other posts a
 * JSON body. Both build an anonymous request subclass, turn off caching, set an 80-second timeout
 * with no retries, and add the request to the queue under the URL. Success and failure call the
 * same listener method but put the tag and payload in different argument positions, so the
 * listener must read them accordingly.
 */
package com.altarel.xpresso.database.webServices

import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.error.AuthFailureError
import com.android.volley.error.NoConnectionError
import com.android.volley.request.JsonObjectRequest
import com.android.volley.request.StringRequest
import com.participant.webServices.WebResponseListener
import com.altarel.xpresso.MainApplication
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class VolleyRequestKotlin {

    /**
     * The parm map is returned from getParams, so Volley encodes it as the form body of the POST.
     * The response body is passed back as text.
     */
    fun getResponseFromStringRequest(url: String, tag: String, parm: Map<String, String>, webResponseListener: WebResponseListener) {
        val stringRequest = object : StringRequest(Request.Method.POST, url,
                com.android.volley.Response.Listener { response ->
                    if (response != null)
                        // A null first argument marks success. The second argument is the tag and
                        // the third is the raw response text.
                        webResponseListener.onResponseReceived(null, tag, response.toString())
                    else
                        webResponseListener.onResponseReceived("error", tag, response.toString())
                },
                com.android.volley.Response.ErrorListener { error ->
                    var message = "Error"
                    try {
                        message = error.toString()
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Failures are sorted in this order: a lost connection first, then an error
                    // text containing Invalid Credentials (passed through unchanged), and
                    // otherwise a generic server error. Here the second argument is empty and the
                    // tag comes third.
                    if (error is NoConnectionError) {
                        webResponseListener!!.onResponseReceived("No Network", "", tag)
                    } else if (message.contains("Invalid Credentials")) {
                        webResponseListener!!.onResponseReceived(message, "", tag)
                    } else {
                        webResponseListener.onResponseReceived("Internal server error", "", tag)
                    }
                }) {
            override fun getParams(): Map<String, String> {
                return parm
            }



        }


        stringRequest.setShouldCache(false)
        // The policy is an 80000 ms timeout, zero retries and a backoff multiplier of 1.0, so a
        // slow server gets one attempt of up to 80 seconds.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(80000, 0, 1.0f))
        MainApplication.getInstance()!!.addToRequestQueue(stringRequest, url)
    }



    /**
     * Posts parm as a JSON body and returns the response object as text, using the same listener
     * contract as the string request.
     */
    fun getResponseFromJson(url: String, tag: String, parm: JSONObject?, webResponseListener: WebResponseListener) {
        Log.i("TAG","action : "+tag)
        Log.i("TAG","URL_BASE : "+url)
        Log.i("TAG","parm : "+parm)
        val jsonRequest = object : JsonObjectRequest(Request.Method.POST, url, parm,
                com.android.volley.Response.Listener { response ->
                    if (response != null)
                        webResponseListener.onResponseReceived(null, tag, response.toString())
                    else
                        webResponseListener.onResponseReceived("error", tag, response.toString())
                },
                com.android.volley.Response.ErrorListener { error ->
                    var message = "Error"
                    try {
                        message = error.toString()
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (error is NoConnectionError) {
                        webResponseListener!!.onResponseReceived("No Network", "", tag)
                    } else if (message.contains("Invalid Credentials")) {
                        webResponseListener!!.onResponseReceived(message, "", tag)
                    } else {
                        webResponseListener.onResponseReceived("Internal server error", "", tag)
                    }
                }) {

            @Throws(AuthFailureError::class)
            public override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                return headers
            }

            override fun getBodyContentType(): String {
                // Declares the body as JSON without a charset parameter.
                return "application/json"
            }

        }

        jsonRequest.setShouldCache(false)
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(80000, 0, 1.0f))
        MainApplication.getInstance()!!.addToRequestQueue(jsonRequest, url)
    }

    }
