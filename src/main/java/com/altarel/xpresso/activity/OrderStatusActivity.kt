/*
 * Shows a three-step order progress tracker and colours the steps from a status code passed in the
 * launching intent. onCreate inflates the layout, binds each step's circle, label and connector
 * views, then reads the code and highlights one, two or three steps. A code other than "1", "2" or
 * "3" leaves only the first circle marked. The fields are set only in onCreate, and they must be
 * bound before the status branches run.
 */
package com.altarel.xpresso.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.altarel.xpresso.R

class OrderStatusActivity : AppCompatActivity() {
    internal lateinit var tv_first: TextView
    internal lateinit var tv_second: TextView
    internal lateinit var tv_three: TextView
    internal lateinit var vw_first: View
    internal lateinit var vw_three: View
    internal lateinit var three: View
    internal lateinit var vw_second: View
    internal lateinit var vw_se: View
    /**
     * Stays empty until onCreate reads the extra, and it is compared as exact text, so a value
     * with extra spaces matches no branch.
     */
    internal var status = ""

    internal lateinit var iv_first: ImageView
    internal lateinit var iv_second: ImageView
    internal lateinit var iv_three: ImageView
    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_status)
        vw_first = findViewById<View>(R.id.vw_first)
        vw_three = findViewById<View>(R.id.vw_three)
        three = findViewById<View>(R.id.three)
        // The key is spelled "stausCode", and the launching code must use exactly that spelling.
        status = intent.getStringExtra("stausCode")
        findViewById<View>(R.id.btn_menu).setBackgroundResource(R.drawable.back)
        findViewById<View>(R.id.btn_menu).setOnClickListener {
            // Handle click here
            finish()
        }
        vw_second = findViewById<View>(R.id.vw_second)
        vw_se = findViewById<View>(R.id.vw_se)
        tv_three = findViewById<View>(R.id.tv_three) as TextView
        tv_first = findViewById<View>(R.id.tv_firtv_firstst) as TextView
        tv_second = findViewById<View>(R.id.tv_second) as TextView
        iv_second = findViewById<View>(R.id.iv_second) as ImageView
        iv_first = findViewById<View>(R.id.iv_first) as ImageView
        iv_three = findViewById<View>(R.id.iv_three) as ImageView
        // Each higher code repeats the lower steps' colouring and adds the next step: "2" colours
        // the first label and connector, then the second circle, label and both second-step
        // connectors.
        if (status == "1") {
            iv_first.setImageResource(R.drawable.circlegreen)
            tv_first.setTextColor(Color.parseColor("#54f154"))
            vw_first.setBackgroundColor(Color.parseColor("#54f154"))
        } else if (status == "2") {
            iv_first.setImageResource(R.drawable.circlegreen)
            tv_first.setTextColor(Color.parseColor("#54f154"))
            vw_first.setBackgroundColor(Color.parseColor("#54f154"))
            vw_second.setBackgroundColor(Color.parseColor("#54f154"))
            iv_second.setImageResource(R.drawable.circlegreen)
            vw_se.setBackgroundColor(Color.parseColor("#54f154"))
            tv_second.setTextColor(Color.parseColor("#54f154"))
        } else if (status == "3") {
            tv_first.setTextColor(Color.parseColor("#54f154"))
            vw_first.setBackgroundColor(Color.parseColor("#54f154"))
            vw_second.setBackgroundColor(Color.parseColor("#54f154"))
            iv_second.setImageResource(R.drawable.circlegreen)
            vw_se.setBackgroundColor(Color.parseColor("#54f154"))
            tv_second.setTextColor(Color.parseColor("#54f154"))
            vw_three.setBackgroundColor(Color.parseColor("#54f154"))
            iv_three.setImageResource(R.drawable.circlegreen)
            three.setBackgroundColor(Color.parseColor("#54f154"))
            tv_three.setTextColor(Color.parseColor("#54f154"))
        }

        // This runs after every branch, so the first circle is marked for any status, including
        // empty or unknown codes and the "3" branch.
        iv_first.setImageResource(R.drawable.circlegreen)

    }
}
