package com.altarel.xpresso;

import android.content.Intent;
import com.altarel.xpresso.activity.*;
import com.altarel.xpresso.model.OrderModel;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SmokeTest extends AppTest {
    @Test
    public void screens() {
        signInAsAda();
        Robolectric.buildActivity(HomeActivity.class).setup();
        System.out.println("HOME OK");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderScreen.class).putExtra("order_detail", shop("Bean There")).putExtra("unique_id", ADA);
        Robolectric.buildActivity(OrderScreen.class, i).setup();
        System.out.println("ORDER OK");
        OrderModel m = new OrderModel(); m.setBeverage("Latte"); m.setAmount(3.0); m.setQty(1);
        ArrayList<OrderModel> list = new ArrayList<>(); list.add(m);
        Robolectric.buildActivity(PayPal.class, new Intent(RuntimeEnvironment.getApplication(), PayPal.class).putExtra("orderList", list)).setup();
        System.out.println("PAYPAL OK");
        Robolectric.buildActivity(RatingAndReviewActivity.class, new Intent().putExtra("data", shop("Bean There"))).setup();
        Robolectric.buildActivity(ResturantDetailsActivity.class, new Intent().putExtra("data", shop("Bean There")).putExtra("unique_id", ADA)).setup();
        Robolectric.buildActivity(PreviousOrderActivity.class).setup();
        Robolectric.buildActivity(OrderStatusActivity.class, new Intent().putExtra("stausCode", "2")).setup();
        Robolectric.buildActivity(RegisterScreen.class).setup();
        System.out.println("ALL OK");
    }
}
