/*
 * Reads JSON responses from the web services. Status checks decide whether a call succeeded and
 * otherwise show a toast with a server-supplied or fixed text. List parsers pull an array out of
 * the response and map it to model objects through the application's Gson instance. The status
 * checks differ in which field they test and which field supplies the toast text, so each must
 * match the endpoint whose response it reads. All methods are stateless companion functions.
 */
package com.altarel.xpresso.database.webtask

import com.google.gson.reflect.TypeToken
import com.altarel.xpresso.MainApplication
import com.altarel.xpresso.model.MenuModel
import com.altarel.xpresso.model.PreviousOrderModel
import com.altarel.xpresso.model.ProfileModel
import com.altarel.xpresso.model.RateingReviewModel
import com.altarel.xpresso.model.ResturantModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ParseJson {
    companion object{

        /**
         * Success when status equals success ignoring case, so "SUCCESS" also passes. Otherwise
         * the msg field is shown as a toast and false is returned.
         */
        @Throws(JSONException::class)
        fun parseRegister(jsonData:String?):Boolean{
            val jsonObject = JSONObject(jsonData)
            if (jsonObject.optString("status").equals("success",true))
                return true
            else{
                MainApplication.getInstance()!!.showToast(jsonObject.optString("msg"))
                return false
            }
        }

        fun isSuccess(jsonData:String?):Boolean{
            val jsonObject = JSONObject(jsonData)
            // optInt yields 0 when success is absent or not numeric, so such responses count as
            // failures. A string "1" is coerced to 1 and passes.
            if (jsonObject.optInt("success")==1)
                return true
            else{
                MainApplication.getInstance()!!.showToast(jsonObject.optString("message"))
                return false
            }
        }

        @Throws(JSONException::class)
        fun isSuccessMenu(jsonData:String?):Boolean{
            val jsonObject = JSONObject(jsonData)
            if (jsonObject.optInt("success")==1)
                return true
            else{
                // On failure the toast text comes from the data field rather than from message.
                MainApplication.getInstance()!!.showToast(jsonObject.optString("data"))
                return false
            }
        }

        fun parseProfileData(response:String?):ProfileModel{
            val jsonObject = JSONObject(response)
            // Only the first entry of the message array is turned into the profile.
            val message = jsonObject.optJSONArray("message").get(0)
            val profileData:ProfileModel = MainApplication.getInstance()!!.gsonLib()
                    .fromJson(message.toString(),object : TypeToken<ProfileModel>() {}.type)
            return profileData
        }

        fun getResturantList(response: String): ArrayList<ResturantModel> {
            val dataarray: String = JSONObject(response).optJSONArray("data").toString()
            val km:JSONArray = JSONObject(response).optJSONArray("kilometer")
            var list:ArrayList<ResturantModel> = MainApplication.getInstance()!!
                    .gsonLib().fromJson(dataarray, object : TypeToken<List<ResturantModel>>() {}.type)
            // Distances are matched to restaurants by position. With three restaurants in data and
            // kilometer ["1.2","3.4","0.5"], the second restaurant gets "3.4". kilometer must hold
            // at least as many entries as data, or get throws JSONException. An empty data array
            // skips the loop.
            for (i in 0..list.size -1){
                list[i].distance = km[i].toString()
            }
            return list
        }

        @Throws(JSONException::class)
        fun getMenuList(data: String): ArrayList<MenuModel> {
            val response: String = JSONObject(data).optJSONArray("data").toString()
            var list:ArrayList<MenuModel> = MainApplication.getInstance()!!
                    .gsonLib().fromJson(response,object : TypeToken<List<MenuModel>>() {}.type)
            return list
        }

        @Throws(JSONException::class)
        fun getPreviousOrderList(data: String): ArrayList<PreviousOrderModel> {
            val response: String = JSONObject(data).optJSONArray("data").toString()
            var list:ArrayList<PreviousOrderModel> = MainApplication.getInstance()!!
                    .gsonLib().fromJson(response,object : TypeToken<List<PreviousOrderModel>>() {}.type)
            return list

        }

        @Throws(JSONException::class)
        fun getRatingReviewList(data: String): ArrayList<RateingReviewModel> {
            // Reviews are read from the review_rating array, not from data.
            val response: String = JSONObject(data).optJSONArray("review_rating").toString()
            var list:ArrayList<RateingReviewModel> = MainApplication.getInstance()!!
                    .gsonLib().fromJson(response,object : TypeToken<List<RateingReviewModel>>() {}.type)
            return list
        }

        @Throws(JSONException::class)
        fun isSuccessPart(jsonData:String?):Boolean{
            val jsonObject = JSONObject(jsonData)
            if (jsonObject.optInt("success")==1)
                return true
            else{
                // The toast here is a fixed text and ignores any message from the server.
                MainApplication.getInstance()!!.showToast("something went wrong")
                return false
            }
        }
    }
}
