/*
 * Lists previously used shops in resturent_previous rows with ResturantViewHolder, binding each
 * ResturantModel as ResturantAdapter does except that no click listeners are set here. Each bind
 * marks the heart when the constructor's id is in the model's user JSON array. It compares the
 * current time with today's from and to times to show the order button and the open or closed
 * image. It also sets the review button's visibility from the constructor's type, fills the star
 * bar and lets Picasso load the logo.
 */
package com.altarel.xpresso.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;
import com.altarel.xpresso.model.ResturantModel;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public class ResturantPreviousAdapter extends RecyclerView.Adapter<ResturantViewHolder> {

    /**
     * This value is given to View.setVisibility for btn_review, so it takes View.VISIBLE,
     * INVISIBLE or GONE.
     */
    private int visibility = 0;
    /*
     * this is our data source
     */
    private ArrayList<ResturantModel> mList;

    private Context mContext = null;
    private String id;

    public ResturantPreviousAdapter(ArrayList<ResturantModel> mList, Context mContext, int type,String id) {
        this.mList = mList;
        this.mContext = mContext;
        this.visibility =type;
        this.id=id;
    }

    @Override
    @NonNull
    public ResturantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.resturent_previous, parent, false);
        return new ResturantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResturantViewHolder holder, int position) {

        final ResturantModel model = mList.get(position);
        boolean check = false;
        try {
            // A user value that is not a JSON array is caught, which leaves the plain like icon;
            // the match ignores case, so id "AB12" matches an entry "ab12".
            ArrayList<String> isNameList = convert(new JSONArray(model.getUser()));
            for (int i= 0; i< isNameList.size();i++){
                String data = isNameList.get(i);
                if (data.equalsIgnoreCase(id)){
                    check = true;
                    break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        if(check){
            holder.mivHeart.setImageResource(R.drawable.wish_icon);
        } else {
            holder.mivHeart.setImageResource(R.drawable.like);
        }

        holder.mTVResName.setText(model.getRes_name());
        holder.mTVAddress.setText(model.getAddress());

        holder.tv_distance.setText(model.getDistance() + " km");
        // mTvOpen is hidden on every bind; the status image shows open or closed instead.
        holder.mTvOpen.setVisibility(View.GONE);
        Date date = Calendar.getInstance().getTime();
        DateFormat nowDate = new SimpleDateFormat("dd-MMM-yyyy");
        String dateTime = nowDate.format(date);
        // HH is a 0-23 hour, so times given in 24-hour form, noon included, are read as they are.
        long start_long = ConvertMilliseconds(dateTime+" "+model.getFromm(), "dd-MMM-yyyy HH:mm");
        long end_long =ConvertMilliseconds(dateTime+" "+model.getToo(), "dd-MMM-yyyy HH:mm");
        // The window is open strictly between start and end on today's date; a range that passes
        // midnight (end before start) is open after the start and before the end.
        if(end_long >= start_long ? System.currentTimeMillis() > start_long && System.currentTimeMillis() < end_long
                : System.currentTimeMillis() > start_long || System.currentTimeMillis() < end_long) {
            // No listener is set on btn_order here, so the holder's own logging listener stays in
            // effect. For example, with 09:00 to 17:00, exactly 17:00 counts as closed; with 21:00
            // to 03:00, 02:00 counts as open.
            holder.btn_order.setVisibility(View.VISIBLE);
            holder.mivStatus.setBackgroundResource(R.drawable.open);
        } else {
            holder.btn_order.setVisibility(View.GONE);
            holder.mivStatus.setBackgroundResource(R.drawable.close);
        }
        holder.btn_review.setVisibility( visibility );

        // An empty or non-numeric average, as for a shop with no ratings yet, shows no stars.
        Float rating = String.valueOf(model.getAverage_rating()).matches("\\d+(\\.\\d+)?") ? Float.parseFloat(model.getAverage_rating()) : 0f;
        // For example, "4.5" gives 4.5 stars, while ".5", "4." or "-1" fail the pattern and give
        // 0.
        holder.ratingbar.setRating(rating);
        Picasso.get().load(model.getLogos()).into(holder.imgResturant);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(@NotNull final ArrayList<ResturantModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public ArrayList<ResturantModel> getList() {
        return this.mList;
    }

    /**
     * Same as ResturantAdapter.ConvertMilliseconds: a parse failure gives 0.
     */
    public static long ConvertMilliseconds(String date, String format) {
        // A time such as "9:05" still parses under HH:mm, but any text the pattern cannot read
        // returns 0, which the window check then treats as a moment long past.
        Date date2 = null;
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        try {
            formatter.setTimeZone(TimeZone.getDefault());
            date2 = formatter.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date2 == null ? 0 : date2.getTime();
    }

    public static ArrayList<String> convert(JSONArray val) {
        // Elements are kept as their toString text, so [5,"x"] gives "5" and "x"; a null array is
        // caught and gives an empty list.
        ArrayList<String> name = new ArrayList<>();
        try {
            int length = val.length();
            for (int i = 0; i < length; i++) {
                name.add(val.get(i).toString());
            }
        } catch (Exception e) {

        }
        return name;
    }
}
