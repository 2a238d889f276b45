/*
 * Caches the five text views of one cart order row, so CartOrderAdapter can bind an OrderModel
 * without looking views up again on each bind.
 */
package com.altarel.xpresso.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;

public class CartViewHolder extends RecyclerView.ViewHolder {
    TextView tv_quantity;
    final TextView tv_beverage;
    final TextView tv_sugar;
    final TextView tv_milk;
    TextView tv_amount;


    /**
     * Each lookup runs once per holder; RecyclerView then reuses the holder for other positions.
     */
    public CartViewHolder(View view) {
        super(view);
       tv_beverage = (TextView)view.findViewById(R.id.beverage);
       tv_milk = (TextView)view.findViewById(R.id.milk);
        tv_sugar = (TextView)view.findViewById(R.id.sugar);
        tv_quantity = (TextView)view.findViewById(R.id.quantity);
        tv_amount = (TextView)view.findViewById(R.id.tvAmount);
    }
}
