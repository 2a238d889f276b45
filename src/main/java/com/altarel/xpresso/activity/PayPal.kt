/*
 * Totals an order list sent by the caller and opens the PayPal SDK payment screen for that sum in
 * USD, then passes a returned payment method on to a confirmation screen. onCreate starts
 * PayPalService with the shared configuration, sums the amounts and calls getPayment, which starts
 * PaymentActivity for a result. onActivityResult hands any readable result to
 * onPaymentMethodResult. That method opens PayPalConfirmationScreen and finishes, and onDestroy
 * stops the service.
 */
package com.altarel.xpresso.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.altarel.xpresso.PayPalConfirmationScreen
import com.altarel.xpresso.R
import com.altarel.xpresso.model.OrderModel
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.AddPaymentMethodActivityStarter
import com.stripe.android.view.FpxBank
import java.math.BigDecimal
import java.util.Locale
import java.util.Objects

class PayPal : AppCompatActivity(), View.OnClickListener {
    private var paymentAmount: String? = null

    private var buttonPay: Button? = null
    private var editTextAmount: EditText? = null
    var arrayList: ArrayList<OrderModel>? = null
    private var orderModel: OrderModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integrate_pay_pal)
        PaymentConfiguration.init(this, "YOUR_CLIENT_ID")
        buttonPay = findViewById<View>(R.id.buttonPay) as Button
        editTextAmount = findViewById<View>(R.id.editTextAmount) as EditText
        // The amount field is prefilled and hidden, and the pay button is removed, because the
        // charged amount comes from the order list.
        editTextAmount!!.setText("5")
        editTextAmount!!.visibility = View.INVISIBLE
        buttonPay!!.setOnClickListener(this)
        buttonPay!!.visibility = View.GONE
        // The caller must put an ArrayList of OrderModel under "orderList". If that extra is
        // missing, this cast throws.
        arrayList = intent.getSerializableExtra("orderList") as ArrayList<OrderModel>


        //Starting PayPal Service
        val intent = Intent(this, PayPalService::class.java)
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
        startService(intent)
        // getIntent() is called explicitly because the local intent declared above hides the
        // activity's own intent property.
        orderModel = getIntent().getParcelableExtra("orderModel")
        var payment = 0.0
        // For example, amounts 2.5 and 3.0 sum to 5.5, and an empty list gives 0.0.
        for (m in arrayList!!) {
            payment = payment + m.amount
        }
        getPayment(payment)
    }

    override fun onClick(view: View) {
    }

    private fun launchAddPaymentMethod(amount: Double) {
        val starter = AddPaymentMethodActivityStarter(this)
        starter.startForResult(
            AddPaymentMethodActivityStarter.Args.Builder().setPaymentMethodType(PaymentMethod.Type.Card).build()
        )
    }

    private fun getPayment(amount: Double) {
        // The Double, rounded to cents, becomes the BigDecimal amount, so 5.5 gives "5.5" and
        // 0.1 + 0.2 gives "0.3". The same string is later forwarded as PaymentAmount.
        paymentAmount = String.format(Locale.US, "%.2f", amount).toDouble().toString() + ""
        //Creating a paypalpayment
        val payment =
            PayPalPayment(BigDecimal(paymentAmount.toString()), "USD", "Pay Bill", PayPalPayment.PAYMENT_INTENT_SALE)

        //Creating Paypal Payment activity intent
        val intent = Intent(this, PaymentActivity::class.java)

        //putting the paypal configuration to the intent
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)

        //Puting paypal payment to the intent
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment)

        //Starting the intent activity for result
        startActivityForResult(intent, PAYPAL_REQUEST_CODE)
    }

    override fun onDestroy() {
        stopService(Intent(this, PayPalService::class.java))
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is parsed this way, whatever its request or result code. When no payment
        // method can be read, the activity just finishes.
        val result = AddPaymentMethodActivityStarter.Result.fromIntent(data)
            result?.let { onPaymentMethodResult(result.paymentMethod) } ?: run {
                // Handle failure
                finish()
            }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private fun onPaymentMethodResult(paymentMethod: PaymentMethod) {
        var bank: String? = null
        // requireNonNull throws when the method has no FPX details, so only FPX methods reach the
        // confirmation screen.
        bank = Objects.requireNonNull(paymentMethod.fpx)!!.bank
        val paymentDetails = """Created Payment Method

Type: ${paymentMethod.type}
Id: ${paymentMethod.id}
Bank code: $bank"""

        //Starting a new activity for the payment details and also putting the payment details with intent
        startActivity(
            Intent(this, PayPalConfirmationScreen::class.java)
                .putExtra("PaymentDetails", paymentDetails)
                .putExtra("orderModel", orderModel)
                .putExtra("PaymentAmount", paymentAmount)
        )
        // finish only schedules closing, so the lines below still run.
        finish()

        val fpxBank = FpxBank.get(bank)
        if (fpxBank != null) {
            ContextCompat.getDrawable(this, fpxBank.brandIconResId)
        }
    }

    companion object {
        //Request code of the PayPal payment activity
        var PAYPAL_REQUEST_CODE = 123
            private set

        //Paypal Configuration Object
        private val config = PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
            .clientId("YOUR_CLIENT_ID")
    }
}
