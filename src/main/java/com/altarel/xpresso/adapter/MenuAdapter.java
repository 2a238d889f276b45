/*
 * Shows menu items in a RecyclerView, one row_menu row per MenuModel with its name and a quantity
 * counter. The add and remove icons read the count from the row's text, change it and write it
 * back.
 */
package com.altarel.xpresso.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;
import com.altarel.xpresso.model.MenuModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {
    private ArrayList<MenuModel> mList;
    private Context mContext = null;

    public MenuAdapter(ArrayList<MenuModel> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        MenuModel model = mList.get(position);
        holder.mTVName.setText(model.getName());
        // The count lives only in the row's text; these handlers never write it into the
        // MenuModel, so getList does not carry it.
        holder.mImgVwAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text must hold a plain integer, because parseInt is given the current label.
                int preValue = Integer.parseInt(holder.mTVQuantity.getText().toString());
                preValue++;
                holder.mTVQuantity.setText(preValue + "");
            }
        });

        holder.mImgVwRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int preValue = Integer.parseInt(holder.mTVQuantity.getText().toString());
                // The count does not go below zero. For example, 1 becomes 0, and at 0 a tap on
                // remove leaves it unchanged.
                if (preValue > 0) {
                    TextView mTVQuantity = holder.mTVQuantity;
                    preValue--;
                    mTVQuantity.setText(preValue + "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // One row for each menu item.
        if (mList.size()>0){
            return  mList.size();
        }else {
            return mList.size();
        }
    }

    /**
     * Swaps in the caller's list by reference and redraws every row.
     */
    public void setList(@NotNull ArrayList<MenuModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public ArrayList<MenuModel> getList() {
        return mList;
    }
}
