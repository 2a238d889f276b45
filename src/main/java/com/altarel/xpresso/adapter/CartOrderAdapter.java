/*
 * Binds a list of OrderModel entries to layout_cart_order rows in a RecyclerView, one row per
 * order line showing beverage, milk, sugar, quantity and amount. setList swaps the backing list
 * and redraws.
 */
package com.altarel.xpresso.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;
import com.altarel.xpresso.model.OrderModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class CartOrderAdapter extends RecyclerView.Adapter<CartViewHolder> {
    private ArrayList<OrderModel> mList;
    private Context mContext = null;

    public CartOrderAdapter(ArrayList<OrderModel> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the row take the parent's layout
        // params, while RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_cart_order, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        OrderModel model = mList.get(position);
        holder.tv_beverage.setText(model.getBeverage());
        holder.tv_milk.setText(model.getMilk());
        // Appending "" turns the value into a String, so a number is shown as text rather than
        // taken as a resource id by setText(int).
        holder.tv_sugar.setText(model.getSugar()+"");
        holder.tv_quantity.setText(model.getQty()+"");
        holder.tv_amount.setText(model.getAmount()+"");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(@NotNull ArrayList<OrderModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made by the caller show up in this adapter.
     */
    public ArrayList<OrderModel> getList() {
        return mList;
    }
}
