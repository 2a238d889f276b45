/*
 * Static helpers for showing a spinner dialog and top-of-screen alerts. They also relay a
 * place-order call through a listener slot of their own, kept apart from the one in Session. The
 * spinner is returned to the caller, who must dismiss it. The two alert methods differ only in
 * background color. Both capitalize the first letter of the text before showing it.
 */
package com.altarel.xpresso.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.altarel.xpresso.R;
import com.altarel.xpresso.model.ResturantModel;
import com.altarel.xpresso.webtask.OrderPlaceInterface;
import com.tapadoo.alerter.Alerter;

public class Utils {
    public static OrderPlaceInterface sOrderPlaceInterfaces;

    /**
     * The dialog is shown and made non-cancelable before it is returned. The caller keeps the
     * handle and must dismiss it, since the user cannot.
     */
    public static ACProgressFlower showProgressDialog(Context context) {
        ACProgressFlower mdialog = new ACProgressFlower.Builder(context)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();

        mdialog.show();
        mdialog.setCancelable(false);
        return mdialog;
    }

    /**
     * Unlike Session, this setter stores null as well.
     */
    public static void setsOrderPlaceInterface(OrderPlaceInterface mOrderPlaceInterface) {
        sOrderPlaceInterfaces = mOrderPlaceInterface;
    }

    /**
     * There is no null check, so setsOrderPlaceInterface must be called with a listener first or
     * this throws.
     */
    public static void getsOrderPlaceInterface(ResturantModel mResturantModel) {
        sOrderPlaceInterfaces.placeOrder(mResturantModel);
    }

    /**
     * Nothing is shown when the activity is null. The value must be non-null and non-empty, since
     * substring(0, 1) needs one character. For example, "order placed" is shown as "Order placed".
     */
    public static void showSuccessAlert(Activity context, String value) {

        if (context != null) {

            Alerter.create(context)
                    .setIcon(context.getResources().getDrawable(R.drawable.bell_icon))
                    .enableSwipeToDismiss()
                    .setText(value.substring(0, 1).toUpperCase() + value.substring(1, value.length()))
                    .setBackgroundColorRes(R.color.add_item_btn_background)
                    .setContentGravity(Gravity.START)
                    .show();
        }
    }

    /**
     * Same rules as showSuccessAlert, but with the accent background color.
     */
    public static void showErrorAlert(Activity context, String value) {

        if (context != null) {

            Alerter.create(context)
                    .setIcon(context.getResources().getDrawable(R.drawable.bell_icon))
                    .enableSwipeToDismiss()
                    .setText(value.substring(0, 1).toUpperCase() + value.substring(1, value.length()))
                    .setBackgroundColorRes(R.color.colorAccent)
                    .setContentGravity(Gravity.START)
                    .show();
        }
    }


}
