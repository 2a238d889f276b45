/*
 * Carries an order from preview to payment. The preview's order button starts HybridPageActivity,
 * whose item and total text are checked before Pay is tapped. The previous-orders web call is then
 * polled until the new order appears. Only after that is PreviousOrderActivity opened to check the
 * order comes first.
 */
package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.activity.HybridPageActivity;
import com.altarel.xpresso.activity.OrderPreview;
import com.altarel.xpresso.activity.PreviousOrderActivity;
import com.altarel.xpresso.adapter.PreviousOrderAdapter;
import com.altarel.xpresso.database.webServices.VolleyMethodsKotlin;
import com.altarel.xpresso.model.PreviousOrderModel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SendOrderTest extends AppTest {
    // Pay on the payment page stores the previewed order, which then heads Ada's previous orders.
    @Test
    public void payStoresOrderShownFirstInPreviousOrders() {
        signInAsAda();
        OrderPreview preview = Robolectric.buildActivity(OrderPreview.class, PreviewTest.previewIntent()).setup().get();
        preview.findViewById(R.id.btn_order).performClick();
        Intent pageIntent = nextStarted();
        HybridPageActivity page = Robolectric.buildActivity(HybridPageActivity.class, pageIntent).setup().get();
        assertTrue(PreviewTest.text(page, R.id.tv_items).contains("2 x Cappuccino, Whole Milk"));
        assertEquals("Total: $ 12.25", PreviewTest.text(page, R.id.tv_total));

        page.findViewById(R.id.btn_pay).performClick();
        // reply starts as "", so the first poll sends a request. While a request is in flight
        // reply[0] is null, so only one request is ever outstanding. Each reply without the new
        // order clears it and sends another.
        String[] reply = {""};
        await(() -> {
            if (reply[0] == null) return false;
            // An order_id of "4" follows the three orders listed before payment, so finding it
            // shows the payment was stored.
            if (reply[0].contains("\"order_id\":\"4\"")) return true;
            reply[0] = null;
            VolleyMethodsKotlin.Companion.getPreviousOrders("", "poll", (e, a, r) -> reply[0] = String.valueOf(r));
            return false;
        });

        PreviousOrderActivity orders = Robolectric.buildActivity(PreviousOrderActivity.class).setup().get();
        RecyclerView rv = orders.findViewById(R.id.rec_previousOreder);
        PreviousOrderAdapter adapter = (PreviousOrderAdapter) rv.getAdapter();
        await(() -> adapter.getItemCount() == 4);
        PreviousOrderModel newest = adapter.getList().get(0);
        assertEquals("Cappuccino,Americano,Flat White", newest.getBeverage());
        assertEquals("$ 12.25", newest.getPayment());
    }
}
