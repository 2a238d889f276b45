/*
 * Shows one restaurant's details and its reviews, and lets the user post a new rating and review.
 * onCreate reads the restaurant from the intent, fills the header views, sets the heart icon and
 * starts fetching reviews. The web layer answers through onResponseReceived, which uses the action
 * constant to send fetched reviews to the adapter or to confirm a submitted review. Every request
 * shows the single progressBar spinner, and every response dismisses it.
 */
package com.altarel.xpresso.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.cloudist.acplibrary.ACProgressFlower

import com.participant.webServices.WebResponseListener
import com.altarel.xpresso.MainApplication
import com.altarel.xpresso.R
import com.altarel.xpresso.adapter.RatingReviewAdapter
import com.altarel.xpresso.database.webServices.VolleyMethodsKotlin
import com.altarel.xpresso.database.webtask.ParseJson
import com.altarel.xpresso.model.RateingReviewModel
import com.altarel.xpresso.model.ResturantModel
import com.altarel.xpresso.utils.Constants
import com.altarel.xpresso.utils.Utils
import com.squareup.picasso.Picasso

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import org.json.JSONArray

class RatingAndReviewActivity : AppCompatActivity(), WebResponseListener {
    /**
     * Holds the spinner currently on screen; showProgress replaces it and hideProgress dismisses
     * it.
     */
    private var progressBar: ACProgressFlower? = null
    private lateinit var adapter: RatingReviewAdapter
    var resturantID = ""

    /**
     * Handles replies to both web requests, with action telling which request answered; an error
     * is shown as a toast, and any exception thrown while handling is caught, so a bad reply
     * leaves the screen unchanged.
     */
    override fun onResponseReceived(error: String?, action: String, response: String?) {
        try {
            Log.i("++++", "Onresponse recieved ")
            Log.i("action", "" + action)
            Log.i("error", "" + error)
            Log.i("response", "" + response)
            hideProgress()
            when {
                error != null -> {
                    MainApplication.getInstance()!!.showToast(error)
                }
                else -> if(action.equals(Constants.WEB_ACTION_INSERT_RATING_REVIEW)) {
                    // The confirmation toast appears only when ParseJson.isSuccessMenu accepts the
                    // reply.
                    if (ParseJson.isSuccessMenu(response)) {
                        Toast.makeText(this,"Review Submitted Successfully",Toast.LENGTH_LONG).show()
                    } }else if(action.equals(Constants.WEB_ACTION_FETCH_RATING_REVIEW)) {
                    if (ParseJson.isSuccessMenu(response)) {
                        val ratingList: ArrayList<RateingReviewModel> = ParseJson.getRatingReviewList(response!!)
                         adapter.setList(ratingList)
                    }

                }
            }

        } catch (e: Exception) {

        }

    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rest_rating)

        // The adapter starts empty and is filled later by the fetch reply, so it must exist before
        // getRatingReview is called.
        adapter =  RatingReviewAdapter(ArrayList(),this)
        val sub = findViewById<RecyclerView>(R.id.rec_rating_review)
        sub.layoutManager = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rec_rating_review).adapter =adapter

        // The restaurant must be passed under the "data" key as a ResturantModel; the cast throws
        // if the extra is missing or of another type.
        var resDetail =  intent.getParcelableExtra<Parcelable>("data") as ResturantModel

        findViewById<TextView>(R.id.tv_rest_name).text = resDetail.res_name
        findViewById<TextView>(R.id.tv_open).text = "Open from " + resDetail.fromm+ " to "+resDetail.too
        findViewById<TextView>(R.id.tv_address).text = resDetail.address
        findViewById<TextView>(R.id.tv_distance).text = resDetail.distance + " km"
        Picasso.get().load(resDetail.logos).into(findViewById(R.id.img_rest) as ImageView)
        // Kept in the field so insertRating can post against this restaurant later.
        resturantID = resDetail.unique_id
        getRatingReview(resturantID)

        findViewById<TextView>(R.id.tv_write_review).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showRatingAndReviewDialog()
            }

        })


        val rating =resDetail.average_rating.toFloatOrNull() ?: 0f
        val ratingBar = findViewById<MaterialRatingBar>(R.id.rating_bar)
        ratingBar.rating = rating

        // Set to true when the id passed as "unique_id" appears in the restaurant's user JSON
        // array, compared ignoring case; for user ["a1","B2"] and unique_id "b2" the wish icon is
        // shown.
        var isInWish =  false
        val unique_id = intent.getStringExtra("unique_id")

        // Malformed user JSON is caught here, which leaves isInWish false and shows the plain
        // icon.
        try {
            var userList: ArrayList<String> = convert(JSONArray(resDetail.user))
            for (i in 0 until userList.size) {
                if (userList.get(i).equals(unique_id, ignoreCase = true)) {
                    isInWish = true
                    break
                }

            }
        }catch (e: Exception) {

            e.printStackTrace()
        }


        if (isInWish) {
            findViewById<ImageView>(R.id.iv_heart).setImageResource(R.drawable.wish_icon)

        } else {
            findViewById<ImageView>(R.id.iv_heart).setImageResource(R.drawable.like)

        }

    }

    /**
     * Copies every element of the array as its string form, so [1,"x"] gives ["1","x"]; an error
     * while reading stops the copy and returns what was gathered so far.
     */
    fun convert(jArr: JSONArray): ArrayList<String> {
        val list = ArrayList<String>()
        try {
            val len = jArr.length()
            for (i in 0 until len) {
                list.add(jArr[i].toString())
            }
        } catch (ignored: Exception) {
        }

        return list
    }

    /**
     * Post sends the typed text and the chosen stars through insertRating and closes the dialog
     * without waiting for the reply.
     */
    fun showRatingAndReviewDialog() {
        val mBuilder = AlertDialog.Builder(this)
        val mView = layoutInflater.inflate(R.layout.dai_rating_review, null)
        val edtv = mView.findViewById<View>(R.id.ed_review) as EditText
        val rating = mView.findViewById<View>(R.id.rating_bar) as MaterialRatingBar
        val btnPost = mView.findViewById<View>(R.id.btn_submit) as Button
        val btnCancel = mView.findViewById<View>(R.id.btn_cancel) as Button

        mBuilder.setView(mView)
        val dialog = mBuilder.show()

        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })

        btnPost.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                insertRating(edtv.text.toString(),rating.rating)
                dialog.dismiss()
            }

        })
    }

    /**
     * The reply arrives in onResponseReceived tagged with WEB_ACTION_FETCH_RATING_REVIEW.
     */
    private fun getRatingReview(resturantId: String) {
        showProgress()
        VolleyMethodsKotlin.fetchRatingAndReview(resturantId, Constants.WEB_ACTION_FETCH_RATING_REVIEW, this)
    }

    private fun insertRating (review: String, rating: Float) {
        showProgress()
        // The rating is sent as text, so 3.5f becomes "3.5".
        VolleyMethodsKotlin.insertRatingReview(resturantID,review,"" + rating,Constants.WEB_ACTION_INSERT_RATING_REVIEW, this)
    }

    /**
     * Dismisses any spinner still showing before creating a new one, so two requests in a row do
     * not stack two spinners.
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
     * Does nothing when no spinner exists or it is already closed.
     */
    fun hideProgress() {
        if (progressBar != null) {
            if (progressBar!!.isShowing) {
                progressBar!!.dismiss()
            }
        }
    }
}
