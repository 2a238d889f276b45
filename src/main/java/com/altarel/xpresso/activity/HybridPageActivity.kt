/*
 * The payment page that OrderPreview opens: it lists the order's items, given as JSON text, with
 * the total, and Pay hands the order on through Session to OrderPreview, which sends it.
 */
package com.altarel.xpresso.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.altarel.xpresso.R
import com.altarel.xpresso.utils.Session
import org.json.JSONArray

class HybridPageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hybrid_page)
        val orderList = intent.getStringExtra("orderList")
        val total = intent.getStringExtra("totalAmounttt")

        val items = JSONArray(orderList)
        val text = StringBuilder()
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            text.append(item.optInt("qty")).append(" x ").append(item.optString("beverage"))
                    .append(", ").append(item.optString("milk"))
                    .append("  $ ").append(item.optDouble("amount")).append("\n")
        }
        findViewById<TextView>(R.id.tv_items).text = text
        findViewById<TextView>(R.id.tv_total).text = "Total: $ " + total

        findViewById<Button>(R.id.btn_pay).setOnClickListener {
            Session.getsUpdateOrderInerface(intent.getStringExtra("restrurentId"), orderList,
                    intent.getStringExtra("orders"), total)
        }
    }
}
