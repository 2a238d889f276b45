/*
 * Lists shops in row_resturant rows, binding each ResturantModel into a ResturantViewHolder. Each
 * bind marks the heart when the constructor's id appears in the model's user JSON array. It joins
 * today's date with the model's from and to times to decide whether the order button and the open
 * image show. It applies the constructor's type as the review button's visibility, fills the star
 * bar from the average rating and has Picasso load the logo.
 */
package com.altarel.xpresso.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

public class ResturantAdapter extends RecyclerView.Adapter<ResturantViewHolder> {

    /**
     * This value goes straight to View.setVisibility, so it should hold View.VISIBLE, INVISIBLE or
     * GONE; the 0 default is VISIBLE and the constructor replaces it.
     */
    private int visibility = 0;

    private ArrayList<ResturantModel> mList;

    private Context mContext = null;
    /**
     * Each entry of the model's user list is compared with this id, ignoring case, to pick the
     * heart icon.
     */
    private String id;

    public ResturantAdapter(ArrayList<ResturantModel> mList, Context mContext, int type,String id) {
        this.mList = mList;
        this.mContext = mContext;
        this.visibility =type;
        this.id=id;
    }

    @Override
    @NonNull
    public ResturantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_resturant, parent, false);
        return new ResturantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResturantViewHolder holder, int position) {

        final ResturantModel model = mList.get(position);
        boolean check = false;
        try {
            // If getUser is not JSON array text, the exception is caught and the plain like icon
            // is shown; for example, user [12,"34"] becomes "12" and "34", so id "34" or "12"
            // marks the heart.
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
        holder.btn_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // This replaces the listener that ResturantViewHolder sets on the same button, since a
        // view holds one click listener.
        holder.btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "aya", Toast.LENGTH_SHORT).show();
            }
        });

        holder.tv_distance.setText(model.getDistance() + " km");
        holder.mTvOpen.setVisibility(View.GONE);
        Date date = Calendar.getInstance().getTime();
        DateFormat nowDate = new SimpleDateFormat("dd-MMM-yyyy");
        String dateTime = nowDate.format(date);
        // The times are 24-hour times, so "13:00" is 1 pm and 12:30 is half past noon.
        long start_long = ConvertMilliseconds(dateTime+" "+model.getFromm(), "dd-MMM-yyyy HH:mm");
        long end_long =ConvertMilliseconds(dateTime+" "+model.getToo(), "dd-MMM-yyyy HH:mm");
        // Both bounds are exclusive, so the order button is hidden at the exact opening and
        // closing minutes. A range that passes midnight (end before start) is open after the
        // start and before the end.
        if(end_long >= start_long ? System.currentTimeMillis() > start_long && System.currentTimeMillis() < end_long
                : System.currentTimeMillis() > start_long || System.currentTimeMillis() < end_long) {
            // With fromm 08:00 and too 20:00, a time of 14:30 falls between them and shows the
            // button; with 22:00 and 02:00, both 23:00 and 01:00 count as open. If both times fail
            // to parse, both are 0 and the row shows closed.
            holder.btn_order.setVisibility(View.VISIBLE);
            holder.mivStatus.setBackgroundResource(R.drawable.open);
        } else {
            holder.btn_order.setVisibility(View.GONE);
            holder.mivStatus.setBackgroundResource(R.drawable.close);
        }
        holder.btn_review.setVisibility( visibility );

        // An empty or non-numeric average, as for a shop with no ratings yet, shows no stars.
        Float rating = String.valueOf(model.getAverage_rating()).matches("\\d+(\\.\\d+)?") ? Float.parseFloat(model.getAverage_rating()) : 0f;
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
     * Parses in the default locale and time zone; if parsing fails, 0 is returned.
     */
    public static long ConvertMilliseconds(String date, String format) {
        // The pattern must match the leading text: with "dd-MMM-yyyy HH:mm", a time such as "8:00"
        // still parses, but text such as "8am" fails and gives 0.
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
        // Each element's toString is kept, so numbers come out as their text; a null array is
        // caught and yields an empty list.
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
