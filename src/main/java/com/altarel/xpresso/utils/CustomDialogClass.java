/*
 * Shows a title-less dialog whose image is picked from a status string passed in by the creating
 * activity. The status is stored by the constructor and read only once, in onCreate, after the
 * layout and views are bound. Both the yes and no buttons route to onClick, and every click ends
 * with the dialog dismissed.
 */
package com.altarel.xpresso.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.altarel.xpresso.R;

public class CustomDialogClass extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button yes, no;
    private ImageView imageStatus;
    String status;

    public CustomDialogClass(Activity a,String status) {
        super(a);
        this.c = a;
        this.status=status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);
        imageStatus = (ImageView) findViewById(R.id.img_status);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // The status must be non-null, since equalsIgnoreCase is called on it. Only "1", "2" or
        // "3" set an image; for any other value, such as "4", the image view keeps whatever the
        // layout gives it.
        if (status.equalsIgnoreCase("1")){
            imageStatus.setImageResource(R.drawable.o1);
        }else if (status.equalsIgnoreCase("2")){
            imageStatus.setImageResource(R.drawable.o2);
        } else if (status.equalsIgnoreCase("3")) {
            imageStatus.setImageResource(R.drawable.o3);
        } ;
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses, and dismiss is called again after the switch, so any view routed
        // here closes the dialog.
        switch (v.getId()) {
            case R.id.btn_yes:

                dismiss();

                break;
            case R.id.btn_no:

                dismiss();
                break;
            default:
                break;
        }

        dismiss();

    }
}
