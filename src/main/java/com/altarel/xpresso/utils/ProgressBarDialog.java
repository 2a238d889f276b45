/*
 * Keeps one static full-screen loading dialog that every caller in the process shares.
 * showProgressBar works as a toggle: it either closes the showing dialog or builds and shows a new
 * one. dismissProgressDialog only closes it. Both clear the field after dismissing, so the next
 * showProgressBar call starts from a fresh dialog.
 */
package com.altarel.xpresso.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altarel.xpresso.R;

public class ProgressBarDialog {

    public static Dialog dialog;
    private static ImageView ivLoad;

    public static void showProgressBar(Activity activity, String msg) {
        // A second call while the dialog is showing closes it rather than showing another, so
        // calls must alternate with care.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        } else {
            try {

                dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(R.layout.progressbar_dialog);
                FrameLayout relativeLayout = (FrameLayout) dialog.findViewById(R.id.rv);
                dialog.getWindow().getAttributes().dimAmount = 0.6f;
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // The user cannot close it by back press or outside taps; only code can dismiss
                // it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);


                ivLoad = (ImageView) dialog.findViewById(R.id.ivLoad);

                ivLoad.setVisibility(View.GONE);

                // Any exception while building is printed and swallowed, so no dialog appears.
                if (dialog != null && !dialog.isShowing())
                    dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
