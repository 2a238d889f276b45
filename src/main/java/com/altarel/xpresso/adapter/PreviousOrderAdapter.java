/*
 * Shows past orders, one row_previous_order row per PreviousOrderModel, using RaitingViewHolder
 * for each row. Each bind writes the order date and wires the row's llComplete view to pass that
 * order's id to Session. It also turns the order's JSON text into a comma-separated list of
 * beverage names. Callers share the list reference: setList swaps it and redraws every row, and
 * getList returns that same list.
 */
package com.altarel.xpresso.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;
import com.altarel.xpresso.model.PreviousOrderModel;
import com.altarel.xpresso.utils.Session;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviousOrderAdapter extends RecyclerView.Adapter<RaitingViewHolder> {


    private Context mContext = null;
    private ArrayList<PreviousOrderModel> mList;


    public PreviousOrderAdapter(ArrayList<PreviousOrderModel> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    @NonNull
    public RaitingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_previous_order, parent, false);
        return new RaitingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RaitingViewHolder holder, int position) {

        final PreviousOrderModel model = mList.get(position);

        holder.tv_date.setText(model.getOrder_date());
        holder.llComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is captured per bind and each bind sets a new listener, so a recycled
                // row's click passes the id of the order it now shows.
                Session.getsPreviousOrderInterface(model.getOrder_id());

            }
        });

        JSONArray jsonArray = null;
        try {
            // getOrder must be a JSON array of objects that each hold "beverage"; for example,
            // [{"beverage":"Latte"},{"beverage":"Mocha"}] builds "Latte,Mocha," and the trailing
            // comma is cut below.
            jsonArray = new JSONArray(model.getOrder());
            String name = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                name = name + jsonObject.get("beverage") + ",";

            }
            // With an empty array name is "" and is shown as it is.
            holder.tv_name.setText(name.isEmpty() ? name : name.substring(0, name.length() - 1));
        } catch (JSONException e) {
            // On malformed JSON, or an item without "beverage", tv_name is not set in this bind.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setList(@NotNull final ArrayList<PreviousOrderModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public ArrayList<PreviousOrderModel> getList() {
        return this.mList;
    }
}
