/*
 * Drives HomeActivity with the seeded user signed in and the server from AppTest running. The
 * location dialog and a fix fill the shop list, each row's buttons start other screens, and the
 * drawer, refresh, logout and back all act on the activity. Each test builds a fresh activity
 * through open(). Rows are read by asking the list's adapter for views directly. Started screens
 * are checked through nextStarted(), which hands back the recorded intents one at a time in the
 * order they were started.
 */
package com.altarel.xpresso;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.altarel.xpresso.activity.*;
import com.altarel.xpresso.model.ResturantModel;
import com.google.android.material.navigation.NavigationView;



import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class HomeTest extends AppTest {
    /**
     * Stores the profile before the activity is built, so HomeActivity starts with a signed-in
     * user; setup() then runs its lifecycle through to resume.
     */
    private HomeActivity open() {
        signInAsAda();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * A drawable carries no resource id of its own, but Robolectric's shadow records the id it was
     * created from, so icons can be compared with R.drawable constants.
     */
    private static int res(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Asks the adapter for a new row view at index i without the list laying itself out, so the
     * row's contents and clicks can be checked directly.
     */
    private static View row(HomeActivity a, int i) {
        ListView list = a.findViewById(R.id.rec_resturant);
        return list.getAdapter().getView(i, null, list);
    }

    @Test // Allow location, a fix lists the server's shops nearest first and registers the token
    public void listsShopsNearestFirst() {
        HomeActivity a = open();
        // Opening the home screen shows the location prompt; pressing its positive button and
        // running the looper must close it.
        AlertDialog allow = (AlertDialog) ShadowDialog.getLatestDialog();
        allow.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(allow.isShowing());
        Location fix = new Location("fused");
        fix.setLatitude(40.7128);
        fix.setLongitude(-74.0060);
        // Feeds the fix straight to the activity's listener, at the same coordinates that shops()
        // uses as the seed's centre.
        a.onLocationChanged(fix);
        ListView list = a.findViewById(R.id.rec_resturant);
        // Two separate replies arrive on the main looper, the shop list and the device-token
        // registration, so await keeps idling until both have landed.
        await(() -> list.getAdapter().getCount() == 4 && server.deviceToken(ADA) != null);
        String[] names = {"Bean There", "Night Owl Espresso", "Morning Grind", "Closed Door Cafe"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((ResturantModel) list.getAdapter().getItem(i)).getRes_name());
        }
        // Row 0 is the nearest shop and row 3 the farthest; the first must show as open with the
        // wish icon, the last as closed with the like icon.
        View bean = row(a, 0), closed = row(a, 3);
        assertEquals("0.34 km", ((TextView) bean.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals(4.5f, ((MaterialRatingBar) bean.findViewById(R.id.ratingbar)).getRating(), 0.01);
        assertEquals(R.drawable.wish_icon, res(((ImageView) bean.findViewById(R.id.iv_like)).getDrawable()));
        assertEquals(R.drawable.like, res(((ImageView) closed.findViewById(R.id.iv_like)).getDrawable()));
        assertEquals(R.drawable.open, res(bean.findViewById(R.id.iv_close).getBackground()));
        assertEquals(R.drawable.close, res(closed.findViewById(R.id.iv_close).getBackground()));
        assertNotNull(server.deviceToken(ADA));
    }

    @Test // Row actions open directions, review, order and details screens
    public void rowActionsOpenScreens() {
        HomeActivity a = open();
        // Loads the parsed shops straight into the adapter, so no location fix or prompt is
        // needed.
        a.adapter.setList(shops());
        View bean = row(a, 0);
        bean.findViewById(R.id.iv_direction).performClick();
        Intent i = nextStarted();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The directions intent is a geo URI with six decimals per coordinate.
        assertEquals("geo:40.715500,-74.004000", i.getDataString());
        bean.findViewById(R.id.btn_review).performClick();
        i = nextStarted();
        assertEquals(RatingAndReviewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Bean There", ((ResturantModel) i.getParcelableExtra("data")).getRes_name());
        bean.findViewById(R.id.btn_place_order).performClick();
        i = nextStarted();
        assertEquals(OrderScreen.class.getName(), i.getComponent().getClassName());
        assertEquals("Bean There", ((ResturantModel) i.getParcelableExtra("order_detail")).getRes_name());
        // Tapping the first row opens its details, but tapping the second row opens the order
        // screen for that shop.
        bean.performClick();
        i = nextStarted();
        assertEquals(ResturantDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Bean There", ((ResturantModel) i.getParcelableExtra("data")).getRes_name());
        row(a, 1).performClick();
        i = nextStarted();
        assertEquals(OrderScreen.class.getName(), i.getComponent().getClassName());
        assertEquals("Night Owl Espresso", ((ResturantModel) i.getParcelableExtra("order_detail")).getRes_name());
    }

    @Test // Drawer after resume, refresh, logout, back confirmation
    public void drawerRefreshLogoutBack() {
        HomeActivity a = open();
        // Resuming starts no other screen, so nothing is queued before the drawer is used.
        assertNull(nextStarted());
        ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.drawer_home, 0);
        Intent i = nextStarted();
        assertEquals(PreviousOrderActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(ADA, i.getStringExtra("unique_id"));
        a.findViewById(R.id.btn_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
        a.findViewById(R.id.btn_logout).performClick();
        // Logout leaves the stored id empty before it starts the sign-in screen.
        assertEquals("", MainApplication.instance.prefs.getId());
        i = nextStarted();
        assertEquals(LogInActivity.class.getName(), i.getComponent().getClassName());
        // The flags must be exactly these two, so the sign-in screen replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirmation!!", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Back only asks for confirmation; the activity finishes once the dialog's positive button
        // is pressed and the looper has run.
        assertFalse(a.isFinishing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
