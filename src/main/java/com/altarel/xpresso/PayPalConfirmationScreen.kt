package com.altarel.xpresso

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the details of a created payment method and the amount paid.
 */
class PayPalConfirmationScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paypal_confirmation)
        findViewById<TextView>(R.id.tv_details).text = intent.getStringExtra("PaymentDetails")
        findViewById<TextView>(R.id.tv_amount).text = "Amount: $ " + intent.getStringExtra("PaymentAmount")
    }
}
