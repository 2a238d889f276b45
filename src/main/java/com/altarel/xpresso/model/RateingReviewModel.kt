/*
 * Plain holder for one rating and review entry, with all fields as strings that default to empty.
 */
package com.altarel.xpresso.model

class RateingReviewModel {
    var sender_name: String=""
    var rating: String=""
    var review: String=""
    var datte: String=""
    var restaurant_id: String=""
    var sendruid: String=""

}
