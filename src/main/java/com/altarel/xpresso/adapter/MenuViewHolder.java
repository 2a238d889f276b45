/*
 * Caches the views of one row_menu row: the name, check box, quantity text, quantity container,
 * and the add and remove icons. MenuAdapter binds these without looking views up again.
 */
package com.altarel.xpresso.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;

public class MenuViewHolder extends RecyclerView.ViewHolder {
    final TextView mTVName;
    final CheckBox mCheckBox;
    final ImageView mImgVwAdd;
    final ImageView mImgVwRemove;
    final TextView mTVQuantity;
    final LinearLayout mLLQuantity;


    /**
     * The lookups run once per holder, and RecyclerView reuses the holder for later positions.
     */
    public MenuViewHolder(View view) {
        super(view);
        mTVName = (TextView)view.findViewById(R.id.tv_menu_name);
        mCheckBox = (CheckBox)view.findViewById(R.id.menu_check_box);
        mTVQuantity = (TextView)view.findViewById(R.id.quantity);
        mLLQuantity = (LinearLayout) view.findViewById(R.id.ll_quanitity);
        mImgVwAdd = (ImageView)view.findViewById(R.id.img_add);
        mImgVwRemove = (ImageView)view.findViewById(R.id.img_remove);
    }
}
