/*
 * Starts the PayPal screen with a two-item order and checks what it asks of the PayPal SDK and how
 * it handles the result that comes back. Robolectric records the activity started for result
 * instead of running it. Each test then hands back a chosen result through receiveResult: a Stripe
 * FPX payment method moves on to the confirmation screen, while a cancelled result with no data
 * closes the screen.
 */
package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.altarel.xpresso.activity.PayPal;
import com.altarel.xpresso.model.OrderModel;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.view.AddPaymentMethodActivityStarter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

public class PayPalTest extends AppTest {
    /**
     * The items cost 2.2 and 3.1, so the charge should be 5.3; the first item also goes in as
     * orderModel.
     */
    private static PayPal start() {
        ArrayList<OrderModel> list = new ArrayList<>();
        list.add(PreviewTest.item("Americano", 1, 2.2));
        list.add(PreviewTest.item("Cappuccino", 1, 3.1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPal.class)
                .putExtra("orderList", list).putExtra("orderModel", list.get(0));
        return Robolectric.buildActivity(PayPal.class, intent).setup().get();
    }

    // PayPal charges the order total in USD, to the cent; an FPX payment method result opens the confirmation with bank and amount.
    @Test
    public void chargesTotalAndFpxResultOpensConfirmation() throws Exception {
        PayPal pay = start();
        ShadowActivity.IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), asked.intent.getComponent().getClassName());
        JSONObject payment = ((PayPalPayment) asked.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT)).toJSONObject();
        // The amount string is compared exactly, so any rounding noise left over from adding 2.2
        // and 3.1 would fail here.
        assertEquals("5.3", payment.getString("amount"));
        assertEquals("USD", payment.getString("currency_code"));

        // Builds the payment method that Stripe's add-payment-method screen returns, of type FPX
        // with a bank code and account holder type, and wraps it as that screen's result bundle.
        PaymentMethod fpx = new PaymentMethod.Builder().setId("pm_1").setType(PaymentMethod.Type.Fpx.code)
                .setFpx(new PaymentMethod.Fpx("maybank2u", "individual")).build();
        Intent data = new Intent().putExtras(new AddPaymentMethodActivityStarter.Result(fpx).toBundle());
        // Delivers RESULT_OK with that data to the request the screen made, as if the started
        // activity had finished.
        shadowOf(pay).receiveResult(asked.intent, Activity.RESULT_OK, data);
        Intent next = nextStarted();
        assertEquals(PayPalConfirmationScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("5.3", next.getStringExtra("PaymentAmount"));
        // The confirmation built from the started intent must show the bank code in its details
        // and the amount after its dollar prefix.
        Activity done = Robolectric.buildActivity(PayPalConfirmationScreen.class, next).setup().get();
        assertTrue(PreviewTest.text(done, R.id.tv_details).contains("Bank code: maybank2u"));
        assertEquals("Amount: $ 5.3", PreviewTest.text(done, R.id.tv_amount));
    }

    // A result carrying no payment closes the PayPal screen.
    @Test
    public void unpaidResultClosesScreen() {
        PayPal pay = start();
        // A cancelled result with null data must finish the screen rather than fail on the missing
        // extras.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(pay.isFinishing());
    }
}
