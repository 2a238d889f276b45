/*
 * Opens OrderPreview with a three-item order and checks its totals, stepping through items with
 * the arrows, deleting from the list and handing the order on to the payment page. Its item() and
 * text() helpers are also used by PayPalTest.
 */
package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.altarel.xpresso.activity.HybridPageActivity;
import com.altarel.xpresso.activity.OrderPreview;
import com.altarel.xpresso.model.OrderModel;
import com.altarel.xpresso.utils.Session;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class PreviewTest extends AppTest {
    /**
     * Sets only drink, milk, quantity and amount; the amount is the line total, not a unit price,
     * for example 2 Cappuccinos at 6.0.
     */
    static OrderModel item(String drink, int qty, double amount) {
        OrderModel m = new OrderModel();
        m.setBeverage(drink);
        m.setMilk("Whole Milk");
        m.setQty(qty);
        m.setAmount(amount);
        return m;
    }

    /** As OrderScreen builds it; the items total 12.25. */
    static Intent previewIntent() {
        ArrayList<OrderModel> list = new ArrayList<>();
        list.add(item("Cappuccino", 2, 6.0));
        list.add(item("Americano", 1, 2.5));
        list.add(item("Flat White", 1, 3.75));
        // shopDetailScreen carries the server's shop, whose id later reaches the payment page as
        // restrurentId.
        return new Intent(RuntimeEnvironment.getApplication(), OrderPreview.class).putExtra("orderModel", list.get(0))
                .putExtra("caffaName", "Bean There").putExtra("shopDetailScreen", shop("Bean There")).putExtra("orderList", list);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Preview totals the items, arrows step within bounds, deleting the shown item shows one left and re-totals, Order hands items/shop/total on.
    @Test
    public void previewTotalsStepsOrdersAndDeletes() throws Exception {
        // Deleting an item calls the remove interface held in Session, so a listener that ignores
        // it is registered first.
        Session.mSetsRemoveInterface((m, p) -> { }); // no OrderScreen behind this preview
        OrderPreview a = Robolectric.buildActivity(OrderPreview.class, previewIntent()).setup().get();
        // 6.0 + 2.5 + 3.75 = 12.25, shown in two places with different prefixes.
        assertEquals("Total:12.25", text(a, R.id.txt_total));
        assertEquals("$ 12.25", text(a, R.id.tv_amount));

        // Left on the first item stays on Cappuccino; right steps to Americano, then Flat White,
        // and a third right stays on the last item.
        a.findViewById(R.id.btn_left).performClick();
        assertEquals("Cappuccino", text(a, R.id.tv_beverage));
        for (String drink : new String[] {"Americano", "Flat White", "Flat White"}) {
            a.findViewById(R.id.btn_right).performClick();
            assertEquals(drink, text(a, R.id.tv_beverage));
        }

        ListView list = a.findViewById(R.id.rec_previousOreder);
        // Deleting row 2 removes Flat White, the item on show, so the view falls back to Americano
        // and the total drops by 3.75 to 8.5.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn_delete).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Americano", text(a, R.id.tv_beverage));
        assertEquals("Total:8.5", text(a, R.id.txt_total));
        assertEquals("$ 8.5", text(a, R.id.tv_amount));
        // With two items left, right stays on Americano, the last, and left goes back to
        // Cappuccino.
        a.findViewById(R.id.btn_right).performClick();
        assertEquals("Americano", text(a, R.id.tv_beverage));
        a.findViewById(R.id.btn_left).performClick();
        assertEquals("Cappuccino", text(a, R.id.tv_beverage));

        a.findViewById(R.id.btn_order).performClick();
        Intent next = nextStarted();
        assertEquals(HybridPageActivity.class.getName(), next.getComponent().getClassName());
        // The list travels as JSON text in its original order, and the total as a string with no
        // trailing zero.
        JSONArray items = new JSONArray(next.getStringExtra("orderList"));
        assertEquals(2, items.length());
        assertEquals("Americano", items.getJSONObject(1).getString("beverage"));
        assertEquals(6.0, items.getJSONObject(0).getDouble("amount"), 0);
        assertEquals("shopbeanthere02", next.getStringExtra("restrurentId"));
        assertEquals("8.5", next.getStringExtra("totalAmounttt"));
    }
}
