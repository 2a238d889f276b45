/*
 * Shows one coffee shop's menu, taken from a ResturantModel passed in the intent, and lets the
 * user build an order with beverage, size, milk, quantity and sugar spinners. The shop's menu,
 * milk and user fields are JSON array strings, which the convert helpers flatten into spinner
 * labels and price models. Each selection listener re-parses the menu to show the price as the
 * size's amount times the quantity. Items gather in arrayList, and updateSpinner loads one back
 * into the spinners for editing. The review button merges the current selection into the list and,
 * after a confirm dialog, starts OrderPreview with the list and shop data.
 */
package com.altarel.xpresso.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.navigation.NavigationView
import com.altarel.xpresso.MainApplication
import com.altarel.xpresso.R
import com.altarel.xpresso.model.CoffeTypeAmountModel
import com.altarel.xpresso.model.CoffeTypeModel
import com.altarel.xpresso.model.OrderModel
import com.altarel.xpresso.model.ResturantModel
import com.altarel.xpresso.utils.GetUpdateInterface
import com.altarel.xpresso.utils.RemoveUpdateInterface
import com.altarel.xpresso.utils.Session
import com.altarel.xpresso.utils.Utils
import com.squareup.picasso.Picasso
import java.util.Locale
import kotlinx.android.synthetic.main.activity_order_screen.*
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.json.JSONArray

/**
 * The spinners (sp_*) and tv_price come from the layout's synthetic properties, while the other
 * views are bound by hand in onCreate, so the lateinit fields are not usable before onCreate runs.
 */
class OrderScreen : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
        GetUpdateInterface, RemoveUpdateInterface {
    /**
     * Assigned in onCreate from getIntent(), so updateSpinner and getOrderDetails, which read the
     * shop extra from it, work only after onCreate.
     */
    internal lateinit var intent: Intent
    /**
     * The "value" extra, 0 when absent; values 1 to 4 swap in a built-in logo and title in
     * onCreate.
     */
    internal var value = 0
    internal lateinit var cafe_logo:ImageView
    internal lateinit var ivHeart:ImageView
    internal lateinit var cafe_title:TextView
    internal lateinit var cafe_Address:TextView
    internal lateinit var distance:TextView
    internal lateinit var add_btn:Button
    internal lateinit var review_btn:Button
    internal lateinit var rating_bar:MaterialRatingBar
    /**
     * Set by updateSpinner and cleared by the add and review paths. While true, changing beverage
     * keeps quantity, milk and sugar, and review writes the item into arrayList at editPosition.
     */
    var isOrderEdit = false
    var editPosition: Int = 0
    var caffaName = ""
    /**
     * The order items, handed to OrderPreview as "orderList"; removeItem and editPosition index
     * into it.
     */
    val arrayList = ArrayList<OrderModel>()

    override fun removeItem(orderModel: OrderModel?, pos: Int) {
        // removeAt throws IndexOutOfBoundsException unless pos is in 0 until arrayList.size, so
        // callers must pass a current index.
        arrayList.removeAt(pos)
    }

    /**
     * Puts a saved item back into the spinners and hides the add button, so only the review path
     * can store the edited item.
     */
    override fun updateSpinner(orderModel: OrderModel, position: Int) {
        editPosition = position
        add_btn.visibility = View.GONE
        // Set before the selections below, so the beverage listener, when it fires for the new
        // beverage, does not reset quantity, milk and sugar.
        isOrderEdit = true
        val shopDetailScreen = intent.getParcelableExtra<ResturantModel>("order_detail")
        val jsonArray = JSONArray(shopDetailScreen.milk)
        val menuArray = JSONArray(shopDetailScreen.menu)
        // pos rises with x, so it is the menu index, which is also the sp_beverages index because
        // convertToArray built that spinner from the same menu array in order. If no type matches,
        // the spinner keeps its current selection.
        var pos = 0
        for (x in 0 until menuArray.length()) {
            val type = menuArray.getJSONObject(x)
            val extraType = type.getString(("type"))
            if (extraType == orderModel.beverage) {
                Log.e("pos", "")
                sp_beverages.setSelection(pos)
            }
            pos++
        }
        // sp_milk was filled from this same milk array in onCreate, so i is also the spinner
        // position.
        for (i in 0 until jsonArray.length()) {
            val milk = jsonArray.getJSONObject(i)
            val extraType = milk.getString(("milk"))

            if (extraType == orderModel.milk) {
                Log.e("pos", "")
                sp_milk.setSelection(i)
            }
        }
        // Quantities are stored as spinner position plus one, so subtracting one restores the
        // position; a stored qty of 3 selects position 2. The !! throws if qty is null.
        sp_qty.setSelection(orderModel.qty!! - 1)
        // Sugar is stored as the spinner position itself, so it is used unchanged.
        sp_sugar.setSelection(orderModel.sugar)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        TODO("not implemented")
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_screen)
        // Registers this activity with Session for both callback interfaces it implements, whose
        // methods are updateSpinner and removeItem.
        Session.mSetsGetUpdateInterface(this)
        Session.mSetsRemoveInterface(this)
        intent = getIntent()
        var isLiked = false
        // The default of 0 keeps the shop's own logo and name.
        value = intent.getIntExtra("value",0)
        var shopDetailScreen = intent.getParcelableExtra<ResturantModel>("order_detail")
        // The menu is parsed once here, and the quantity listener reuses this array.
        val jsonArray = JSONArray(shopDetailScreen.menu)

        val beverageArray = convertToArray(jsonArray)
        val dataAdapter = ArrayAdapter(this,
                android.R.layout.simple_spinner_item, beverageArray)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sp_beverages!!.adapter=dataAdapter


        // Right after the adapter is set, the selected item is the first beverage, so sizes start
        // from that beverage's prices.
        var listResult = sp_beverages.selectedItem.toString()

        // convertToArraytype returns only entries whose type equals the name, and [0] needs at
        // least one match; its price field is itself a JSON array string of amount and coffee
        // objects.
        val typeArray = convertToArraytype(jsonArray,listResult)

        // The size spinner lists each price entry's coffee label, so a size position is also an
        // index into that price array.
        val sizeArray = convertToArrayCoffe(JSONArray(typeArray[0].price))
        val typeAdapter = ArrayAdapter(this,
                android.R.layout.simple_spinner_item, sizeArray)
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sp_type!!.adapter=typeAdapter

        val milk_list = convertToMilkArray(JSONArray(shopDetailScreen.milk))

        val milkAdapter = ArrayAdapter(this,
                android.R.layout.simple_spinner_item, milk_list)

        milkAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sp_milk!!.adapter=milkAdapter

        // Looked up by id and cast; a missing id or a different view type fails here, in onCreate.
        cafe_logo = findViewById<View>(R.id.cafe_logo) as ImageView
        cafe_title = findViewById<View>(R.id.title) as TextView
        cafe_Address = findViewById<View>(R.id.txt_address) as TextView
        distance = findViewById<View>(R.id.distance) as TextView
        ivHeart = findViewById<View>(R.id.ivHeart) as ImageView
        review_btn = findViewById<View>(R.id.review_btn) as Button
        add_btn = findViewById<View>(R.id.add_btn) as Button
        rating_bar = findViewById<View>(R.id.framework_normal_ratingbar) as MaterialRatingBar

        // The opening price label depends only on the shop name, with 20$ for any name not listed.
        // It stays until a selection listener writes a computed price.
        if (shopDetailScreen.res_name.equals("Haveli")) {
            tv_price.setText("5$")

        } else if (shopDetailScreen.res_name.equals("Telegram Coffee")) {
            tv_price.setText("7$")

        }
        else if (shopDetailScreen.res_name.equals("Velvet Espresso")) {
            tv_price.setText("8$")
        }
        else if (shopDetailScreen.res_name.equals("Halo Espresso")) {
            tv_price.setText("10$")
        }
        else {
            tv_price.setText("20$")
        }
        caffaName = shopDetailScreen.res_name
        cafe_title.setText(shopDetailScreen.res_name)
        cafe_Address.setText(shopDetailScreen.address)
        distance.setText(shopDetailScreen.distance+" "+"km")
        // A rating that does not parse as a float shows as 0.
        val rating = shopDetailScreen.average_rating.toFloatOrNull() ?: 0f
        rating_bar.setRating(rating)

        val picassoLogo = Picasso.get().load(shopDetailScreen.logos)
        // A value of 1 to 4 overrides the logo and title from the shop data, so the shop's logo
        // is loaded only for other values.
        if (value !in 1..4) picassoLogo.into(cafe_logo)
        if (value == 1)
        {
            cafe_logo.setImageDrawable(resources.getDrawable(R.drawable.presso_logo))
            cafe_title.setText("Presso Cafe")
        }
        else if (value == 2)
        {
            cafe_logo.setImageDrawable(resources.getDrawable(R.drawable.tree_cafe_logo))
            cafe_title.setText("Tree Cafe Restaurant")
        }
        else if (value == 3)
        {
            cafe_logo.setImageDrawable(resources.getDrawable(R.drawable.sola_cafe_logo))
            cafe_title.setText("Sola Cafe")
        }
        else if (value == 4)
        {
            cafe_logo.setImageDrawable(resources.getDrawable(R.drawable.pure_logo))
            cafe_title.setText("Pure Cafe")
        }

        // Changing beverage refills the sizes from the new beverage's price array and resets
        // size to its first entry, and quantity, milk and sugar too unless an edit
        // (updateSpinner) set them. The price shown is then the first size's amount.
        sp_beverages.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {


            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
            // The menu is parsed again, and the price array of the selected beverage is rebuilt
            // from it, so sizes and prices always follow the current beverage.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var menuArray = JSONArray(shopDetailScreen.menu)
                var listR = convertToArraytype(menuArray,sp_beverages.selectedItem.toString())
                var priceArray = JSONArray(listR[0].price)
                var prices = convertToArrayPricetype(priceArray)
                // Shows the first size's amount without the quantity; an amount of "3.5" becomes
                // "3.5 $".
                val amountArray = prices[0].amount +" "+"$"
                tv_price.setText(amountArray)
                val sizeAdapter = ArrayAdapter(this@OrderScreen,
                        android.R.layout.simple_spinner_item, convertToArrayCoffe(priceArray))
                sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // A new adapter replaces the sizes, so size positions line up with the new
                // beverage's price array.
                sp_type.adapter = sizeAdapter
                if (!isOrderEdit) {
                    sp_qty.setSelection(0)
                    sp_milk.setSelection(0)
                    sp_sugar.setSelection(0)
                }
                sp_type.setSelection(0)

            }
        }

        sp_type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                var menuArray = JSONArray(shopDetailScreen.menu)
                var listR = convertToArraytype(menuArray,sp_beverages.selectedItem.toString())
                var priceArray = JSONArray(listR[0].price)
                var prices = convertToArrayPricetype(priceArray)
                // position indexes the price array of the selected beverage, from which sp_type
                // is filled whenever the beverage changes. The price is that size's amount times
                // the quantity.
                val price_cal = prices[position].amount.toDouble().times(sp_qty.selectedItemPosition + 1)
                val roundedPrice = String.format(Locale.US, "%.2f", price_cal).toDouble()
                val amountArray = roundedPrice.toString() +" "+"$"
                tv_price.setText(amountArray)
            }
        }

        sp_qty.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Reuses the array parsed in onCreate instead of parsing the menu again.
                var listR = convertToArraytype(jsonArray,sp_beverages.selectedItem.toString())
                var priceArray = JSONArray(listR[0].price)
                var prices = convertToArrayPricetype(priceArray)
                // The size spinner's position indexes the same price array, as both come from the
                // selected beverage.
                var amount = prices[sp_type.selectedItemPosition].amount
                // The quantity is the spinner position plus one, times the selected size's
                // amount. For example, an amount of "2.5" at position 2 gives 7.5.
                var price_cal = amount.toDouble().times(position+1)
                val roundedPrice = String.format(Locale.US, "%.2f", price_cal).toDouble()

                val amountArray = roundedPrice.toString() +" "+"$"
                tv_price.setText(amountArray)
            }
        }

        add_btn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {



                // Builds an item from the spinners as they are now; quantity is stored as position
                // plus one and sugar as the position.
                val orderModel = OrderModel()
                orderModel.beverage = sp_beverages.selectedItem.toString()
                orderModel.milk = sp_milk.selectedItem.toString()
                orderModel.sugar = sp_sugar.selectedItemPosition
                orderModel.qty = sp_qty.selectedItemPosition + 1
                sp_beverages.selectedItem.toString().equals("Cappuccino", false)
                var menuArray = JSONArray(shopDetailScreen.menu)
                var listR = convertToArraytype(menuArray,sp_beverages.selectedItem.toString())
                // orederName is set only for these four shop names; for any other shop it keeps
                // OrderModel's default.
                if (shopDetailScreen.res_name.equals("Haveli")) {
                    orderModel.orederName = "Haveli"
                } else if (shopDetailScreen.res_name.equals("Telegram Coffee")) {
                    orderModel.orederName = "Telegram Coffee"
                }
                else if (shopDetailScreen.res_name.equals("Velvet Espresso")) {
                    orderModel.orederName = "Velvet Espresso"
                }
                else if (shopDetailScreen.res_name.equals("Halo Espresso")) {
                    orderModel.orederName = "Halo Espresso"
                }

                var priceArray = JSONArray(listR[0].price)
                val listAmount = convertToArrayPricetype(priceArray)
                val quantity = sp_qty.selectedItemPosition + 1
                // The stored amount is quantity times the size amount, without rounding; 2 times
                // "3.25" gives 6.5.
                val price = quantity.toDouble().times(listAmount[sp_type.selectedItemPosition].amount.toDouble())

                orderModel.amount = price
               var orderType = sp_type.selectedItemPosition
                // orederType is the chosen size's coffee label.
                orderModel.orederType = listAmount[orderType].coffee
                try {
                    // Each press appends, so one beverage can appear more than once. The new item
                    // is always in the list during the scan below, so a match is always found and
                    // any edit mode ends.
                    arrayList.add(orderModel)
                    var isContained = false
                    for (item in arrayList) {
                        if (item.beverage == orderModel.beverage) {
                            isContained = true
                        }
                    }
                    if (isContained) {

                        for (item in arrayList) {
                            if (item.beverage == orderModel.beverage) {
                                isOrderEdit = false
                            }
                        }

                    }
                } catch (e: Exception) {
                    // This dialog is shown only when adding the item failed.
                    ViewDialog().showDialog(this@OrderScreen, "Error de conexi\u00f3n al servidor")
                }

                // Shows the add button again in case updateSpinner hid it.
                add_btn.visibility = View.VISIBLE
            }
        })

        review_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // An empty list only shows the error; no order details are built and no dialog
                // opens.
                if (arrayList.size===0){
                    Utils.showErrorAlert(this@OrderScreen,"please add item first!!!")
                } else {
                    getOrderDetails()
                    add_btn.visibility = View.VISIBLE
                }

            }
        })
        // The shop's user field lists ids. If any equals this id, ignoring case, the heart shows
        // as liked.
        val uniqueId = intent.getStringExtra("unique_id")
        try {

            // A user field that fails to parse is caught here and leaves the heart unliked.
            val jArrUser = convert(JSONArray(shopDetailScreen.user))

            for (j in jArrUser.indices) {
                val user = jArrUser[j]
                if (user.equals(uniqueId, ignoreCase = true)) {
                    isLiked = true
                    break
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
     if (isLiked){


         ivHeart.setImageResource(R.drawable.wish_icon)
     }else
     {

         ivHeart.setImageResource(R.drawable.like)

     }

    }


    /**
     * Turns each element into a string. On any exception it returns the entries collected so far.
     */
    fun convert(jArr: JSONArray): ArrayList<String> {

        var list = ArrayList<String>()
        try {
            for (i in 0 until jArr.length()) {

                list.add(jArr.get(i).toString())

            }
        } catch (y: Exception) {
        }

        return list
    }
    /**
     * Collects each menu object's "type" in menu order, so a label's index is its menu index. A
     * failure stops the list at that point.
     */
    fun convertToArray(jArr: JSONArray): ArrayList<String>{

        var list = ArrayList<String>()
        try {
            for (i in 0 until jArr.length() )
            {
            val jsonObject = jArr.getJSONObject(i)
            list.add(jsonObject.get("type").toString())
            }
        } catch (y: Exception) {
        }

        return list
    }

    /**
     * Collects each price object's "coffee" label, so label positions match price array positions.
     */
    fun convertToArrayCoffe(jArr: JSONArray): ArrayList<String>{

        var list = ArrayList<String>()
        try {
            for (i in 0 until jArr.length() )
            {
            val jsonObject = jArr.getJSONObject(i)
            list.add(jsonObject.get("coffee").toString())
            }
        } catch (y: Exception) {
        }

        return list
    }
    /**
     * Collects each milk object's "milk" label in array order, which updateSpinner relies on to
     * match milk positions.
     */
    fun convertToMilkArray(jArr: JSONArray): ArrayList<String>{
        var list = ArrayList<String>()
        try {
            for (i in 0 until jArr.length() )
            {
                val jsonObject = jArr.getJSONObject(i)
                list.add(jsonObject.get("milk").toString())
            }
        } catch (y: Exception) {
        }

        return list
    }
    /**
     * Keeps only menu entries whose type equals name exactly, with their raw price string. Callers
     * read [0], so with duplicate types the first one is used.
     */
    fun convertToArraytype(jArr: JSONArray, name:String): ArrayList<CoffeTypeModel>{

        var list = ArrayList<CoffeTypeModel>()
        try {
            for (i in 0 until jArr.length() )
            {
                val jsonObject = jArr.getJSONObject(i)
                if (name.equals(jsonObject.get("type").toString())) {
                    list.add(CoffeTypeModel(jsonObject.get("type").toString(), jsonObject.get("price").toString()))

                }
            }
        } catch (y: Exception) {
        }

        return list
    }
    fun convertToArrayPricetype(jArr: JSONArray): ArrayList<CoffeTypeAmountModel>{

        var list = ArrayList<CoffeTypeAmountModel>()
        try {
            for (i in 0 until jArr.length() )
            {
                val jsonObject = jArr.getJSONObject(i)
                list.add(CoffeTypeAmountModel(jsonObject.get("amount").toString(), jsonObject.get("coffee").toString()))
            }
        } catch (y: Exception) {
        }

        return list
    }

    /**
     * Builds an item from the current spinners in the same way as the add button, then merges it
     * into arrayList before asking for confirmation.
     */
    private fun getOrderDetails() {
        val orderModel = OrderModel()
        orderModel.beverage = sp_beverages.selectedItem.toString()
        orderModel.milk = sp_milk.selectedItem.toString()
        orderModel.sugar = sp_sugar.selectedItemPosition
        orderModel.qty = sp_qty.selectedItemPosition + 1
        sp_beverages.selectedItem.toString().equals("Cappuccino", false)
        var shopDetailScreen = intent.getParcelableExtra<ResturantModel>("order_detail")
        var menuArray = JSONArray(shopDetailScreen.menu)
        var listR = convertToArraytype(menuArray,sp_beverages.selectedItem.toString())
        if (shopDetailScreen.res_name.equals("Haveli")) {
            orderModel.orederName = "Haveli"
        } else if (shopDetailScreen.res_name.equals("Telegram Coffee")) {
            orderModel.orederName = "Telegram Coffee"
        }
        else if (shopDetailScreen.res_name.equals("Velvet Espresso")) {
            orderModel.orederName = "Velvet Espresso"
        }else if (shopDetailScreen.res_name.equals("Halo Espresso")) {
            orderModel.orederName = "Halo Espresso"
    }

        var priceArray = JSONArray(listR[0].price)
        val listAmount = convertToArrayPricetype(priceArray)
        val quantity = sp_qty.selectedItemPosition + 1
        val price = quantity.toDouble().times(listAmount[sp_type.selectedItemPosition].amount.toDouble())
        orderModel.amount = price
        var orderType = sp_type.selectedItemPosition
        orderModel.orederType = listAmount[orderType].coffee
        try {

            // An empty list takes the item directly and ends edit mode, so the scan below then
            // finds it.
            if (arrayList.size == 0) {
                arrayList.add(orderModel)
                isOrderEdit = false
            }
            // If any stored item has the same beverage, the item at editPosition is replaced only
            // while editing. With no match, the item is stored only when editing and is otherwise
            // left out of the list. Both branches end edit mode.
            var flag = false
            for (item in arrayList) {
                if (item.beverage == orderModel.beverage) {
                    flag = true
                }
            }
            if (flag) {

                for (item in arrayList) {
                    if (item.beverage == orderModel.beverage) {
                        if (isOrderEdit) {
                            // editPosition outside the list throws here; the empty catch below
                            // absorbs it and the dialog is still shown.
                            arrayList[editPosition] = orderModel
                        }
                        isOrderEdit = false
                    }
                }

            } else {
                if (isOrderEdit) {
                   arrayList[editPosition] = orderModel
                }
                isOrderEdit = false
            }

        } catch (e:Exception)
        {

        }

        // The built item goes to the dialog on its own, whether or not it ended up in arrayList.
        displayAlert("Confirm", "Please make sure you have added all items before you proceed to review and pay. You will be allowed to edit your current order items, but you will not be able to add any further new items to your order. Are you sure you want to proceed?", true, orderModel,shopDetailScreen)
    }

    /**
     * Runs on the UI thread. "Yes" starts OrderPreview with the item, the cafe name, the shop and
     * the whole list, and "No" just closes the dialog.
     */
    private fun displayAlert(title: String, message: String, restartDemo: Boolean, orderModel: OrderModel, shopDetailScreen: ResturantModel) {
        runOnUiThread(object : Runnable {
            override fun run() {

                val builder = androidx.appcompat.app.AlertDialog.Builder(this@OrderScreen)
                        .setTitle(title)
                        .setMessage(message)

               builder.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        val wallet = Intent(this@OrderScreen, OrderPreview::class.java)
                        wallet.putExtra("orderModel",orderModel)
                        wallet.putExtra("caffaName",caffaName)
                        wallet.putExtra("shopDetailScreen",shopDetailScreen)
                        // The list is read when "Yes" is pressed, so it includes any changes made
                        // after the dialog opened.
                        wallet.putExtra("orderList",arrayList)
                        startActivity(wallet)

                    }
                })
                        .setNegativeButton("No", null)
                builder.create().show()
            }
        })

    }


    private fun doLogout() {

        MainApplication.getInstance()!!.prefs.clearLocalData()
        val intent = Intent(this@OrderScreen, LogInActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)

    }

    /**
     * Back asks for confirmation first. Only "Yes" runs the default back behaviour, through
     * super@OrderScreen because the call is inside the listener lambda, and "No" leaves the order
     * open.
     */
    override fun onBackPressed() {
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    super@OrderScreen.onBackPressed()
                }

                DialogInterface.BUTTON_NEGATIVE -> {
                }
            }
        }

        val builder = AlertDialog.Builder(this@OrderScreen)
        builder.setMessage("Are you sure you want to exit this coffee shop and cancel the order?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show()    }
}
