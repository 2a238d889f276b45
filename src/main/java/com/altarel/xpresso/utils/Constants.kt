package com.altarel.xpresso.utils

class Constants {
    companion object {
        /**
         * The server's address; the system property xpresso.url.base points a run elsewhere, such
         * as at the stand-in server on this machine.
         */
        val URL_BASE: String = System.getProperty("xpresso.url.base") ?: "https://api.example/coffee/app_files/"
        /**
         * These are var, so any code can reassign an action path at runtime.
         */
        var WEB_ACTION_LOGIN: String = "login.php"
        var WEB_ACTION_SIGN_UP: String = "registration.php"
        var WEB_ACTION_FETCH_RESTURANT: String = "restaurant_fetch.php"
        var WEB_ACTION_GET_MENU: String = "menu_fetch.php"
        var WEB_ACTION_INSERT_ORDER: String = "orderinsert.php"
        var WEB_ACTION_INSERT_RATING_REVIEW: String = "rating_reviewinsert.php"
        var WEB_ACTION_FETCH_RATING_REVIEW: String = "fetch_restaurant_review.php"

        /**
         * These three hold full addresses rather than paths relative to URL_BASE, so callers must
         * not prefix them again.
         */
        var WEB_PREVIOUS_ORDER = URL_BASE + "fetch_client_previous_order.php"
        /**
         * Unlike its neighbours, this one is a bare path and needs URL_BASE in front.
         */
        var REGISTER_TOKEN = "registerDeviceTokeForIos.php"
        var NEW_ORDER = URL_BASE + "new_orderinsert.php"
        var ORDER_STATUS = URL_BASE + "fetch_order_location.php"

    }
}
