package com.altarel.xpresso.activity

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Shows a message in a dialog that closes on its button.
 */
class ViewDialog {
    fun showDialog(activity: Activity, msg: String) {
        AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("OK", null).show()
    }
}
