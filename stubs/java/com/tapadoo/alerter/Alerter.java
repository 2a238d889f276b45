/*
 * Stand-in for the Alerter library (com.tapadoo.alerter, not served by any registry): a banner
 * with an icon and a text over the top of the activity, in the given colour, that goes away when
 * swiped sideways or after a few seconds.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alerter {
    private static final long DURATION_MS = 3000;

    private final Activity activity;
    private final LinearLayout banner;
    private final ImageView icon;
    private final TextView text;
    private boolean swipeToDismiss;
    private float downX;

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new LinearLayout(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding * 2, padding, padding);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(activity);
        text = new TextView(activity);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(padding, 0, 0, 0);
        banner.addView(icon);
        banner.addView(text);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        swipeToDismiss = true;
        return this;
    }

    public Alerter setText(CharSequence value) {
        text.setText(value);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        banner.setBackgroundColor(activity.getResources().getColor(colorRes));
        return this;
    }

    public Alerter setContentGravity(int gravity) {
        banner.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return this;
    }

    public Alerter show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                } else if (event.getAction() == MotionEvent.ACTION_UP && swipeToDismiss
                        && Math.abs(event.getRawX() - downX) > v.getWidth() / 4f) {
                    hide();
                }
                return true;
            }
        });
        // The banner is simply removed after three seconds, with none of the slide-in or slide-out
        // animation the library shows.
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, DURATION_MS);
        return this;
    }

    private void hide() {
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
