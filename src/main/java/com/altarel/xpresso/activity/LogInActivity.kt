/*
 * Signs a user in with a mobile number and password, or goes straight to HomeActivity when a
 * stored id exists. On create it asks for location permission, checks the saved id, then wires the
 * sign-in button and the register text to onClick. A valid form shows a progress dialog and passes
 * the credentials to VolleyMethodsKotlin, with the login action and this activity as listener.
 * onResponseReceived then hides the dialog and either saves the parsed profile and opens
 * HomeActivity, or shows the error as a toast.
 */
package com.altarel.xpresso.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cc.cloudist.acplibrary.ACProgressFlower

import com.participant.webServices.WebResponseListener
import com.altarel.xpresso.MainApplication
import com.altarel.xpresso.R
import com.altarel.xpresso.database.webServices.VolleyMethodsKotlin
import com.altarel.xpresso.database.webtask.ParseJson
import com.altarel.xpresso.utils.Constants
import com.altarel.xpresso.utils.Utils

import kotlinx.android.synthetic.main.activity_login.*

class LogInActivity : AppCompatActivity(), View.OnClickListener, WebResponseListener {

    // Holds the latest dialog from Utils.showProgressDialog, and hideProgress dismisses it only
    // while it is showing.
    private var progressBar: ACProgressFlower? = null

    lateinit var sign_in:Button
    lateinit var register_txt:TextView
    // Request code sent with the location permission request, which comes back to
    // onRequestPermissionsResult.
    private val APNISHUTTLE_PERMISSION_CODE = 111

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when neither fine nor coarse location is granted, so having
            // either one already skips the prompt.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !== PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), APNISHUTTLE_PERMISSION_CODE)
            }
        }
        // A stored id means the user is already logged in
        if(!MainApplication.instance!!.prefs.id.isEmpty())
        {
            startActivity(Intent(this, HomeActivity::class.java))
            // finish() takes the login screen off the back stack, but init() below still runs on
            // this instance.
            finish()
        }
        init()
    }

    fun init() {
        sign_in = findViewById<Button>(R.id.sign_in)
        register_txt = findViewById<TextView>(R.id.register_text)
        sign_in.setOnClickListener(this)
        register_txt.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.sign_in -> {
                doLogin()
            }
            R.id.register_text -> {
                startActivity(Intent(this,RegisterScreen::class.java))
            }
        }
    }

    private fun doLogin() {
        // The mobile number is checked before the password, so each tap shows at most one field
        // error.
        if (ed_mobile.text.toString().isEmpty() || !Patterns.PHONE.matcher(ed_mobile.text.toString()).matches()) {
            ed_mobile.setError("Please Enter Valid Mobile Number")
        }
        else if (ed_pwd.text.toString().isEmpty()) {
            ed_pwd.setError("Please Enter Password")
        }
        else{
            showProgress()
            // The action string comes back in onResponseReceived, where it tells which request
            // replied.
            VolleyMethodsKotlin.getLogin(ed_mobile.text.toString(), ed_pwd.text.toString(), Constants.WEB_ACTION_LOGIN, this)
        }

    }

    fun showProgress() {
        if (progressBar != null) {
            if (progressBar!!.isShowing) {
                progressBar!!.dismiss()
            }
        }
        progressBar = Utils.showProgressDialog(this)
    }


    fun hideProgress() {
        if (progressBar != null) {
            if (progressBar!!.isShowing)
                progressBar!!.dismiss()
        }
    }

    override fun onResponseReceived(error: String?, action: String, response: String?) {
        Log.i("++++","Onresponse recieved ")
        Log.i("action","" + action)
        Log.i("error","" + error)
        Log.i("response","" + response)
        // The dialog is hidden before any branching, so it closes on success, failure and error
        // alike.
        hideProgress()

        if(error == null) {
            if (action == Constants.WEB_ACTION_LOGIN) {
                // A reply with no error but no success flag leaves the user on the form, with the
                // server's message shown by isSuccess.
                if( ParseJson.isSuccess(response)) {
                    MainApplication.instance!!.prefs.saveProfileData(ParseJson.parseProfileData(response))
                    startActivity(Intent(this,HomeActivity::class.java))
                    finish()
                }
            }
        } else {
            // Any non-null error is shown as a toast, whatever the action.
            MainApplication.instance!!.showToast(error)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Indexes 0 and 1 follow the request order: fine location first, then coarse. An
        // interrupted request gives no results.
        if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

        }
    }

}
