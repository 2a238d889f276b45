/*
 * Drives OrderScreen for one shop with the seeded user. Its spinners show the shop's menu, Add
 * stores the chosen item, and Review, after a confirm dialog, starts OrderPreview with the list.
 * Items are compared through show(), which flattens the preview's list to
 * drink/size/milk/qty/amount entries. The edit test also builds an OrderPreview from that intent
 * and presses Edit on a row, then reads the spinners of the OrderScreen kept in field a.
 */
package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.altarel.xpresso.activity.OrderPreview;
import com.altarel.xpresso.activity.OrderScreen;
import com.altarel.xpresso.model.OrderModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class OrderScreenTest extends AppTest {
    private OrderScreen a;

    @Before
    public void open() {
        signInAsAda();
        // The shop comes from the server, so the spinners hold its menu; the screen reads it from
        // order_detail and the user from unique_id.
        Intent in = new Intent().putExtra("order_detail", shop("Bean There")).putExtra("unique_id", ADA).putExtra("value", "2");
        a = Robolectric.buildActivity(OrderScreen.class, in).setup().get();
        // Runs anything posted to the main looper during setup before a test reads prices or
        // items.
        idle();
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private Spinner sp(int id) { return a.findViewById(id); }

    /**
     * A spinner reports a new selection to its listener only when the looper runs, so each pick
     * idles before the next step reads the screen.
     */
    private void pick(int id, int pos) { sp(id).setSelection(pos); idle(); }

    private String items(int id) {
        StringBuilder b = new StringBuilder();
        // Joins every entry of the spinner with commas, for example Small,Medium,Large.
        for (int i = 0; i < sp(id).getCount(); i++) b.append(i > 0 ? "," : "").append(sp(id).getItemAtPosition(i));
        return b.toString();
    }

    /**
     * The drink, milk, quantity and sugar now selected, joined by spaces, for example Americano
     * Almond Milk 3 No sugar.
     */
    private String chosen() { return sp(R.id.sp_beverages).getSelectedItem() + " " + sp(R.id.sp_milk).getSelectedItem() + " " + sp(R.id.sp_qty).getSelectedItem() + " " + sp(R.id.sp_sugar).getSelectedItem(); }

    private String price() { return ((TextView) a.findViewById(R.id.tv_price)).getText().toString(); }

    /** Add, which shows no error dialog when the item is added. */
    private void add() { a.findViewById(R.id.add_btn).performClick(); idle(); assertNull(ShadowDialog.getLatestDialog()); }

    /** Review, Yes on the confirm dialog, and the list the started preview gets. */
    private Intent review() {
        a.findViewById(R.id.review_btn).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(OrderPreview.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The serializable extra is cast to the list type without a check; each item becomes
     * drink/size/milk/qty/amount followed by a semicolon.
     */
    private static String show(Intent in) {
        StringBuilder b = new StringBuilder();
        for (OrderModel m : (ArrayList<OrderModel>) in.getSerializableExtra("orderList"))
            b.append(m.getBeverage()).append('/').append(m.getOrederType()).append('/').append(m.getMilk()).append('/').append(m.getQty()).append('/').append(m.getAmount()).append(';');
        return b.toString();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string, or null if there is
     * none, so a message can be found anywhere in the window.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    // Spinners hold the shop's menu; Review needs an item; added items reach the preview.
    @Test
    public void addsItemsAndReviews() {
        assertEquals("Cappuccino,Americano,Flat White", items(R.id.sp_beverages));
        assertEquals("Small,Medium,Large", items(R.id.sp_type));
        assertEquals("Whole Milk,Skim Milk,Almond Milk", items(R.id.sp_milk));
        // Pressing Review with nothing added must put an error text on the screen.
        a.findViewById(R.id.review_btn).performClick();
        idle();
        assertNotNull(find(a.getWindow().getDecorView(), "Please add item first!!!"));
        add();
        pick(R.id.sp_beverages, 1);
        add();
        // The defaults are Small, Whole Milk and quantity 1, so each amount is one Small drink:
        // Cappuccino 3.0, Americano 2.5.
        assertEquals("Cappuccino/Small/Whole Milk/1/3.0;Americano/Small/Whole Milk/1/2.5;", show(review()));
    }

    // The preview's Edit loads the item back into OrderScreen, of the selected drink or
    // another (its milk, quantity and sugar stay), and Review replaces it in place.
    @Test
    public void editsAnItem() {
        // First item: Cappuccino, Skim Milk, quantity 2, sugar entry 2; second: Americano, Almond
        // Milk, quantity 3.
        pick(R.id.sp_milk, 1);
        pick(R.id.sp_qty, 1);
        pick(R.id.sp_sugar, 2);
        add();
        pick(R.id.sp_beverages, 1);
        pick(R.id.sp_milk, 2);
        pick(R.id.sp_qty, 2);
        add();
        // Resets milk and quantity, so the check after Edit proves they come from the stored item
        // and not from the screen.
        pick(R.id.sp_milk, 0);
        pick(R.id.sp_qty, 0);
        edit(review(), 1);
        assertEquals("Americano Almond Milk 3 No sugar", chosen());
        // While an item is being edited, Add is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.add_btn).getVisibility());
        pick(R.id.sp_milk, 0);
        Intent preview = review();
        // The edited Americano keeps index 1 with its new milk, and its amount is 3 x 2.5 = 7.5.
        assertEquals("Cappuccino/Small/Skim Milk/2/6.0;Americano/Small/Whole Milk/3/7.5;", show(preview));
        edit(preview, 0);
        assertEquals("Cappuccino Skim Milk 2 2 spoons", chosen());
        pick(R.id.sp_type, 2);
        // Large is 4.0 each, times quantity 2 gives 8.0.
        assertEquals("8.0 $", price());
        assertEquals("Cappuccino/Large/Skim Milk/2/8.0;Americano/Small/Whole Milk/3/7.5;", show(review()));
    }

    /**
     * Builds the preview from the intent Review produced and clicks Edit on a new view of the
     * given row; idling lets OrderScreen take the item back.
     */
    private void edit(Intent preview, int row) {
        OrderPreview pv = Robolectric.buildActivity(OrderPreview.class, preview).setup().get();
        ListView lv = pv.findViewById(R.id.rec_previousOreder);
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.btn_edit).performClick();
        idle();
    }

    // Price rules: tv_price = size amount x quantity whichever spinner changed last; sizes follow the
    // drink (Flat White lists its own); Add stores that size and amount.
    @Test
    public void pricesSizeTimesQuantity() {
        pick(R.id.sp_type, 1);
        pick(R.id.sp_qty, 1);
        // Medium is 3.5 each, times quantity 2 gives 7.0.
        assertEquals("7.0 $", price());
        pick(R.id.sp_qty, 2);
        pick(R.id.sp_type, 2);
        // Quantity 3, then Large: 3 x 4.0 = 12.0, with the size spinner changed last.
        assertEquals("12.0 $", price());
        add();
        pick(R.id.sp_beverages, 2);
        // Picking Flat White replaces the size entries with its own list.
        assertEquals("Small,Regular,Large", items(R.id.sp_type));
        pick(R.id.sp_qty, 1);
        pick(R.id.sp_type, 1);
        // Regular times quantity 2 gives 7.5, so Regular is 3.75 each.
        assertEquals("7.5 $", price());
        add();
        assertEquals("Cappuccino/Large/Whole Milk/3/12.0;Flat White/Regular/Whole Milk/2/7.5;", show(review()));
    }
}
