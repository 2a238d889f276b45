/*
 * Checks how shop rows judge open or closed from the shop's from and to times against the local
 * time now. It covers both the list adapter and the RecyclerView adapter for previous shops. The
 * first test takes whatever hour the clock gives and picks ranges whose outcome is certain at that
 * hour. The second moves the default time zone so that now is half past a chosen hour, and the
 * zone is restored after each test.
 */
package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.adapter.AgentListAdapter;
import com.altarel.xpresso.adapter.ResturantPreviousAdapter;
import com.altarel.xpresso.adapter.ResturantViewHolder;
import com.altarel.xpresso.model.ResturantModel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OpenHoursTest extends AppTest {
    private ResturantModel shop;

    /**
     * Builds one list row for the shop with the given hours and checks its open/closed icon and
     * the order button's visibility; each message names the range, so a failure shows which one.
     */
    private void check(String from, String to, boolean open, int order) {
        shop.setFromm(from);
        shop.setToo(to);
        ArrayList<ResturantModel> list = new ArrayList<>();
        list.add(shop);
        Context app = RuntimeEnvironment.getApplication();
        View row = new AgentListAdapter(list, app, View.VISIBLE, ADA).getView(0, null, new ListView(app));
        int icon = shadowOf(row.findViewById(R.id.iv_close).getBackground()).getCreatedFromResId();
        assertEquals(from + "-" + to, open ? R.drawable.open : R.drawable.close, icon);
        assertEquals(from + "-" + to, order, row.findViewById(R.id.btn_place_order).getVisibility());
    }

    @Test // Open/closed state and the order button follow the shop's hours at the current time
    public void openByHours() {
        shop = shop("Bean There");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Ranges are chosen per case so the result is sure at this hour: before 11 the morning
        // range is open, from 13 the afternoon one; between 11 and 13 both are closed.
        boolean morning = hour < 11;
        boolean afternoon = hour >= 13;
        check("00:00", "23:59", true, View.VISIBLE);
        check("00:00", "11:00", morning, morning ? View.VISIBLE : View.GONE);
        // A range already over or not yet begun: 11:00-11:30 before 11, otherwise 00:00-01:00.
        check(morning ? "11:00" : "00:00", morning ? "11:30" : "01:00", false, View.GONE);
        check("13:00", "23:59", afternoon, afternoon ? View.VISIBLE : View.GONE);
        // For this overnight range the order button is expected visible whether or not the shop
        // counts as open.
        check("13:00", "02:00", afternoon, View.VISIBLE);
        // Empty hours give a closed shop with no order button.
        check("", "", false, View.GONE);
    }

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() { TimeZone.setDefault(zone); }

    /** Makes the local time now half past hour, by the default time zone. */
    private static void at(int hour) {
        // Minutes to shift from UTC: the target minute of the day (hour*60+30) minus the current
        // UTC minute of the day, wrapped into 0..1439. Example: target 01:30 (90) at 22:00 UTC
        // (1320) gives floorMod(-1230, 1440) = 210, so GMT+03:30.
        long offset = Math.floorMod(hour * 60 + 30 - System.currentTimeMillis() / 60000 % 1440, 1440);
        // Shifts over 12 hours go the other way, keeping the zone within -12:00..+12:00; for
        // example 900 becomes -540.
        offset = offset > 720 ? offset - 1440 : offset;
        // Writes the shift as a custom GMT id, for example -540 as GMT-09:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /**
     * Same as check, but through the previous-shops adapter's onCreateViewHolder and
     * onBindViewHolder, and it returns only the open/closed icon's resource id.
     */
    private int previousListIcon(String from, String to) {
        shop.setFromm(from);
        shop.setToo(to);
        ArrayList<ResturantModel> list = new ArrayList<>();
        list.add(shop);
        Context app = RuntimeEnvironment.getApplication();
        ResturantPreviousAdapter adapter = new ResturantPreviousAdapter(list, app, View.VISIBLE, ADA);
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        ResturantViewHolder row = adapter.onCreateViewHolder(rv, 0);
        adapter.onBindViewHolder(row, 0);
        return shadowOf(row.itemView.findViewById(R.id.iv_close).getBackground()).getCreatedFromResId();
    }

    @Test // At set times, noon counts as PM, an overnight shop is open after midnight and shut (no order) by day; an unrated shop binds
    public void openOvernightAndAtNoon() {
        shop = shop("Bean There");
        // An empty rating must not stop either adapter from binding the row.
        shop.setAverage_rating("");
        at(1);
        // At 01:30 the 20:00-02:00 range counts as open; at 15:30 it is closed and the order
        // button is hidden.
        check("20:00", "02:00", true, View.VISIBLE);
        assertEquals(R.drawable.open, previousListIcon("20:00", "02:00"));
        at(15);
        check("20:00", "02:00", false, View.GONE);
        at(13);
        check("12:00", "01:00", true, View.VISIBLE);
        // At 12:30, 12:40-13:00 has not begun and 10:00-12:20 has ended, so both must show closed.
        at(12);
        assertEquals(R.drawable.close, previousListIcon("12:40", "13:00"));
        assertEquals(R.drawable.close, previousListIcon("10:00", "12:20"));
        assertEquals(R.drawable.close, previousListIcon("", ""));
        // A string that does not match the pattern yields 0 rather than an exception.
        assertEquals(0, AgentListAdapter.ConvertMilliseconds("18-Dec-2026 9", "dd-MMM-yyyy HH:mm"));
    }
}
