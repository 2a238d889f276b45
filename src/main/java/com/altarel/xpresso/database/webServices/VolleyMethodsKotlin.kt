/*
 * Wraps each server call: the method builds a map of form parameters and passes it, with a URL, a
 * tag and the caller's WebResponseListener, to the application's shared volleyRequest object. That
 * object delivers the reply to the listener. Most URLs are Constants.URL_BASE plus the action
 * string, while addOrder, getPreviousOrder, getPreviousOrders and getOrderStatus use fixed URL
 * constants. Several calls take the user's unique id or name from MainApplication.instance.prefs,
 * so the profile should be saved through AppPrefs before those calls. Every method throws
 * NullPointerException if MainApplication.instance or its volleyRequest is null.
 */
package com.altarel.xpresso.database.webServices

import com.participant.webServices.WebResponseListener
import com.altarel.xpresso.MainApplication
import com.altarel.xpresso.utils.Constants

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import org.json.JSONObject

class VolleyMethodsKotlin {

    companion object{
        /**
         * The action string is used twice, as the URL suffix and as the tag passed with the
         * request.
         */
        fun getLogin(phone: String,pwd : String,action: String, webResponseListener: WebResponseListener) {
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val url = Constants.URL_BASE + action
            val map = HashMap<String, String>()
            map.put("phn", phone)
            map.put("password",pwd)
            volleyRequest!!.getResponseFromStringRequest(url, action, map, webResponseListener)
        }

        fun updateTokenLogin(uniqueId: String,device_token: String,action: String, webResponseListener: WebResponseListener) {
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val url = Constants.URL_BASE + action
            val map = HashMap<String, String>()
            map.put("device_token", device_token)
            // device_type is always sent as the literal "0", whatever device is in use.
            map.put("device_type","0")
            map.put("unique_id", uniqueId)
            volleyRequest!!.getResponseFromStringRequest(url, action, map, webResponseListener)
        }

        fun addOrder(restaurant_id: String,client_userid: String,order : String, userid_array : String, payment:String,webResponseListener: WebResponseListener) {
            val volleyRequest = MainApplication.instance!!.volleyRequest
            // The same constant serves as both the URL and the request tag, so the caller supplies
            // no action here.
            val newOrderUrl = Constants.NEW_ORDER
            val map = HashMap<String, String>()
            map.put("restaurant_id", restaurant_id)
            map.put("order_userid", userid_array)
            map.put("user_id", client_userid)
            map.put("order", order)
            // order_date uses the date-only dot format, unlike insertOrder, which sends a date and
            // time.
            map.put("order_date", getFormatedDate())
            // The amount gets a "$ " prefix, so an input of "4.50" is sent as "$ 4.50".
            map.put("payment", "$ "+payment)

            volleyRequest!!.getResponseFromStringRequest(newOrderUrl,  Constants.NEW_ORDER, map, webResponseListener)
        }
        fun getSignUp(name: String, password: String, email: String, phone: String, img: String,action: String, webResponseListener: WebResponseListener) {
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val url = Constants.URL_BASE + action
            val map = HashMap<String, String>()
            map.put("name", name)
            map.put("password", password)
            map.put("email", email)
            map.put("phone", phone)
            map.put("img", img)
            volleyRequest!!.getResponseFromStringRequest(url, action, map, webResponseListener)
        }

        fun fetchResturant(  lat: String,long: String,action: String, webResponseListener: WebResponseListener) {
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val url = Constants.URL_BASE + action
            val map = HashMap<String, String>()
            map.put("lat", lat)
            map.put("long", long)
            volleyRequest!!.getResponseFromStringRequest(url, action, map, webResponseListener)
        }
        fun fetchMenu(  uid: String,action: String, webResponseListener: WebResponseListener) {
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val url = Constants.URL_BASE + action
            val map = HashMap<String, String>()
            map.put("uid", uid)
            volleyRequest!!.getResponseFromStringRequest(url, action, map, webResponseListener)
        }

        /**
         * user_id comes from the user argument, while order_userid always comes from the saved
         * profile's unique id. The listener is the second-to-last argument here, not the last.
         */
        fun insertOrder(restaurant_id : String,beverage : String,milk : String,sugar : String,quantity : String,action : String, webResponseListener: WebResponseListener,user: String) {
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val url = Constants.URL_BASE + action
            val map = HashMap<String, String>()
                map.put("restaurant_id", restaurant_id)
                map.put("user_id",user)
                map.put("beverage", beverage)
                map.put("milk", milk)
                map.put("sugar", sugar)
                map.put("quantity", quantity)
                map.put("order_date", getFormatedDateTime())
                // The saved unique id is sent as "" if no profile has been saved.
                map.put("order_userid",MainApplication.instance!!.prefs.uniqueId)

            volleyRequest!!.getResponseFromStringRequest(url, action, map, webResponseListener)
        }
        fun insertRatingReview(restaurant_id : String,review : String,rating : String,action : String, webResponseListener: WebResponseListener) {
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val url = Constants.URL_BASE + action
            val map = HashMap<String, String>()
            map.put("restaurant_id", restaurant_id)
            // The sender's id and display name come from the stored profile and are not passed in
            // by the caller.
            map.put("senderuid", MainApplication.instance!!.prefs.uniqueId)
            map.put("review", review)
            map.put("rating", rating)
            map.put("sender_name", MainApplication.instance!!.prefs.name)
            map.put("date", getFormatedDateTime())
            volleyRequest!!.getResponseFromStringRequest(url, action, map, webResponseListener)
        }

        /**
         * The URL is fixed, so the action string serves only as the request tag.
         */
        fun getPreviousOrder(restaurant_id : String, action : String, webResponseListener : WebResponseListener){
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val previousOrdersUrl = Constants.WEB_PREVIOUS_ORDER
            val map = HashMap<String, String>()
            map.put("restaurant_id",restaurant_id)
            map.put("user_id",MainApplication.instance!!.prefs.uniqueId)
            volleyRequest!!.getResponseFromStringRequest(previousOrdersUrl, action, map, webResponseListener)
        }

        /**
         * The map carries only user_id, which is read from the saved profile.
         */
        fun getPreviousOrders( restaurant_id : String, action : String, webResponseListener : WebResponseListener){
            val object_ = JSONObject()
            object_.put("user_id", MainApplication.instance!!.prefs.uniqueId)
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val previousOrdersUrl = Constants.WEB_PREVIOUS_ORDER
            val map = HashMap<String, String>()
            map.put("user_id",MainApplication.instance!!.prefs.uniqueId)
            volleyRequest!!.getResponseFromStringRequest(previousOrdersUrl, action, map, webResponseListener)
        }

        /**
         * The map sends only the order id to the fixed status URL.
         */
        fun getOrderStatus(order_id : String, action : String, webResponseListener: WebResponseListener){
            val object_ = JSONObject()
            object_.put("user_id", MainApplication.instance!!.prefs.uniqueId)
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val orderStatusUrl = Constants.ORDER_STATUS
            val map = HashMap<String, String>()
            map.put("order_id", order_id)
            volleyRequest!!.getResponseFromStringRequest(orderStatusUrl, action, map, webResponseListener)
        }



        /**
         * The result has the form day-month-year, then a 24-hour time with seconds, in the
         * device's default time zone and locale. A new formatter is made on each call, so no
         * SimpleDateFormat instance is shared between threads.
         */
        private fun getFormatedDateTime(): String {
            val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
            val currentDateandTime = sdf.format(Date())
            return  currentDateandTime

        }

        /**
         * The result is a dot-separated day.month.year with no time part, and it is used only for
         * addOrder's order_date.
         */
        private fun getFormatedDate(): String {
            val sdf = SimpleDateFormat("dd.MM.yyyy")
            val currentDateandTime = sdf.format(Date())
            return  currentDateandTime

        }


        /**
         * The map sends only the restaurant id, and the URL is built from the action string.
         */
        fun fetchRatingAndReview(restaurant_id : String, action : String, webResponseListener: WebResponseListener){
            val volleyRequest = MainApplication.instance!!.volleyRequest
            val url = Constants.URL_BASE + action
            val map = HashMap<String, String>()
            map.put("restaurant_id",restaurant_id)
            volleyRequest!!.getResponseFromStringRequest(url, action, map, webResponseListener)
        }
    }


}
