/*
 * Shows nearby coffee shops for the signed-in user, using the device location. onCreate builds the
 * Play services client and location request, wires the list adapter and buttons, and opens a
 * dialog whose Allow button starts the permission check. When permission is granted,
 * executeService checks location settings and starts updates. The first fix in onLocationChanged
 * sends the coordinates to the restaurant web service and stops updates. onResponseReceived fills
 * the adapter and then registers the messaging token. Taps in the adapter's rows come back through
 * the AgentListener callbacks, which open directions, reviews, ordering or details screens, each
 * passed the stored unique id.
 */
package com.altarel.xpresso.activity

import android.Manifest
import android.annotation.TargetApi
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager

import cc.cloudist.acplibrary.ACProgressFlower

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.places.Places
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.participant.webServices.WebResponseListener
import com.altarel.xpresso.MainApplication
import com.altarel.xpresso.R
import com.altarel.xpresso.adapter.AgentListAdapter
import com.altarel.xpresso.database.webServices.VolleyMethodsKotlin
import com.altarel.xpresso.database.webtask.ParseJson
import com.altarel.xpresso.model.ResturantModel
import com.altarel.xpresso.utils.Constants
import com.altarel.xpresso.utils.Session
import com.altarel.xpresso.utils.Utils
import com.altarel.xpresso.webtask.Config
import com.altarel.xpresso.webtask.OrderPlaceInterface

import java.util.ArrayList
import java.util.Locale

import org.json.JSONArray

class HomeActivity : AppCompatActivity(), WebResponseListener, OrderPlaceInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<LocationSettingsResult>, AgentListAdapter.AgentListener
{


    override fun direction(resturantModel: ResturantModel?) {
        val uri = String.format(Locale.ENGLISH, "geo:%f,%f", resturantModel?.lat.toString().toDouble(), resturantModel?.long.toString().toDouble())
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    }

    override fun reviewOrder(resturantModel: ResturantModel?) {

        // The review screen gets the current user's unique id plus the whole restaurant model
        // under "data".
        startActivity(Intent(this, RatingAndReviewActivity::class.java).putExtra("unique_id", MainApplication.getInstance()!!.prefs!!.uniqueId).putExtra("data", resturantModel))

    }

    override fun placeOrder(agentList: ResturantModel?) {
        // flag records whether the current user's unique id appears in the model's user JSON
        // array. If parsing fails, flag stays false.
        var flag = false;
        try {
            // The user field is parsed as a JSON array of ids. A null model, or text that is not
            // an array, throws and is caught below.
            val list = convert(JSONArray(agentList?.user))
            for (prod in list) {
                if (prod.equals((MainApplication.getInstance()!!.prefs!!.uniqueId), true)) {
                    flag = true
                    break;
                }
            }

        } catch (e: Exception) {
            e.printStackTrace();
        }



        if (flag)
        {
            startActivity(Intent(this, OrderScreen::class.java).putExtra("value", "2").putExtra("order_detail", agentList).putExtra("unique_id", MainApplication.getInstance()!!.prefs!!.uniqueId))
            } else
            {
                startActivity(Intent(this, OrderScreen::class.java).putExtra("value", "2").putExtra("order_detail", agentList).putExtra("unique_id", MainApplication.getInstance()!!.prefs!!.uniqueId))
            }
        }

        // The current user's id is compared with the model's user list ignoring case. For user =
        // ["a1","B2"] and id "b2", flag becomes true and the details screen opens. Otherwise
        // OrderScreen opens in mode "2".
        override fun onClick(agentList: ResturantModel?)
        {
            var flag = false;
            try {
                val list = convert(JSONArray(agentList?.user))
                for (prod in list) {
                    if (prod.equals(MainApplication.getInstance()!!.prefs!!.uniqueId, true)) {
                        flag = true
                        break;
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace();
            }



            if (flag)
            {
                var intent = Intent(this, ResturantDetailsActivity::class.java)
                intent.putExtra("unique_id", MainApplication.getInstance()!!.prefs!!.uniqueId)
                intent.putExtra("data", agentList)

                startActivity(intent)
            } else {
                startActivity(Intent(this, OrderScreen::class.java).putExtra("value", "2").putExtra("order_detail", agentList).putExtra("unique_id", MainApplication.getInstance()!!.prefs!!.uniqueId))
            }
        }


        private val TAG: String = "HomeActivity"
        // Set to false in onResume once the first connect starts. After that, onResume never
        // reconnects and the home drawer item opens PreviousOrderActivity.
        var isfirsttime: Boolean = true;

        // Only the first fix is used: it shows the progress overlay, requests restaurants for that
        // latitude and longitude as strings, then removes updates. A new search needs the refresh
        // button, which runs the permission and settings flow again.
        override fun onLocationChanged(location: Location?) {
            Log.v("Lat", " " + location?.getLatitude().toString())
            Log.v("Long", " " + location?.getLongitude().toString())
            if (location?.getLatitude().toString() != null) {
                var ll = findViewById<LinearLayout>(R.id.ll_progressbar)
                ll.visibility = View.VISIBLE
                var tv = findViewById<TextView>(R.id.tv_progress)
                tv.text = "Finding Coffee shops near you"
                VolleyMethodsKotlin.fetchResturant(location?.getLatitude().toString(), location?.getLongitude().toString(), Constants.WEB_ACTION_FETCH_RESTURANT, this);
                stopLocationUpdates()
            }

        }

        // Receives the settings check started in executeService. SUCCESS starts updates.
        // RESOLUTION_REQUIRED shows the system dialog to enable location, tagged with
        // REQUEST_CHECK_SETTINGS. Any other status code is ignored.
        override fun onResult(result: LocationSettingsResult) {
            var status: Status = result.status
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> {
                    Log.e("tag", "success")
                    startLocationUpdates()
                }
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        // Show the dialog by calling startResolutionForResult().

                        status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS)
                    } catch (e: Exception) {
                        // Ignore the error.
                    }
                }
            }
        }

        // Request code handed to startResolutionForResult for the location-settings dialog.
        internal var REQUEST_CHECK_SETTINGS = 100
        private fun displayFirebaseRegId() {
            val pref = applicationContext.getSharedPreferences(Config.SHARED_PREF, 0)
            // The !! on the next line throws if "regId" was never stored under Config.SHARED_PREF.
            val regId = pref.getString("regId", null)
            Log.e("id", "Firebase reg id: " + regId!!)
        }

        override fun onConnected(bundle: Bundle?) {
            Log.v("Google API Callback", "Connection Done");
            if (serviceOnConnect) {
                serviceOnConnect = false
                executeService()
            }
        }

        override fun onConnectionSuspended(i: Int) {
            Log.v("Google API Callback", "Connection Suspended");
            Log.v("Code", i.toString());
        }

        override fun onConnectionFailed(connectionResult: ConnectionResult) {
            Log.v("Google API Callback", "Connection Failed");
            Log.v("Error Code", connectionResult.errorCode.toString());
        }

        // Serves both web actions sent from this screen. The overlay is hidden for every response,
        // errors included, but only an error-free response is handled further.
        override fun onResponseReceived(error: String?, action: String, response: String?) {
            Log.i("++++", "Onresponse recieved ")
            Log.i("action", "" + action)
            Log.i("error", "" + error)
            Log.i("response", "" + response)

            var ll = findViewById<LinearLayout>(R.id.ll_progressbar)
            ll.visibility = View.GONE
            if (error == null) {

                if (action.equals(Constants.WEB_ACTION_FETCH_RESTURANT)) {
                    if (ParseJson.isSuccess(response)) {


                        // The !! is reached only after isSuccess accepts the response. The parsed
                        // list replaces the adapter's contents.
                        var list = ParseJson.getResturantList(response!!)
                        adapter.setList(list)
                        // Registers the current messaging token with the server after every
                        // successful restaurant fetch. The reply arrives back here as
                        // REGISTER_TOKEN.
                        VolleyMethodsKotlin.updateTokenLogin(MainApplication.getInstance()!!.prefs!!.uniqueId, FirebaseInstanceId.getInstance().token.toString(), Constants.REGISTER_TOKEN, this)
                    }


                } else if (action.equals(Constants.REGISTER_TOKEN)) {
                    // The success flag of the token registration is computed and discarded, so
                    // nothing in the UI reflects it.
                    ParseJson.isSuccess(response)
                }
            }

        }

        override fun onPause() {
            super.onPause()
            Log.i(TAG, "++onPause");
            // Disconnecting here means that later, non-first resumes leave the client
            // disconnected. It is connected again only when executeService runs through refresh or
            // Allow.
            if (mGoogleApiClient.isConnected()) {
                Log.v("Google API", "Dis-Connecting");
                mGoogleApiClient.disconnect();
            }
        }

        override fun onResume() {
            super.onResume()
            Log.i(TAG, "++onResume");
            // Connects only on the first resume, and only if the client is neither connected nor
            // connecting. isfirsttime flips only when connect is actually called.
            if (isfirsttime) {
                if (!mGoogleApiClient.isConnected()) {
                    if (!mGoogleApiClient.isConnecting()) {
                        Log.v("Google API", "Connecting");
                        mGoogleApiClient.connect();
                        isfirsttime = false;
                    }
                }
            }
        }


        internal lateinit var fragmentManager: FragmentManager
        internal lateinit var toolbar: Toolbar
        internal lateinit var drawerLayout: DrawerLayout
        internal lateinit var frameLayout: FrameLayout
        internal lateinit var navigationView: NavigationView
        internal lateinit var drawerToggle: ActionBarDrawerToggle
        private var progressBar: ACProgressFlower? = null
        private var progressDialog: ProgressDialog? = null

        // Order matters: setupView must assign navigationView and drawerLayout before showHome
        // uses them. The client must be built before showLocation, whose Allow button leads to
        // code that reads mGoogleApiClient.
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            Log.i(TAG, "++onCreate");

            setContentView(R.layout.activity_home);

            fragmentManager = supportFragmentManager

            Session.mSetsOrderPlaceInterface(this)
            setupView()

            // On a fresh start only, select the first drawer item. Since onResume has not run yet,
            // isfirsttime is still true and no activity is launched.
            if (savedInstanceState == null) {
                showHome()
            }
            // showHome opens the drawer, and this call closes it again.
            drawerLayout.closeDrawer(GravityCompat.START)
            FirebaseMessaging.getInstance().setAutoInitEnabled(true)
            Log.i("myapp", "token: " + FirebaseInstanceId.getInstance().token)
            buildGoogleApiClient();
            progressDialog = ProgressDialog(this)
            // The adapter starts empty and is filled from onResponseReceived. The activity
            // registers itself as its listener so row actions reach the overrides above.
            adapter = AgentListAdapter(ArrayList<ResturantModel>(), this, 0, MainApplication.getInstance()!!.prefs!!.uniqueId)
            resources.getDimensionPixelSize(R.dimen.space)
            adapter.addListener(this);
            var rec_resturant = findViewById<ListView>(R.id.rec_resturant)
            rec_resturant.adapter = adapter

            findViewById<ImageView>(R.id.btn_logout).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.btn_refresh).visibility=View.VISIBLE



            // Refresh reruns the permission check, settings check and location updates, which
            // produces one new fetch.
            findViewById<ImageView>(R.id.btn_refresh).setOnClickListener {


                currentLocation()


            }
            findViewById<ImageView>(R.id.btn_logout).setOnClickListener {
                doLogout()
            }

            findViewById<ImageView>(R.id.btn_menu).setOnClickListener {


                drawerLayout.openDrawer(GravityCompat.START)
            }
            showLocation()
        }

        // Routes the first menu item through the same handler as a user tap.
        private fun showHome() {

            val menuItem: MenuItem = navigationView.menu.getItem(0)
            selectDrawerItem(menuItem)
            drawerLayout.openDrawer(GravityCompat.START);


        }

        lateinit var adapter: AgentListAdapter
        // ActionBarDrawerToggle links the toolbar's navigation icon to the drawer. Every
        // navigation item goes through selectDrawerItem and is reported as handled.
        private fun setupView() {
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            frameLayout = findViewById(R.id.content_frame)
            drawerLayout = findViewById(R.id.drawer_layout)
            drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close)
            drawerLayout.addDrawerListener(drawerToggle)
            navigationView = findViewById(R.id.navigation_view)
            navigationView.setBackgroundResource(R.color.colorPrimaryDark)
            navigationView.setNavigationItemSelectedListener {
                selectDrawerItem(it)
                true
            }
        }

        // The home item opens the previous orders screen, but only after the first resume has
        // happened. Every item is then checked, becomes the title, and closes the drawer.
        private fun selectDrawerItem(menuItem: MenuItem) {
            when (menuItem.itemId) {
                R.id.drawer_home -> {
                    if (!isfirsttime)
                        startActivity(Intent(this, PreviousOrderActivity::class.java).putExtra("unique_id", MainApplication.getInstance()!!.prefs!!.uniqueId))

                }


            }



            setToolbarElevation(false)
            menuItem.isChecked = true
            // Set action bar title
            title = menuItem.title

            // Close the navigation drawer
            drawerLayout.closeDrawers()
        }

        // Puts the elevation either on the toolbar or on the content frame
        @TargetApi(21)
        private fun setToolbarElevation(specialToolbarBehaviour: Boolean) {
            // selectDrawerItem always passes false, so the toolbar gets the elevation and the
            // content frame gets none.
            if (specialToolbarBehaviour) {
                toolbar.elevation = 0f
                frameLayout.elevation = resources.getDimension(R.dimen.elevation_toolbar)
            } else {
                toolbar.elevation = resources.getDimension(R.dimen.elevation_toolbar)
                frameLayout.elevation = 0f
            }
        }


        // Clears stored user data, then starts the login screen. The CLEAR_TASK and NEW_TASK flags
        // remove this activity from the back stack.
        private fun doLogout() {
            MainApplication.getInstance()!!.prefs!!.clearLocalData();


            val intent = Intent(this, LogInActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // Always replaces progressBar with a new dialog from Utils. The previous one is dismissed
        // first if it is still showing.
        fun showProgress()
        {
            if (progressBar != null) {
                if (progressBar!!.isShowing) {
                    progressBar!!.dismiss()
                }
            }
            progressBar = Utils.showProgressDialog(this)
        }

        fun hideProgress() {
            if (progressBar != null) {
                if (progressBar!!.isShowing) {
                    progressBar!!.dismiss()
                }
            }
        }

        // Asks for fine location through Dexter. Only a grant continues, to executeService. A
        // denial does nothing, and when a rationale is due the request proceeds without showing
        // one.
        internal fun currentLocation() {

            Dexter.withActivity(this).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {


                    executeService()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    response.isPermanentlyDenied
                }

                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    token.continuePermissionRequest()
                }
            }).check()
        }

        // Converts each array element to its string form. If reading an element throws, the items
        // collected so far are returned. An empty array gives an empty list.
        fun convert(jArr: JSONArray): ArrayList<String> {
            val list = ArrayList<String>()
            try {
                val len = jArr.length();
                for (i in 0 until len) {
                    list.add(jArr.get(i).toString());
                }
            } catch (e: Exception) {
            }
            return list;
        }

        // Set when executeService finds the client not yet connected, so onConnected runs it again.
        private var serviceOnConnect = false

        // connect is asynchronous, so if the client is not already connected at this moment, the
        // settings check and updates wait for onConnected. setAlwaysShow(true) makes the settings
        // dialog appear without a "never" choice.
        fun executeService() {
            mGoogleApiClient.connect();
            serviceOnConnect = !mGoogleApiClient.isConnected()
            if (mGoogleApiClient.isConnected()) {
                val builder = LocationSettingsRequest.Builder()
                builder.addLocationRequest(mLocationRequest!!)
                builder.setAlwaysShow(true)
                val result =
                        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build())
                result.setResultCallback(this)
                startLocationUpdates()
                Log.d("", "Location update resumed .....................")
            }
        }


        // Update intervals in milliseconds: 10 000 ms normally, and no faster than 5 000 ms.
        private val INTERVAL = (1000 * 10).toLong()
        private val FASTEST_INTERVAL = (1000 * 5).toLong()
        protected lateinit var mGoogleApiClient: GoogleApiClient
        private var mLocationRequest: LocationRequest? = null

        // Builds the client with location and places APIs and the activity as its callbacks. It
        // also creates a high-accuracy request with the intervals above, which executeService and
        // startLocationUpdates need to be non-null.
        @Synchronized
        protected fun buildGoogleApiClient() {
            mGoogleApiClient = GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).addApi(Places.GEO_DATA_API)
                    .build()
            mLocationRequest = LocationRequest.create()
            mLocationRequest!!.interval = INTERVAL
            mLocationRequest!!.fastestInterval = FASTEST_INTERVAL
            mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }


        fun startLocationUpdates() {
            // Returns silently unless fine or coarse location is granted. Either one is enough to
            // pass.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
            ) return
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient,
                    mLocationRequest,
                    this
            );
            Log.d("LocationRequestService", "Location update started ..............: ")
            // The overlay becomes visible while waiting for a fix. It is hidden only when
            // onResponseReceived runs.
            var ll = findViewById<LinearLayout>(R.id.ll_progressbar)
            ll.visibility = View.VISIBLE

        }

        fun stopLocationUpdates() {
            // Removing updates needs a connected client. If the client is disconnected, nothing is
            // removed.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
                Log.d("LocationRequestService", "Location update stopped .......................")
            }
        }


        // The dialog cannot be dismissed by back or outside taps, and its only button is Allow.
        // The user must therefore go through the permission flow to leave it.
        fun showLocation() {


            val mBuilder = AlertDialog.Builder(this)
            val mView = layoutInflater.inflate(R.layout.dai_fetch_location, null)


            mBuilder.setView(mView)
            mBuilder.setCancelable(false)
            mBuilder.setPositiveButton("Allow", { dialogInterface, i ->
                currentLocation()

            })
            mBuilder.show()
        }


        // Back never closes the activity directly. Leaving goes through the exit confirmation.
        override fun onBackPressed() {
            showConformationDialog()
        }

        fun showConformationDialog()
        {
             val dialog = AlertDialog.Builder(this)

            dialog.setTitle("Confirmation!!")
            dialog.setMessage("are you sure to want exit from Application?")
            dialog.setCancelable(false)

            dialog.setNegativeButton("Cancel", { dialogInterface, i ->

                dialogInterface.cancel()
            })
            dialog.setPositiveButton("Exit", { dialogInterface, i ->
                dialogInterface.cancel()
                finish()
            })

            var alertDialog: AlertDialog = dialog.create()
            // Button colors are set in onShow because AlertDialog.getButton returns the buttons
            // only once the dialog is shown.
            alertDialog.setOnShowListener(object : DialogInterface.OnShowListener {

                override fun onShow(dialogInterface: DialogInterface?) {
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.brown))
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.brown))


                }
            })

            alertDialog.show()
        }


    }
