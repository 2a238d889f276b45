/*
 * Shows one restaurant's details from the "data" extra, fills two vertical lists (menu and
 * previous orders) from server calls, and lets the user review the restaurant or go on to
 * ordering. Web calls go through VolleyMethodsKotlin with this activity as the listener, and each
 * result comes back to onResponseReceived tagged with the action constant used for the request.
 * That callback parses the response and hands the list to the matching adapter. The progressBar
 * field holds the one progress dialog; showProgress opens it before a request and any response
 * closes it.
 */
package com.altarel.xpresso.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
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
import com.altarel.xpresso.model.OrderModel
import com.altarel.xpresso.model.ResturantModel
import com.altarel.xpresso.utils.Constants
import com.altarel.xpresso.utils.Utils
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_rest_details.*

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import org.json.JSONArray
import org.json.JSONObject

class ResturantDetailsActivity : AppCompatActivity(), WebResponseListener {


    /**
     * Holds at most one progress dialog; showProgress replaces it and hideProgress only dismisses
     * it, so the field keeps the last dialog.
     */
    private var progressBar: ACProgressFlower? = null
    private lateinit var adapter: MenuAdapter
    private lateinit var adapterPreviousOrder: PreviousOrderAdapter
    /**
     * Routes every web result by its action tag, so the action constants passed with each request
     * must match the branches here.
     */
    override fun onResponseReceived(error: String?, action: String, response: String?) {
        Log.i("++++","Onresponse recieved ")
        Log.i("action",""+action)
        Log.i("error",""+error)
        Log.i("response",""+response)
        hideProgress()
        // A non-null error always wins: the response body is ignored and only the error text is
        // shown as a toast.
        if (error==null){
            if (action.equals(Constants.WEB_ACTION_GET_MENU,ignoreCase = false)){
                if (ParseJson.isSuccessMenu(response)) {
                    val menuList = ParseJson.getMenuList(response!!)
                    adapter.setList(menuList)
                }
            }else    if (action.equals(Constants.WEB_ACTION_INSERT_RATING_REVIEW,ignoreCase = false)){
                if (ParseJson.isSuccessMenu(response)) {
                    Toast.makeText(this, "Review Submitted Successfully", Toast.LENGTH_LONG).show()
                }
            }  else if (action.equals(Constants.WEB_PREVIOUS_ORDER,ignoreCase = false)){
                // Skips parsing when the response is null or its "success" field is "0"; a missing
                // "success" key makes getString throw.
                if (response!=null && JSONObject(response).getString("success") != "0") {
                    val previousOrderList = ParseJson.getPreviousOrderList(response);
                    adapterPreviousOrder.setList(previousOrderList)
                }
            }
        }else
            MainApplication.instance!!.showToast(error)

    }
    /**
     * The adapters are created with empty lists before any request, so a fast response always
     * finds them initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rest_details)
        adapter = MenuAdapter(ArrayList(), this)
        adapterPreviousOrder = PreviousOrderAdapter(ArrayList(), this)

        rec_menu.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        rec_menu.setAdapter(adapter)
        rec_previousOreder.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        rec_previousOreder.setAdapter(adapterPreviousOrder)

        // Both the parcelable "data" and "unique_id" extras are read once and captured by the
        // click listeners below.
        val shopDetailScreen = intent.getParcelableExtra<ResturantModel>("data")
        val uniqueId = intent.getStringExtra("unique_id")
        // Chooses the heart icon: filled when uniqueId appears in the restaurant's user list, e.g.
        // ["a1","b2"] with uniqueId "A1" matches because case is ignored.
        var isAlreadyHeart=false;
        try {
            // Unparseable user JSON lands in the catch, leaving the heart unfilled.
            val likedId=convert(JSONArray(shopDetailScreen!!.user))
             for (id in likedId){
                if (id.equals(uniqueId, true)){
                    isAlreadyHeart=true;
                    break
                }
            }
        }
        catch (e: Exception){
            e.printStackTrace()
        }
        if (isAlreadyHeart)
            iv_heart!!.setImageResource(R.drawable.wish_icon)
        else
            iv_heart!!.setImageResource(R.drawable.like)
             tv_rest_name!!.text = shopDetailScreen.res_name
             tv_address!!.text = shopDetailScreen.address
             tv_open!!.text = "Open from "+shopDetailScreen.fromm + " to " + shopDetailScreen.too

        // Reused for the review dialog and the previous-order request.
        var resturantID=shopDetailScreen.unique_id
        tv_distance!!.text = shopDetailScreen!!.distance + " km"
        // A numeric average_rating such as "4.5" becomes 4.5f on the bar; an empty one, as for a
        // shop with no ratings yet, gives no stars.
        val rating = shopDetailScreen.average_rating.toFloatOrNull() ?: 0f
        rating_bar.rating = rating
        Picasso.get().load(shopDetailScreen?.logos).into(img_rest)
        showProgress()
        // The menu arrives asynchronously; the dialog shown just above stays up until
        // onResponseReceived.
        VolleyMethodsKotlin.fetchMenu(shopDetailScreen.unique_id,Constants.WEB_ACTION_GET_MENU,this)

        btn_review!!.setOnClickListener{
            showRatingAndReviewDialog(resturantID)
        }
        // Builds a fixed order with preset beverage, milk, sugar and quantity, taking price and
        // name from the first menu entry.
        order_btn.setOnClickListener {
            val orderModel = OrderModel()
            orderModel.beverage="Cappuicino"
            orderModel.milk="Silk Milk"
            orderModel.sugar=1
            orderModel.qty=1
            // Needs at least one parsed menu entry, since index 0 is read next; e.g.
            // [{"type":"Latte","price":[{"coffee":"Small","amount":"3.5"}]}] gives amount 3.5.
            // Without one, no preview opens.
            try {
                var coffeList =convertToArraytype(JSONArray(shopDetailScreen.menu))
                orderModel.amount=JSONArray(coffeList[0].price).getJSONObject(0).getString("amount").toDouble()
                orderModel.orederName=coffeList[0].type
                startActivity(Intent(this,OrderPreview::class.java).putExtra("orderModel",orderModel).putExtra("orderList",arrayListOf(orderModel)).putExtra("shopDetailScreen",shopDetailScreen))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
       // Sends the same restaurant and user id on with the flag "2".
       btn_skip.setOnClickListener {
           startActivity(Intent(this@ResturantDetailsActivity, OrderScreen::class.java).putExtra("value", "2")
                   .putExtra("order_detail", shopDetailScreen)
                   .putExtra("unique_id", uniqueId))
       }

        // Runs without showProgress, but its response still calls hideProgress.
        getPreviousOrders(resturantID)
    }

    /**
     * Dismisses any dialog still showing first, so repeated requests never stack dialogs.
     */
    fun showProgress() {
        if (progressBar != null) {
            if (progressBar!!.isShowing()) {
                progressBar!!.dismiss()
            }
        }//close the previous dialog
        progressBar = Utils.showProgressDialog(this)
    }
    /**
     * Reads "type" and "price" from each object as strings; a malformed element ends the loop and
     * returns the entries parsed so far.
     */
    fun convertToArraytype(jArr: JSONArray):ArrayList<CoffeTypeModel>{
      var list =ArrayList<CoffeTypeModel>()
        try {
            var len=jArr.length();
            for (i in 0 until len){
                var jobj =jArr.getJSONObject(i)
                list.add(CoffeTypeModel(jobj.get("type").toString(),jobj.get("price").toString()))
            }

        }
        catch (e:Exception){}
        return  list
    }
    /**
     * Turns each array element into its string form, e.g. [12,"ab"] becomes ["12","ab"]; errors
     * return what was collected.
     */
    fun convert(jArr: JSONArray):ArrayList<String>{
        var list =ArrayList<String>()
        try {
            var len=jArr.length();
            for (i in 0 until len){
                list.add(jArr.get(i).toString());
            }

        }
        catch (e:Exception){}
        return  list
    }
    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    /**
     * Safe to call when no dialog was ever shown.
     */
    fun hideProgress() {
        if (progressBar != null) {
            if (progressBar!!.isShowing()) {
                progressBar!!.dismiss()
            }
        }
    }
    /**
     * The dialog cannot be closed by back or outside touch, only by its two buttons.
     */
    fun  showRatingAndReviewDialog(resturantID:String){
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dai_rating_review, null)
        builder.setView(dialogLayout)
        var btn_ok=dialogLayout.findViewById<Button>(R.id.btn_submit)
        var btn_cancel=dialogLayout.findViewById<Button>(R.id.btn_cancel)
        var ed_review=dialogLayout.findViewById<EditText>(R.id.ed_review)
        var rating_bar=dialogLayout.findViewById<MaterialRatingBar>(R.id.rating_bar)
        builder.setCancelable(false);
        var dialog =builder.create()
        btn_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        // Submits the entered text and star rating, then closes the dialog without waiting for the
        // server.
        btn_ok.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                insertRating(resturantID,ed_review.text.toString(),rating_bar.rating)
                dialog.dismiss()
            }
        })
   dialog.show()

    }

    /**
     * The rating is sent as its Float string, e.g. 4.0f becomes "4.0".
     */
    private fun insertRating(resturantID: String,review :String,rating:Float) {
        showProgress()
        VolleyMethodsKotlin.insertRatingReview(resturantID,review ,rating.toString(),Constants.WEB_ACTION_INSERT_RATING_REVIEW,this)

    }
    /**
     * The result is handled by the WEB_PREVIOUS_ORDER branch of onResponseReceived.
     */
    private fun getPreviousOrders(resturantID: String) {

        VolleyMethodsKotlin.getPreviousOrder(resturantID,Constants.WEB_PREVIOUS_ORDER,this)


    }


}
