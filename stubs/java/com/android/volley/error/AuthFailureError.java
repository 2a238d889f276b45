/*
 * Stand-in for the AuthFailureError of the Volley fork that the app was written against, which no
 * registry serves: the served Volley's AuthFailureError under the fork's package.
 */
package com.android.volley.error;

public class AuthFailureError extends com.android.volley.AuthFailureError {
}
