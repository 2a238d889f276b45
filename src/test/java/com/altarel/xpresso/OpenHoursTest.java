package com.altarel.xpresso;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.altarel.xpresso.adapter.AgentListAdapter;
import com.altarel.xpresso.model.ResturantModel;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OpenHoursTest extends AppTest {
    private ResturantModel shop;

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

    @Test // job 6: open/closed state and the order button follow the shop's hours at the current time
    public void openByHours() {
        shop = shop("Bean There");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean morning = hour < 11;
        boolean afternoon = hour >= 13;
        check("00:00", "23:59", true, View.VISIBLE);
        check("00:00", "11:00", morning, morning ? View.VISIBLE : View.GONE);
        check(morning ? "11:00" : "00:00", morning ? "11:30" : "01:00", false, View.GONE);
        check("13:00", "23:59", afternoon, afternoon ? View.VISIBLE : View.GONE);
        check("13:00", "02:00", afternoon, View.VISIBLE);
        check("", "", false, View.GONE);
    }
}
