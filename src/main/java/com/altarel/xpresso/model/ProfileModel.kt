/*
 * Plain holder of a user profile's fields, each defaulting to an empty string.
 */
package com.altarel.xpresso.model

class ProfileModel {
    var id: String=""
    var unique_id: String=""
    var name: String=""
    var password: String=""
    var email: String=""
    var phn: String=""
    var pic: String =""
}
