/*
 * Drives the previous-orders list and the order-status screen under Robolectric. row creates and
 * binds one adapter row by hand and checks its beverage text. tap goes on to click that row and
 * read the status code from the OrderStatusActivity intent it starts. green reads one status
 * step's icon and label colour. The list test signs in first, so the activity loads that user's
 * orders. The status test builds OrderStatusActivity straight from an intent for each code.
 */
package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.activity.OrderStatusActivity;
import com.altarel.xpresso.activity.PreviousOrderActivity;
import com.altarel.xpresso.adapter.PreviousOrderAdapter;
import com.altarel.xpresso.adapter.RaitingViewHolder;
import com.altarel.xpresso.model.PreviousOrderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PreviousOrdersTest extends AppTest {
    /**
     * Creating and binding through the adapter directly, rather than reading a laid-out child,
     * lets any position the adapter holds be checked, including one appended after loading.
     */
    private static RaitingViewHolder row(RecyclerView rv, int pos, String beverages) {
        PreviousOrderAdapter adapter = (PreviousOrderAdapter) rv.getAdapter();
        RaitingViewHolder row = adapter.onCreateViewHolder(rv, 0);
        adapter.onBindViewHolder(row, pos);
        assertEquals(beverages, ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        return row;
    }

    /** Taps bound row pos and returns the status code the started screen gets. */
    private static String tap(RecyclerView rv, int pos, String beverages) {
        row(rv, pos, beverages).itemView.findViewById(R.id.ll_complete).performClick();
        Intent next = awaitStarted();
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        // The key stays "stausCode" as spelt, because the status test feeds OrderStatusActivity
        // its code under the same key.
        return next.getStringExtra("stausCode");
    }

    // Ada's 3 orders are listed newest first (an order with no items binds empty); a tap opens the status screen with that order's server status.
    @Test
    public void listsOrdersAndTapOpensStatus() {
        signInAsAda();
        RecyclerView rv = Robolectric.buildActivity(PreviousOrderActivity.class).setup().get().findViewById(R.id.rec_previousOreder);
        // Orders load asynchronously, so the count is polled until all three are present; binding
        // earlier would find no rows.
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("1", tap(rv, 0, "Flat White"));
        row(rv, 1, "Cappuccino,Americano");
        assertEquals("3", tap(rv, 2, "Latte"));
        PreviousOrderModel empty = new PreviousOrderModel();
        empty.setOrder("[]");
        ((PreviousOrderAdapter) rv.getAdapter()).getList().add(empty);
        // Position 3 exists only because the model was appended to the adapter's live list; no
        // notify call is needed, since the row is bound by hand.
        row(rv, 3, "");
    }

    private static boolean green(Activity a, int image, int label) {
        ImageView iv = a.findViewById(image);
        // Drawables have no useful equality, so the icon is matched by the resource the
        // Robolectric shadow says it came from. The label's colour must agree with the icon, or
        // the assert fails here instead of returning.
        boolean img = shadowOf(iv.getDrawable()).getCreatedFromResId() == R.drawable.circlegreen;
        assertEquals(img, ((TextView) a.findViewById(label)).getCurrentTextColor() == Color.parseColor("#54f154"));
        return img;
    }

    // Status codes 1, 2 and 3 colour one, two and three steps.
    @Test
    public void statusColoursOneTwoOrThreeSteps() {
        // Each pass builds a fresh activity. For code 2, steps one and two must be green and step
        // three must not: code >= 2 is true and code >= 3 is false.
        for (int code = 1; code <= 3; code++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class).putExtra("stausCode", "" + code);
            Activity a = Robolectric.buildActivity(OrderStatusActivity.class, intent).setup().get();
            assertTrue(green(a, R.id.iv_first, R.id.tv_firtv_firstst));
            assertEquals("code " + code, code >= 2, green(a, R.id.iv_second, R.id.tv_second));
            assertEquals("code " + code, code >= 3, green(a, R.id.iv_three, R.id.tv_three));
        }
    }
}
