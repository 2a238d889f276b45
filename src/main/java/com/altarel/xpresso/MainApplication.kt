package com.altarel.xpresso

import android.app.Application
import android.widget.Toast
import com.altarel.xpresso.database.AppPrefs
import com.altarel.xpresso.database.webServices.VolleyRequestKotlin
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.firebase.FirebaseApp
import com.google.gson.Gson

/**
 * Holds the app-wide pieces: the stored profile, the one Volley queue and the web helper. It also
 * starts Firebase, which a device would start through the library's provider.
 */
class MainApplication : Application() {
    lateinit var prefs: AppPrefs
    val volleyRequest = VolleyRequestKotlin()
    private val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(this) }
    private val gson = Gson()

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = AppPrefs()
        FirebaseApp.initializeApp(this)
    }

    fun <T> addToRequestQueue(request: Request<T>, tag: String) {
        request.tag = tag
        requestQueue.add(request)
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun gsonLib(): Gson = gson

    companion object {
        @JvmField
        var instance: MainApplication? = null

        fun getInstance(): MainApplication? = instance
    }
}
