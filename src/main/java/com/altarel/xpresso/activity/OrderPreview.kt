/*
 * Shows a preview of drink orders passed in through the launching intent. The arrow buttons step
 * through the orders one at a time, and the summed amount of all orders is displayed. The activity
 * registers itself with Session as the order-update and total-update callback, so list changes
 * either recompute the total (updateSpinner) or send an addOrder request (updateOrder then
 * isUpdateOrderToServer). The result of that request comes back through onResponseReceived. The
 * order button serializes the whole list to a JSON array and hands it, with restaurant data and
 * the total, to HybridPageActivity. Back asks for confirmation before returning home, and logout
 * clears local data and restarts at login.
 */
package com.altarel.xpresso.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cc.cloudist.acplibrary.ACProgressFlower
import com.participant.webServices.WebResponseListener
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PaymentActivity
import com.altarel.xpresso.MainApplication
import com.altarel.xpresso.R
import com.altarel.xpresso.adapter.OrdersAdapter
import com.altarel.xpresso.database.webServices.VolleyMethodsKotlin
import com.altarel.xpresso.model.OrderModel
import com.altarel.xpresso.model.ResturantModel
import com.altarel.xpresso.utils.Constants
import com.altarel.xpresso.utils.Session
import com.altarel.xpresso.utils.UpdateOrderInerface
import com.altarel.xpresso.utils.UpdateTotalInterface
import com.altarel.xpresso.utils.Utils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import androidx.appcompat.app.AppCompatActivity

/**
 * Implements the web listener and both update interfaces so the same instance can be handed to
 * VolleyMethodsKotlin and Session as a callback.
 */
class OrderPreview : AppCompatActivity(), WebResponseListener, UpdateOrderInerface, UpdateTotalInterface{

    private lateinit var adapterPreviousOrder: OrdersAdapter
    var orderModel: OrderModel? = null
    var shopDetailModel: ResturantModel? = null
    private var progressBar: ACProgressFlower? = null
    var arrayList: ArrayList<OrderModel>? = null
    private var paymentAmount: String? = null
    private val PAYPAL_REQUEST_CODE = 123
    /**
     * Index into arrayList of the order shown in the detail views. The arrow handlers and
     * updateSpinner keep it within 0 to size-1, and it starts at 0.
     */
    var count: Int = 0

    /**
     * The argument is ignored: every call re-sums the amount of every order in arrayList, so
     * amounts 2.5 and 3.0 give "Total:5.5" and "$ 5.5", and shows the order at count, moved back
     * onto the last order when a delete left it past the end.
     */
    override fun updateSpinner(orderModel: OrderModel?) {
        var total = 0.0
        arrayList!!.forEach { i ->
            total = total + i.amount;

        }

        findViewById<TextView>(R.id.txt_total).text="Total:"+total
        findViewById<TextView>(R.id.tv_amount).text = "$ "+total
        count = minOf(count, arrayList!!.size - 1).coerceAtLeast(0)
        arrayList!!.getOrNull(count)?.let {
            findViewById<TextView>(R.id.tv_beverage).text=it.beverage
            findViewById<TextView>(R.id.tv_milk).text=it.milk
            findViewById<TextView>(R.id.tv_quantity).text="" + it.qty
            findViewById<TextView>(R.id.tv_sugar).text="" + it.sugar
        }

    }

    /**
     * Forwards to the server only when all four values are non-null; otherwise the update is
     * dropped without notice.
     */
    override fun updateOrder(restaurant_id: String?, order:String?, userid_array: String?, payment: String?) {
        if (restaurant_id != null && order != null && userid_array!= null && payment != null) {
            isUpdateOrderToServer(restaurant_id, order,userid_array,payment)
        }
    }


    private val config: PayPalConfiguration = PayPalConfiguration()
            .environment("sandbox")
            .clientId("YOUR_PAYPAL_CLIENT_ID")

    fun getPAYPAL_REQUEST_CODE() :Int{
        return PAYPAL_REQUEST_CODE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lay_order_preview)
        Session.mSetsUpdateOrderInerface(this);
        Session.mSetsUpdateTotalInterface(this);

        // The "orderModel" and "orderList" extras must be present, since later lines force them
        // non-null; "orderList" is cast to an ArrayList of OrderModel.
        orderModel = intent.getParcelableExtra<OrderModel>("orderModel")
        shopDetailModel = intent.getParcelableExtra<ResturantModel>("shopDetailScreen")
        arrayList = intent.getSerializableExtra("orderList") as ArrayList<OrderModel>
        adapterPreviousOrder = OrdersAdapter(arrayList,this)
        findViewById<ListView>(R.id.rec_previousOreder).adapter = adapterPreviousOrder

        // Fills the detail views from the first order, so the list is expected to hold at least
        // one entry.
        findViewById<TextView>(R.id.tv_beverage).text=arrayList!![count]?.beverage
        findViewById<TextView>(R.id.tv_milk).text=arrayList!![count]?.milk
        findViewById<TextView>(R.id.tv_sugar).text=""+arrayList!![count]?.sugar!!
        findViewById<TextView>(R.id.tv_quantity).text=""+ arrayList!![count]?.qty!!

        // This sum goes into tv_amount with a "$ " prefix, and that text is later read back and
        // passed to PaymentActivity.
        var total:Double = 0.0
        arrayList!!.forEach { i ->
            total = total+ (i.amount) as Double;
        }
        val amount = orderModel?.amount!!
        findViewById<TextView>(R.id.tv_amount).text = "$ "+total

        findViewById<ImageView>(R.id.btn_left).setOnClickListener {

            // Left stops at the first order: with count 0 nothing changes and the views are not
            // refreshed.
            if (count > 0) {
                count= count-1

                findViewById<TextView>(R.id.tv_beverage).text=arrayList!![count]?.beverage
                findViewById<TextView>(R.id.tv_milk).text=arrayList!![count]?.milk
                findViewById<TextView>(R.id.tv_quantity).text="" + arrayList!![count]?.qty!!
                findViewById<TextView>(R.id.tv_sugar).text="" + arrayList!![count]?.sugar!!

            }
        }
        findViewById<ImageView>(R.id.btn_right).setOnClickListener {

            // Right stops at the last order but still refreshes the views: with size 3 and count
            // 2, count stays 2 and the same order is redrawn.
            if (arrayList!!.size > 0) {
                // stop at the last order
                if (count!= arrayList!!.size-1){
                    count= count+1
                }

                findViewById<TextView>(R.id.tv_beverage).text=arrayList!![count]?.beverage
                findViewById<TextView>(R.id.tv_milk).text=arrayList!![count]?.milk
                findViewById<TextView>(R.id.tv_quantity).text="" + arrayList!![count]?.qty!!
                findViewById<TextView>(R.id.tv_sugar).text="" + arrayList!![count]?.sugar!!

            }
        }

        // The same total is computed again; total_price fills txt_total. The order button sends
        // the total of the items left at that time as the "totalAmounttt" string.
        var total_price = 0.0
        arrayList!!.forEach { i ->
            total_price = total_price + i.amount;

        }

        findViewById<TextView>(R.id.txt_total).text="Total:"+total_price

        findViewById<Button>(R.id.btn_order).setOnClickListener {
            // The extras are read again at click time; "shopDetailScreen" must be present or the
            // forced unique_id access throws.
            val selectedOrder = intent.getParcelableExtra<OrderModel>("orderModel")
            var shopdetail = intent.getParcelableExtra<ResturantModel>("shopDetailScreen")
            val unique_id = shopdetail!!.unique_id
            val orders_array = shopdetail.user

            var jsonobj  = JSONObject();
            var blogsArray = JSONArray();

            // Each order becomes an object with six keys. Because blogsArray.put is inside the
            // try, an order whose fields fail to be written is left out of the array instead of
            // being added partly.
            for (obj in arrayList.orEmpty()) {
                var jsonArrayObject = JSONObject();
                try {
                    jsonArrayObject.put("amount", obj.amount);
                    jsonArrayObject.put("beverage", obj.beverage);
                    jsonArrayObject.put("milk", obj.milk);
                    jsonArrayObject.put("orederName", obj.orederName);
                    jsonArrayObject.put("qty", obj.qty);
                    jsonArrayObject.put("sugar", obj.sugar);
                    blogsArray.put(jsonArrayObject)
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }

            // The order list travels as a JSON string here, not as the serializable list this
            // activity received.
            startActivity(
                    Intent(this, HybridPageActivity::class.java)
                            .putExtra("orderModel", selectedOrder)
                            .putExtra("orderList", blogsArray.toString())
                            .putExtra("restrurentId", unique_id)
                            .putExtra("orders", orders_array)
                            .putExtra("totalAmounttt", String.format(Locale.US, "%.2f", arrayList.orEmpty().sumOf { it.amount }).toDouble().toString())
            )
        }

        findViewById<ImageView>(R.id.btn_logout).setOnClickListener {
            doLogout()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun doLogout() {
        MainApplication.getInstance()!!.prefs!!.clearLocalData();
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so the login
        // screen is left alone on the back stack.
        val intent = Intent(this, LogInActivity::class.java)

        // Closing all the Activities
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        // Staring Login Activity
        startActivity(intent)
    }

    /**
     * Any dialog still showing is dismissed before a new one is created, so only one progress
     * dialog is ever tracked at a time.
     */
    fun showProgress() {
        if (progressBar != null) {
            if (progressBar!!.isShowing)
                progressBar!!.dismiss()
        }

        progressBar = Utils.showProgressDialog(this)
    }
    fun hideProgress() {
        if (progressBar != null) {
            if (progressBar!!.isShowing)
                progressBar!!.dismiss()
        }
    }

    /**
     * The progress dialog is hidden for every response. Further handling runs only when error is
     * null; an error is shown as a toast.
     */
    override fun onResponseReceived(error: String?, action: String, response: String?) {
        Log.i("++++", "Onresponse recieved ")
        Log.i("action", "" + action)
        Log.i("error", "" +error )
        Log.i("response", "" + response)

        hideProgress()

        if(error==null) {
            // A successful order insert opens PaymentActivity with the tv_amount text, for example
            // "$ 5.5", including the prefix.
            if (action.equals(Constants.WEB_ACTION_INSERT_ORDER)){
                startActivity(Intent(this, PaymentActivity::class.java).putExtra("total", findViewById<TextView>(R.id.tv_amount).text.toString() ))
            } else if (action.equals(Constants.NEW_ORDER)){
                Log.e("success", "success",);
            }
        } else {
            MainApplication.getInstance()!!.showToast(error)
        }
    }

    /**
     * Sends the order with the user's unique id taken from prefs. Passing this as the listener
     * routes the result to onResponseReceived.
     */
    fun isUpdateOrderToServer(restaurant_id: String,order: String,userid_array: String,payment: String) {
        VolleyMethodsKotlin.addOrder(restaurant_id,MainApplication.getInstance()!!.prefs!!.uniqueId,order,userid_array,payment,this)
    }

    /**
     * The dialog is built inside runOnUiThread, so it is always shown on the main thread.
     */
    private fun displayAlert(title: String, message: String) {
            runOnUiThread {
                val alertDialog = AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .also {
                        // Yes runs the default back handling first and then opens HomeActivity
                        // with task-clearing flags; No simply closes the dialog.
                        it.setPositiveButton("Yes") { _, _ ->
                            super.onBackPressed()
                            startActivity(Intent(this@OrderPreview,HomeActivity::class.java).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ))
                        }
                        it.setNegativeButton("No", null)
                    }.create()
                alertDialog.show()
            }
        }

    /**
     * Back is routed through the confirmation dialog instead of leaving the screen right away.
     */
    override fun onBackPressed() {
            displayAlert("Confirm", "Are you sure you want to exit this coffee shop and cancel the order?")

    }
}
