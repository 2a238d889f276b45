/*
 * Binds OrderModel entries to adpater_order_list rows in a RecyclerView, showing beverage, amount,
 * milk, quantity and sugar. setList swaps the backing list and redraws, and getList hands back
 * that same list.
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

public class OrderListAdapter extends RecyclerView.Adapter<RaitingViewHolder> {
    private ArrayList<OrderModel> mList;
    private Context mContext = null;

    public OrderListAdapter(ArrayList<OrderModel> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RaitingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adpater_order_list, parent, false);
        return new RaitingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RaitingViewHolder holder, int position) {
        OrderModel model = mList.get(position);
        holder.txtBevrage.setText(model.getBeverage());
        // Appending "" makes the value a String, so it is shown as text rather than taken as a
        // resource id by setText(int).
        holder.txtAmount.setText(model.getAmount()+"");
        holder.txtMilk.setText(model.getMilk());
        holder.txtQuantity.setText(model.getQty()+ "");
        holder.txtSugar.setText(model.getSugar()+ "");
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
     * Returns the backing list itself, so changes made by the caller affect the rows shown.
     */
    public ArrayList<OrderModel> getList() {
        return mList;
    }
}
