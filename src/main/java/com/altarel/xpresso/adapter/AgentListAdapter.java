/*
 * Fills a ListView with restaurant rows. getView reuses a cached ViewHolder and binds the name,
 * address, distance, rating and logo. It marks the heart when the current user id appears in the
 * model's user JSON array. It also decides open or closed by comparing the shop's from and to
 * hours with the current time. Order, review and direction taps go to static Session calls, and a
 * tap on the row goes to the AgentListener set by addListener. addAll and setList replace the rows
 * and call notifyDataSetChanged so the list redraws.
 */
package com.altarel.xpresso.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;
import com.altarel.xpresso.model.ResturantModel;
import com.altarel.xpresso.utils.Session;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public class AgentListAdapter extends BaseAdapter {
    /**
     * Backing list for every row; getCount, getItem and getView all index it. addAll changes it in
     * place, while setList swaps the reference.
     */
    private ArrayList<ResturantModel> mList;
    private Context mContext = null;
    /**
     * Passed straight to setVisibility on each row's review button, so it is taken as a View
     * visibility constant; the default 0 is View.VISIBLE.
     */
    private int visibility = 0;
    Context context;
    Activity baseActivity;
    AgentListener listener;
    /**
     * Compared, ignoring case, with each entry of the model's user array to choose the filled or
     * the plain heart.
     */
    private String id;
    private SharedPreferences.Editor editor;

    /**
     * The list is kept by reference, so addAll later changes the caller's own list.
     */
    public AgentListAdapter(ArrayList<ResturantModel> mList, Context mContext, int visibility, String id) {
        this.mList = mList;
        this.mContext = mContext;
        this.visibility = visibility;
        this.id = id;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ResturantModel getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id matches the same row only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The layout is then inflated, its
        // views are looked up once, and the holder is stored as the row's tag; recycled rows read
        // that tag back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_resturant, null);
            holder.imgResturant = (ImageView) convertView.findViewById(R.id.imgResturant);
            holder.mTVResName = (TextView) convertView.findViewById(R.id.tvResName);
            holder.mTVAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.mTvOpen = (TextView) convertView.findViewById(R.id.tv_open);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.btn_review = (TextView) convertView.findViewById(R.id.btn_review);
            holder.ratingbar = (MaterialRatingBar) convertView.findViewById(R.id.ratingbar);
            holder.mllRatereview = (LinearLayout) convertView.findViewById(R.id.ll_ratereview);
            holder.btn_order = (TextView) convertView.findViewById(R.id.btn_place_order);
            holder.mivHeart = (ImageView) convertView.findViewById(R.id.iv_like);
            holder.mivStatus = (ImageView) convertView.findViewById(R.id.iv_close);
            holder.mivDirection = (ImageView) convertView.findViewById(R.id.iv_direction);

            convertView.setTag(holder);
        } else {
            holder = (AgentListAdapter.ViewHolder) convertView.getTag();
        }

        ResturantModel model = mList.get(position);

        boolean isLike = false;
        try {
            // The user field is read as a JSON array of ids. If it is not valid JSON, the
            // exception is caught and isLike stays false.
            ArrayList<String> list = convert(new JSONArray(model.getUser()));

            // The loop stops at the first match, so isLike ends true when any entry equals id; an
            // empty array leaves it false.
            for (int i=0; i<list.size(); i++){

                if(list.get(i).equalsIgnoreCase(id)) {
                    isLike = true;
                    break;
                }
                else {
                    isLike = false;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isLike) {
            holder.mivHeart.setImageResource(R.drawable.wish_icon);
        } else {
            holder.mivHeart.setImageResource(R.drawable.like);
        }

        holder.mTVResName.setText(model.getRes_name());
        holder.mTVAddress.setText(model.getAddress());

        // Listeners are set again on every bind so that a recycled row acts on the model now at
        // its position.
        holder.btn_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.getReviewOrder(model);
            }
        });

        holder.mivDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.getDirection(model);
            }
        });

        holder.btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session.getsOrderPlaceInterface(model);

            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set only through addListener, so it has to be set before rows
                // can be tapped.
                listener.onClick(model);
            }
        });

        // Example: a distance of 2.5 shows as "2.5 km".
        holder.tv_distance.setText(model.getDistance() + " km");

        // The open text stays hidden; the status image set below shows open or closed instead.
        holder.mTvOpen.setVisibility(View.GONE);

        Date cal = Calendar.getInstance().getTime();

        // Uses the default locale, as ConvertMilliseconds does, so the month abbreviation written
        // here parses back.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate = sdf.format(cal);


        // A non-empty opening time takes the hour-based branches below; an empty one falls through
        // to the date-only check at the end.
        if (!model.getFromm().equalsIgnoreCase("")) {

            String fromTime = model.getFromm();
            String[] f_parts = fromTime.split(":");
            // Only the hour before the first colon sets AM or PM: hours 12 to 23 give PM and 0 to
            // 11 give AM, so "12:30" counts as PM.
            int inTime = Integer.parseInt(f_parts[0]);

            String f_time = "";

            if (inTime >= 12) {
                f_time = "PM";
            } else {
                f_time = "AM";
            }

            String toTime = model.getToo();
            String[] t_parts = toTime.split(":");
            int outTime = Integer.parseInt(t_parts[0]);

            String t_time = "";

            if (outTime >= 12) {
                t_time = "PM";
            } else {
                t_time = "AM";
            }

            // The times are read as 24-hour times; the parse ignores the suffix appended here,
            // which only picks the branch.
            if (f_time.equalsIgnoreCase("PM") && t_time.equalsIgnoreCase("AM")) {

                // Opening hours run past midnight, so the closing time falls on the next day
                String from = currentDate + " " + model.getFromm() + " " + f_time;
                long startMillis = ConvertMilliseconds(from, "dd-MMM-yyyy HH:mm");

                Calendar tomorrow = Calendar.getInstance();
                // Calendar.add rolls the month and year over, so the last day of a month becomes
                // the first day of the next.
                tomorrow.add(Calendar.DATE, 1);
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
                String tomorrowAsString = sdf1.format(tomorrow.getTime());

                String to = tomorrowAsString + " " + model.getToo() + " " + t_time;
                long endMillis = ConvertMilliseconds(to, "dd-MMM-yyyy HH:mm");
                // Before today's closing time the shop is still open from the evening before.
                long todayEndMillis = ConvertMilliseconds(currentDate + " " + model.getToo() + " " + t_time, "dd-MMM-yyyy HH:mm");

                // Example: hours 18:00 to 02:00. start is today at 18:00, end is tomorrow at
                // 02:00, and todayEnd is today at 02:00. At 01:00 now is before todayEnd, so the
                // shop is open. At 20:00 now lies between start and end, so it is open. At 10:00
                // neither holds, so it is closed.
                if ((System.currentTimeMillis() > startMillis && System.currentTimeMillis() < endMillis) || System.currentTimeMillis() < todayEndMillis) {
                    holder.btn_order.setVisibility(View.VISIBLE);
                    holder.mivStatus.setBackgroundResource(R.drawable.open);
                } else {
                    holder.btn_order.setVisibility(View.GONE);
                    holder.mivStatus.setBackgroundResource(R.drawable.close);
                }

            } else if (f_time.equalsIgnoreCase("AM") && t_time.equalsIgnoreCase("PM")) {

                String from = currentDate + " " + model.getFromm() + " " + f_time;
                long startMillis = ConvertMilliseconds(from, "dd-MMM-yyyy HH:mm");

                String to = currentDate + " " + model.getToo() + " " + t_time;
                long endMillis = ConvertMilliseconds(to, "dd-MMM-yyyy HH:mm");

                // Both comparisons are strict, so at exactly the opening or closing millisecond
                // the shop shows as closed.
                if (System.currentTimeMillis() > startMillis && System.currentTimeMillis() < endMillis) {
                    holder.btn_order.setVisibility(View.VISIBLE);
                    holder.mivStatus.setBackgroundResource(R.drawable.open);
                } else {
                    holder.btn_order.setVisibility(View.GONE);
                    holder.mivStatus.setBackgroundResource(R.drawable.close);
                }

            } else {

                // Hours on the same side of noon, such as 13:00 to 22:00 or 07:00 to 11:00, also
                // get a window within today.
                String from = currentDate + " " + model.getFromm() + " " + f_time;
                long startMillis = ConvertMilliseconds(from, "dd-MMM-yyyy HH:mm");

                String to = currentDate + " " + model.getToo() + " " + t_time;
                long endMillis = ConvertMilliseconds(to, "dd-MMM-yyyy HH:mm");

                if (System.currentTimeMillis() > startMillis && System.currentTimeMillis() < endMillis) {
                    holder.btn_order.setVisibility(View.VISIBLE);
                    holder.mivStatus.setBackgroundResource(R.drawable.open);
                } else {
                    holder.btn_order.setVisibility(View.GONE);
                    holder.mivStatus.setBackgroundResource(R.drawable.close);
                }

            }

        } else {

            // Both strings are parsed with the date-only pattern, and parsing stops after the
            // date. Start and end are therefore both midnight today, the strict checks below
            // cannot both pass, and the shop shows as closed.
            String from = currentDate + " " + model.getFromm();
            long startMillis = ConvertMilliseconds(from, "dd-MMM-yyyy");

            String to = currentDate + " " + model.getToo();
            long endMillis = ConvertMilliseconds(to, "dd-MMM-yyyy");

            if (System.currentTimeMillis() > startMillis && System.currentTimeMillis() < endMillis) {
                holder.btn_order.setVisibility(View.VISIBLE);
                holder.mivStatus.setBackgroundResource(R.drawable.open);
            } else {
                holder.btn_order.setVisibility(View.GONE);
                holder.mivStatus.setBackgroundResource(R.drawable.close);
            }

        }


        holder.btn_review.setVisibility(visibility);

        // An empty or non-numeric average_rating, as for a shop with no ratings yet, shows no stars.
        Float rating = String.valueOf(model.getAverage_rating()).matches("\\d+(\\.\\d+)?") ? Float.parseFloat(model.getAverage_rating()) : 0f;
        holder.ratingbar.setRating(rating);
        // Picasso loads the logo off the main thread and sets it on the row's image view when it
        // arrives.
        Picasso.get().load(model.getLogos()).into(holder.imgResturant);

        return convertView;
    }

    /**
     * Cached child views for one row, stored as the row's tag so findViewById runs only when a row
     * is first inflated.
     */
    public class ViewHolder {
        ImageView imgResturant;
        TextView mTVResName;
        TextView mTVAddress;
        TextView mTvOpen;
        TextView tv_distance;
        TextView btn_review;
        MaterialRatingBar ratingbar;
        LinearLayout mllRatereview;
        TextView btn_order;
        ImageView mivHeart;
        ImageView mivStatus;
        ImageView mivDirection;
    }

    /**
     * A RecyclerView holder over the same row layout. Its constructor looks up the same views,
     * gives the order button a handler that only logs, and shows the rate-and-review row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgResturant;
        final TextView mTVResName;
        final TextView mTVAddress;
        final TextView mTvOpen;
        final TextView tv_distance;
        final TextView btn_review;
        final MaterialRatingBar ratingbar;
        final LinearLayout mllRatereview;
        final TextView btn_order;


        final ImageView mivHeart;
        final ImageView mivStatus;
        final ImageView mivDirection;


        public MyViewHolder(View view) {
            super(view);
            imgResturant = (ImageView) view.findViewById(R.id.imgResturant);
            mTVResName = (TextView) view.findViewById(R.id.tvResName);
            mTVAddress = (TextView) view.findViewById(R.id.tv_address);
            mTvOpen = (TextView) view.findViewById(R.id.tv_open);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            btn_review = (TextView) view.findViewById(R.id.btn_review);
            ratingbar = (MaterialRatingBar) view.findViewById(R.id.ratingbar);
            mllRatereview = (LinearLayout) view.findViewById(R.id.ll_ratereview);
            btn_order = (TextView) view.findViewById(R.id.btn_place_order);
            mivHeart = (ImageView) view.findViewById(R.id.iv_like);
            mivStatus = (ImageView) view.findViewById(R.id.iv_close);
            mivDirection = (ImageView) view.findViewById(R.id.iv_direction);

            btn_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("call", "ddd");
                }
            });
            mllRatereview.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Replaces the rows in place: it clears the current list if it has items, appends the new ones
     * and redraws. The list object itself stays the same.
     */
    public void addAll(List<ResturantModel> list) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The listener is kept for row taps in getView; a later call replaces the earlier one.
     */
    public void addListener(AgentListener listener) {
        this.listener = listener;
    }

    public interface AgentListener {
        void onClick(ResturantModel resturantModel);
    }

    /**
     * Adds each element's toString to a new list. Any exception ends the copy, and the entries
     * gathered so far are returned; an empty array gives an empty list.
     */
    public static ArrayList<String> convert(JSONArray jsonArray) {

        ArrayList<String> list = new ArrayList<String>();
        try {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                list.add(jsonArray.get(i).toString());
            }
        } catch (Exception e) {
        }
        return list;
    }


    /**
     * Parses in the default time zone and locale; if parsing fails, 0 is returned.
     */
    public static long ConvertMilliseconds(String dateTime, String format) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            sdf.setTimeZone(TimeZone.getDefault());
            date = sdf.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning 0 on failure places the time at the epoch, so a start time that fails to parse
        // counts as already passed and an end time that fails to parse as already over.
        return date == null ? 0 : date.getTime();
    }

    /**
     * Swaps in the caller's list by reference and redraws; later changes to that list appear only
     * after another notify.
     */
    public void setList(@NotNull ArrayList<ResturantModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

}
