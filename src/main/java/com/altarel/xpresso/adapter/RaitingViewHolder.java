/*
 * Holds the views of one row for PreviousOrderAdapter and RatingReviewAdapter, looking each view
 * up once when the row is created so that binds reuse them. The two adapters inflate different
 * layouts, and each reads only some of these fields; findViewById gives null for an id the
 * inflated layout lacks.
 */
package com.altarel.xpresso.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RaitingViewHolder extends RecyclerView.ViewHolder {


    final TextView tv_name;
   final TextView tv_date;
    final TextView tv_review;
    final MaterialRatingBar ratingbar;
    LinearLayout llComplete;
    final TextView txtBevrage;
    final TextView txtMilk;
    final TextView txtQuantity;
    final TextView txtSugar;
    final TextView txtAmount;


    public RaitingViewHolder(View itemView) {
        super(itemView);
        this.tv_name = itemView.findViewById(R.id.tv_name);
        this.tv_date = itemView.findViewById(R.id.tv_date);
        this.tv_review = itemView.findViewById(R.id.tv_review);
        this.ratingbar = itemView.findViewById(R.id.ratingbar);
        // llComplete is the view that PreviousOrderAdapter gives its click listener.
        this.llComplete = itemView.findViewById(R.id.ll_complete);
        this.txtBevrage = itemView.findViewById(R.id.txtBevrage);
        this.txtMilk = itemView.findViewById(R.id.txtMilk);
        this.txtQuantity = itemView.findViewById(R.id.txtQunaity);
        this.txtSugar = itemView.findViewById(R.id.txtSugar);
        this.txtAmount = itemView.findViewById(R.id.txtAmount);




    }


}
