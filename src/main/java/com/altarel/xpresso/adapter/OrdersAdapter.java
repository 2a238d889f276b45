/*
 * Fills a ListView with order lines, showing beverage, milk, sugar, quantity, amount and size for
 * each OrderModel. Edit and delete taps pass the model and its position to static Session
 * callbacks. Edit then closes the hosting Activity, and delete removes the line from the backing
 * list and redraws. addAll and setList replace the rows and redraw.
 */
package com.altarel.xpresso.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.altarel.xpresso.R;
import com.altarel.xpresso.model.OrderModel;
import com.altarel.xpresso.utils.Session;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OrdersAdapter extends BaseAdapter {
    private ArrayList<OrderModel> mList;
    /**
     * Held as an Activity rather than a plain Context because the edit handler calls finish on it.
     */
    private Activity mContext = null;
    private int visibility = 0;
    Context context;
    Activity baseActivity;
    AgentListener listener;
    private String id;
    private SharedPreferences.Editor editor;

    public OrdersAdapter(ArrayList<OrderModel> mList, Activity mContext) {
        this.mList = mList;
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public OrderModel getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A newly inflated row gets a fresh holder as its tag. The view lookups below run on every
        // bind, for new and recycled rows alike.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adpater_order_list, null);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtBevrage = convertView.findViewById(R.id.beverage);
        holder.txtMilk = convertView.findViewById(R.id.milk);
        holder.txtQuantity = convertView.findViewById(R.id.quantity);
        holder.txtSugar = convertView.findViewById(R.id.sugar);
        holder.txtAmount = convertView.findViewById(R.id.tvAmount);
        holder.cardMain = convertView.findViewById(R.id.cv_main);
        holder.btnEdit = convertView.findViewById(R.id.btn_edit);
        holder.btn_delete = convertView.findViewById(R.id.btn_delete);
        holder.txtSize = convertView.findViewById(R.id.tv_size);

        OrderModel model = mList.get(position);
        holder.txtBevrage.setText(model.getBeverage());
        holder.txtAmount.setText(model.getAmount() + "");
        holder.txtMilk.setText(model.getMilk());
        holder.txtQuantity.setText(model.getQty() + "");
        holder.txtSugar.setText(model.getSugar() + "");
        // The size label comes from the model's order type.
        holder.txtSize.setText(model.getOrederType());

        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model and its position reach Session before finish closes this screen.
                Session.getsGetUpdateInterface(model, position);
                mContext.finish();
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line is removed from the list before Session is told. notifyDataSetChanged
                // then rebinds every row, so each delete handler captures its new position and a
                // later tap uses the current index.
                mList.remove(position);
                Session.getsRemoveInterface(model, position);
                Session.getsUpdateTotalInterface(model);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Views for one order row, filled in getView on every bind.
     */
    public class ViewHolder {
        TextView txtBevrage;
        TextView txtMilk;
        TextView txtSugar;
        TextView txtQuantity;
        TextView txtAmount;
        TextView txtSize;
        TextView tv_date;
        CardView cardMain;
        Button btnEdit;
        Button btn_delete;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtBevrage;
        TextView txtMilk;
        TextView txtSugar;
        TextView txtQuantity;
        TextView txtAmount;


        public MyViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Replaces the rows in place: clears the list if it has items, appends the new ones and
     * redraws.
     */
    public void addAll(List<OrderModel> list) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addListener(AgentListener listener) {
        this.listener = listener;
    }

    public interface AgentListener {
        void onClick(OrderModel agentDTO);
    }


    /**
     * Swaps in the caller's list by reference and redraws every row.
     */
    public void setList(@NotNull ArrayList<OrderModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
}
