/*
 * Caches the views of one shop row for ResturantAdapter and ResturantPreviousAdapter, looking each
 * view up once when the row is created. The constructor also gives the order button a logging
 * click listener and shows the rate-and-review container. Both happen once per holder, not on each
 * bind, so an adapter that sets its own listener during binding replaces the logging one.
 */
package com.altarel.xpresso.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ResturantViewHolder extends RecyclerView.ViewHolder {


    final TextView mTVResName;
    final TextView mTVAddress;
    final TextView mTvOpen;
    final TextView tv_distance;
    final TextView btn_review;
    final LinearLayout mllRatereview;
    final TextView btn_order;
    final ImageView imgResturant;
    final MaterialRatingBar ratingbar;
    final ImageView mivHeart;
    final ImageView mivStatus;
    final ImageView mivDirection;

    public ResturantViewHolder(View itemView) {
        super(itemView);
        this.imgResturant = itemView.findViewById(R.id.img_resturant);
        this.mTVResName = itemView.findViewById(R.id.tv_res_name);
        this.mTVAddress = itemView.findViewById(R.id.tv_address);
        this.mTvOpen = itemView.findViewById(R.id.tv_open);
        this.tv_distance = itemView.findViewById(R.id.tv_distance);
        this.btn_review = itemView.findViewById(R.id.btn_review);
        this.ratingbar = itemView.findViewById(R.id.ratingbar);
        // mllRatereview is made visible here and neither adapter's bind changes it, so it stays
        // visible across recycling.
        mllRatereview = itemView.findViewById(R.id.ll_ratereview);
        btn_order = itemView.findViewById(R.id.btn_place_order);
        this.mivHeart = (ImageView) itemView.findViewById(R.id.iv_heart);
        // iv_close backs mivStatus, which the adapters switch between the open and closed
        // backgrounds.
        this.mivStatus = (ImageView)itemView.findViewById(R.id.iv_close);
        mivDirection = (ImageView)itemView.findViewById(R.id.iv_direction);

        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("call", "ddd");
            }
        });

        mllRatereview.setVisibility(View.VISIBLE);


    }


}
