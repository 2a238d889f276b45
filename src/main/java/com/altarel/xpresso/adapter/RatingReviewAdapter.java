/*
 * Lists ratings and reviews, one row_rating_review row per RateingReviewModel, held in
 * RaitingViewHolder. Each bind copies the date, sender name and review text into the row and sets
 * the star bar from the rating string. setList replaces the shared list reference and redraws, and
 * getList returns that same reference.
 */
package com.altarel.xpresso.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;
import com.altarel.xpresso.model.RateingReviewModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class RatingReviewAdapter extends RecyclerView.Adapter<RaitingViewHolder> {


    private Context mContext = null;
    private ArrayList<RateingReviewModel> mList;


    public RatingReviewAdapter(ArrayList<RateingReviewModel> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    @NonNull
    public RaitingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_rating_review, parent, false);
        return new RaitingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RaitingViewHolder holder, int position) {

        final RateingReviewModel model = mList.get(position);
        holder.tv_date.setText(model.getDatte());
        holder.tv_name.setText(model.getSender_name());
        holder.tv_review.setText(model.getReview());
        // getRating must be a numeric string such as "4" or "3.5", since Float.parseFloat throws
        // NumberFormatException on other text and NullPointerException on null.
        holder.ratingbar.setRating(Float.parseFloat(model.getRating()));


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(@NotNull final ArrayList<RateingReviewModel> mList) {
        this.mList = mList;
        // The list is stored, not copied, so later changes the caller makes to it need another
        // notify before rows show them.
        notifyDataSetChanged();
    }

    public ArrayList<RateingReviewModel> getList() {
        return this.mList;
    }
}
