/*
 * Backs the shop detail screen. onCreate inflates activity_shop_detail_screen, keeps the launching
 * Intent, and looks up the logo, title and order button. Nothing is read from the Intent or
 * written into those views here.
 */
package com.altarel.xpresso.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.altarel.xpresso.R;

public class ShopDetailScreen extends AppCompatActivity
{

    ImageView cafe_logo;
    TextView cafe_title;
    Intent intent;
    Button order_btn;@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById lookups below, or they would find
        // no views.
        setContentView(R.layout.activity_shop_detail_screen);

        intent=getIntent();

        cafe_logo=(ImageView)findViewById(R.id.cafe_logo);
        cafe_title=(TextView) findViewById(R.id.title);
        order_btn=(Button)findViewById(R.id.order_btn);

        order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
