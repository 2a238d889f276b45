/*
 * Opens the shop details screen for one shop and checks its menu and previous-orders lists, then
 * its two buttons. Order starts OrderPreview with a one-item list built from the first menu entry.
 * Skip starts OrderScreen carrying the shop. Last, the same shop is reopened with an empty menu
 * JSON, and Order must start nothing.
 */
package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.activity.OrderPreview;
import com.altarel.xpresso.activity.OrderScreen;
import com.altarel.xpresso.activity.ResturantDetailsActivity;
import com.altarel.xpresso.adapter.MenuAdapter;
import com.altarel.xpresso.adapter.MenuViewHolder;
import com.altarel.xpresso.adapter.PreviousOrderAdapter;
import com.altarel.xpresso.model.OrderModel;
import com.altarel.xpresso.model.ResturantModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class ShopDetailsTest extends AppTest {
    // Menu and Ada's orders at the shop are listed; Order opens a preview of the first size (none for an empty menu), Skip opens OrderScreen.
    @Test
    public void showsMenuAndOrdersThenOrdersOrSkips() {
        signInAsAda();
        ResturantModel shop = shop("Bean There");
        Intent in = new Intent().putExtra("data", shop).putExtra("unique_id", ADA);
        ResturantDetailsActivity a = Robolectric.buildActivity(ResturantDetailsActivity.class, in).setup().get();
        RecyclerView menu = a.findViewById(R.id.rec_menu), prev = a.findViewById(R.id.rec_previousOreder);
        await(() -> menu.getAdapter().getItemCount() == 3 && prev.getAdapter().getItemCount() == 2);
        MenuAdapter ma = (MenuAdapter) menu.getAdapter();
        // The row is created and bound by hand, so position 1 can be read without depending on
        // layout.
        MenuViewHolder row = ma.onCreateViewHolder(menu, 0);
        ma.onBindViewHolder(row, 1);
        assertEquals("Americano", ((TextView) row.itemView.findViewById(R.id.tv_menu_name)).getText().toString());
        PreviousOrderAdapter pa = (PreviousOrderAdapter) prev.getAdapter();
        // Ids 3 then 2 means this shop's orders arrive newest first, and order 1 is not among
        // them.
        assertEquals("3,2", pa.getList().get(0).getOrder_id() + "," + pa.getList().get(1).getOrder_id());
        a.findViewById(R.id.order_btn).performClick();
        Intent order = nextStarted();
        assertEquals(OrderPreview.class.getName(), order.getComponent().getClassName());
        ArrayList<OrderModel> items = (ArrayList<OrderModel>) order.getSerializableExtra("orderList");
        assertEquals(1, items.size());
        // The single item carries a price of 3.0, and the preview's total for that one item must
        // be the same 3.0.
        assertEquals("Cappuccino 3.0", items.get(0).getOrederName() + " " + items.get(0).getAmount());
        OrderPreview p = Robolectric.buildActivity(OrderPreview.class, order).setup().get();
        assertEquals(items.get(0).getBeverage(), ((TextView) p.findViewById(R.id.tv_beverage)).getText().toString());
        assertEquals("Total:3.0", ((TextView) p.findViewById(R.id.txt_total)).getText().toString());
        a.findViewById(R.id.btn_skip).performClick();
        Intent skip = nextStarted();
        assertEquals(OrderScreen.class.getName(), skip.getComponent().getClassName());
        assertEquals("shopbeanthere02", ((ResturantModel) skip.getParcelableExtra("order_detail")).getUnique_id());
        // The model changed here is the one put into the new intent, so the screen built next sees
        // an empty menu.
        shop.setMenu("[]");
        in = new Intent().putExtra("data", shop).putExtra("unique_id", ADA);
        Robolectric.buildActivity(ResturantDetailsActivity.class, in).setup().get().findViewById(R.id.order_btn).performClick();
        assertNull(nextStarted());
    }
}
