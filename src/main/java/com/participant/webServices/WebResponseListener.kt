package com.participant.webServices

/**
 * Receives the outcome of one web request: error is null on success, and action is the tag the
 * request was sent with.
 */
interface WebResponseListener {
    fun onResponseReceived(error: String?, action: String, response: String?)
}
