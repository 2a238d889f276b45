/*
 * Collects sign-up details, checks them field by field and sends them to the server, then opens
 * the login screen when the server reports success. doRegister validates the fields and starts
 * the request. The web layer answers through onResponseReceived. The shared progressBar field is
 * shown before the request and dismissed when the reply arrives.
 */
package com.altarel.xpresso.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import cc.cloudist.acplibrary.ACProgressFlower

import com.participant.webServices.WebResponseListener
import com.altarel.xpresso.MainApplication
import com.altarel.xpresso.R
import com.altarel.xpresso.database.webServices.VolleyMethodsKotlin
import com.altarel.xpresso.utils.Constants
import com.altarel.xpresso.utils.Utils

import java.io.ByteArrayOutputStream

import org.json.JSONObject

class RegisterScreen : AppCompatActivity(), WebResponseListener {
    private var progressBar: ACProgressFlower? = null

    /**
     * Handles the reply by action; for sign-up, the body is read as JSON whose "success" field
     * equals 1 when the account was created.
     */
    override fun onResponseReceived(error: String?, action: String, response: String?) {
        Log.i("++++", "Onresponse recieved ")
        Log.i("action", "" + action)
        Log.i("error", "" + error)
        Log.i("response", "" + response)
        hideProgress()
        when {
            error != null -> {
                MainApplication.getInstance()!!.showToast(error)
            }
            else -> if(action.equals(Constants.WEB_ACTION_SIGN_UP)) {

                // optInt gives 0 when "success" is absent or not numeric, so such a reply goes to
                // the message toast.
                if (JSONObject(response!!).optInt("success") == 1) {
                    val intent = Intent(this, LogInActivity:: class.java)
                    startActivity(intent)
                    // finish removes the register screen so Back from the login screen does not
                    // return here.
                    finish()
            } else {
                // Shows the server's "message" text for a refused sign-up.
                MainApplication.getInstance()!!.showToast(JSONObject(response).optString("message"))

            }
        }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_screen)

        findViewById<Button>(R.id.btn_submit).setOnClickListener(object  : View.OnClickListener {
            override fun onClick(v: View?) {
                doRegister()
            }

        })

    }

    /**
     * Checks fields in a fixed order and stops at the first failure, putting the error on that
     * field only; the request is sent only when every check passes. For example, an empty first
     * name is reported even if the email is also invalid.
     */
    private fun doRegister() {
        if (findViewById<EditText>(R.id.ed_first_name).text.length == 0 ) {
            findViewById<EditText>(R.id.ed_first_name).error = "Please Enter First Name"
        } else if (!Patterns.EMAIL_ADDRESS.matcher(findViewById<EditText>(R.id.ed_email).text.toString()).matches()) {
            findViewById<EditText>(R.id.ed_email).error = "Please Enter Valid Email"
        } else if (!Patterns.PHONE.matcher(findViewById<EditText>(R.id.ed_mobile).text.toString()).matches()) {
            findViewById<EditText>(R.id.ed_mobile).error = "Please Enter Valid Mobile Number"
        } else if (findViewById<EditText>(R.id.ed_password).text.length == 0) {
            findViewById<EditText>(R.id.ed_password).error = "Please Enter Password"
        } else if (findViewById<EditText>(R.id.ed_cnf_password).text.length == 0) {
            findViewById<EditText>(R.id.ed_cnf_password).error = "Please Enter Confirm Password"
        } else if (!findViewById<EditText>(R.id.ed_cnf_password).text.toString().equals(findViewById<EditText>(R.id.ed_password).text.toString())) {
            // The two passwords must match exactly, including case.
            findViewById<EditText>(R.id.ed_cnf_password).error = "Password and confirm password do not match"
        } else {
            showProgress()
            // The last name is never checked, so it may be empty here.
            val name = findViewById<EditText>(R.id.ed_first_name).text.toString() + " " + findViewById<EditText>(R.id.ed_last_name).text.toString()
            val password = findViewById<EditText>(R.id.ed_password).text.toString()
            val email = findViewById<EditText>(R.id.ed_email).text.toString()
            val mobile = findViewById<EditText>(R.id.ed_mobile).text.toString()

            VolleyMethodsKotlin.getSignUp(name,password,email,mobile,"",Constants.WEB_ACTION_SIGN_UP,this)
        }
    }


    /**
     * Compresses the bitmap in the given format and quality, then returns the bytes as Base64
     * text; the DEFAULT flag inserts line breaks into long output.
     */
    fun encodeToBase64(image: Bitmap, compressFormat: Bitmap.CompressFormat, quality: Int): String {
        val byteArrayOS = ByteArrayOutputStream()
        image.compress(compressFormat, quality, byteArrayOS)
        return android.util.Base64.encodeToString(byteArrayOS.toByteArray(), android.util.Base64.DEFAULT)
    }

    /**
     * Dismisses any spinner still showing before creating a new one, so repeated submits do not
     * stack spinners.
     */
    fun showProgress() {
        if (progressBar != null) {
            if (progressBar!!.isShowing) {
                progressBar!!.dismiss()
            }
        }
        progressBar = Utils.showProgressDialog(this)
    }

    /**
     * Does nothing when no spinner exists or it is already closed.
     */
    fun hideProgress() {
        if (progressBar != null) {
            if (progressBar!!.isShowing) {
                progressBar!!.dismiss()
            }
        }
    }



}
