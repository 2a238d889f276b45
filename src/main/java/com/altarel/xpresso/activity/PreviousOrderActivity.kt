/*
 * Shows a menu list and a previous-order list in two vertical RecyclerViews, and asks the server
 * for previous orders as soon as the screen is created. Every network call goes through
 * VolleyMethodsKotlin with an action constant and this activity as listener. onResponseReceived
 * hides the progress dialog and routes each reply by that action to an adapter, a toast or the
 * order-status screen. The activity registers itself with Session as the PreviousOrderInterface,
 * so an updateOrder call from elsewhere leads to an order-status request. A single progressBar
 * field tracks the current dialog for showProgress, hideProgress and the rating flow.
 */
package com.altarel.xpresso.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import cc.cloudist.acplibrary.ACProgressFlower

import com.participant.webServices.WebResponseListener
import com.altarel.xpresso.MainApplication
import com.altarel.xpresso.R
import com.altarel.xpresso.adapter.MenuAdapter
import com.altarel.xpresso.adapter.PreviousOrderAdapter
import com.altarel.xpresso.database.webServices.VolleyMethodsKotlin
import com.altarel.xpresso.database.webtask.ParseJson
import com.altarel.xpresso.model.CoffeTypeModel
import com.altarel.xpresso.model.MenuModel
import com.altarel.xpresso.model.OrderModel
import com.altarel.xpresso.model.PreviousOrderModel
import com.altarel.xpresso.utils.Constants
import com.altarel.xpresso.utils.PreviousOrderInterface
import com.altarel.xpresso.utils.Session
import com.altarel.xpresso.utils.Utils

import kotlinx.android.synthetic.main.activity_rest_details.*

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import org.json.JSONArray
import org.json.JSONObject

class PreviousOrderActivity : AppCompatActivity(), WebResponseListener, PreviousOrderInterface {


    private lateinit var adapter: MenuAdapter
    private lateinit var adapterPreviousOrder: PreviousOrderAdapter
    /**
     * Stays null until the first showProgress, then holds only the most recently created dialog.
     */
    private var progressBar: ACProgressFlower? = null


    /**
     * Reached through PreviousOrderInterface after Session registration; a null orderId sends no
     * request.
     */
    override fun updateOrder(orderId: String?) {

        orderId?.let { getOrderStatus(it) }
    }

    /**
     * The action string is the constant passed to the matching VolleyMethodsKotlin call, which is
     * how replies are told apart. When error is non-null, the dialog is hidden and the error shown
     * as a toast.
     */
    override fun onResponseReceived(error: String?, action: String, response: String?) {
        Log.i("++++", "Onresponse recieved ")
        Log.i("action", "" + action)
        Log.i("error", "" + error)
        Log.i("response", "" + response)

        // Runs before any parsing, so the dialog closes even when no branch below matches or shows
        // anything.
        hideProgress()

        if (error == null) {
            if (action == Constants.WEB_ACTION_GET_MENU) {

                if (ParseJson.isSuccessMenu(response)) {
                    var menuList = ParseJson.getMenuList(response!!)
                    adapter.setList(menuList)

                }
            } else if (action.equals(Constants.WEB_ACTION_INSERT_RATING_REVIEW)) {

                if (ParseJson.isSuccessMenu(response)) {

                    Toast.makeText(
                        this@PreviousOrderActivity,
                        "Review Submitted Successfully",
                        Toast.LENGTH_LONG
                    ).show()

                }
            } else if (action == Constants.WEB_PREVIOUS_ORDER) {

                if (response != null) {
                    var status = JSONObject(response)
                    // A "success" value of "0" leaves the current list unchanged. Any other value,
                    // for example "1", replaces the adapter's list with the parsed orders.
                    if (status.getString("success") != "0") {
                        var previousOrderList = ParseJson.getPreviousOrderList(response)
                        adapterPreviousOrder.setList(previousOrderList)
                    }
                }
            } else if (action == Constants.ORDER_STATUS) {
                if (response != null) {
                    var status = JSONObject(response)
                    // The raw success string is passed on unchecked under the key "stausCode", so
                    // OrderStatusActivity must read that exact spelling.
                    var successStatus = status.getString("success")
                    var intent = Intent(this, OrderStatusActivity::class.java)
                    intent.putExtra("stausCode", successStatus)
                    startActivity(intent)

                }
            }

        } else {
            MainApplication.getInstance()!!.showToast(error)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rest_details)
        // Registration comes first so that updateOrder calls reach this instance once it exists.
        Session.mSetsPreviousOrderInterface(this)


        // Both adapters start empty and are filled later from onResponseReceived. They are
        // lateinit, so they must be assigned here before any reply can arrive.
        adapter = MenuAdapter(ArrayList<MenuModel>(), this@PreviousOrderActivity)

        adapterPreviousOrder =
            PreviousOrderAdapter(ArrayList<PreviousOrderModel>(), this@PreviousOrderActivity)


        rec_menu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rec_menu.adapter = adapter



        rec_previousOreder.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rec_previousOreder.adapter = adapterPreviousOrder


        btn_menu.setBackgroundResource(R.drawable.back)
        btn_menu.setOnClickListener {

           finish()
        }

        intent.getStringExtra("unique_id")
        iv_heart.setImageResource(R.drawable.like)


        // This dialog covers the previous-order request sent at the end of onCreate, and the first
        // reply hides it.
        showProgress()




        // Review button currently has no action
        btn_review.setOnClickListener {
        }

        order_btn.setOnClickListener {

            // Builds an order with fixed drink, milk, sugar 1 and quantity 1, and hands it to
            // OrderPreview under the key "orderModel" and as the one item of "orderList".
            var orderModel = OrderModel()
            orderModel.beverage = "Cappuicino"
            orderModel.milk = "Silk Milk"
            orderModel.sugar = 1
            orderModel.qty = 1
            var intent = Intent(this, OrderPreview::class.java)
                .putExtra("orderModel", orderModel).putExtra("orderList", arrayListOf(orderModel));

            startActivity(intent)

        }
        btn_skip.setOnClickListener {

            // OrderScreen receives the string "2" under the key "value".
            var intent = Intent(this, OrderScreen::class.java)
                .putExtra("value", "2");

            startActivity(intent)

        }

        // The reply to this request is handled in the WEB_PREVIOUS_ORDER branch of
        // onResponseReceived.
        getPreviousOrders("yjxA912BaOT1Jzl")

    }


    /**
     * Any dialog already showing is dismissed before a new one is made, so repeated calls do not
     * stack dialogs.
     */
    fun showProgress() {

        if (progressBar != null) {
            if (progressBar!!.isShowing) {
                progressBar!!.dismiss()
            }
        }


        progressBar = Utils.showProgressDialog(this)
    }

    /**
     * Each object's "type" and "price" are converted with toString into a CoffeTypeModel. An
     * exception, such as a missing key, ends the loop and returns the items converted so far. An
     * empty array gives an empty list.
     */
    fun convertToArraytype(jArr: JSONArray): ArrayList<CoffeTypeModel> {

        var list: ArrayList<CoffeTypeModel> = ArrayList()
        try {
            var len = jArr.length()
            for (i in 0 until len) {
                var jobj = jArr.getJSONObject(i)

                var coffeTypeModel =
                    CoffeTypeModel(jobj.get("type").toString(), jobj.get("price").toString())
                list.add(coffeTypeModel)

            }
        } catch (e: Exception) {

        }
        return list
    }


    /**
     * Stringifies every element in order; for example, [1,"a"] becomes ["1","a"]. An exception
     * returns the items collected so far.
     */
    fun convert(jArr: JSONArray): ArrayList<String> {
        var list: ArrayList<String> = ArrayList()
        try {
            var len = jArr.length()
            for (i in 0 until len) {
                list.add(jArr.get(i).toString())
            }
        } catch (e: Exception) {

        }
        return list
    }

    /**
     * Does nothing when no dialog was ever created or the current one is already closed. The field
     * keeps its reference.
     */
    fun hideProgress() {


        if (progressBar != null) {
            if (progressBar!!.isShowing) {
                progressBar!!.dismiss()
            }
        }


    }


    /**
     * The dialog cannot be cancelled from outside, so it closes only through its cancel or submit
     * button. Submit sends the typed text and the star rating, then closes the dialog.
     */
    fun showRatingAndReviewDialog(resturantID: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        val inflater: LayoutInflater = layoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.dai_rating_review, null)
        builder.setView(dialogLayout)
        val edtv: EditText = dialogLayout.findViewById(R.id.ed_review)
        val rating: MaterialRatingBar = dialogLayout.findViewById(R.id.rating_bar)

        val save_btn: Button = dialogLayout.findViewById(R.id.btn_submit)
        val btn_cancel: Button = dialogLayout.findViewById(R.id.btn_cancel)

        builder.setCancelable(false)
        val alert = builder.create()




        btn_cancel.setOnClickListener {

            alert.dismiss()

        }


        save_btn.setOnClickListener {
            insertRating(resturantID, edtv.text.toString(), rating.rating)
            alert.dismiss()
        }

        alert.show()


    }

    /**
     * The float rating becomes a string, for example 4.5f becomes "4.5". The progress dialog shown
     * here is hidden when the reply reaches the rating branch.
     */
    private fun insertRating(rest_id: String, comment: String, rating: Float) {
        showProgress()
        VolleyMethodsKotlin.insertRatingReview(
            rest_id,
            comment,
            rating.toString() + "",
            Constants.WEB_ACTION_INSERT_RATING_REVIEW,
            this
        )


    }


    private fun getPreviousOrders(resturant_id: String) {

        VolleyMethodsKotlin.getPreviousOrders(resturant_id, Constants.WEB_PREVIOUS_ORDER, this)
    }

    /**
     * The reply goes to the ORDER_STATUS branch, which opens OrderStatusActivity.
     */
    private fun getOrderStatus(orderID: String) {

        VolleyMethodsKotlin.getOrderStatus(orderID, Constants.ORDER_STATUS, this)
    }

}
