/*
 * Holds one restaurant's details as plain strings and lets Android pass it between components as a
 * Parcelable. The CREATOR companion rebuilds an instance through the Parcel constructor, which
 * must read the fields in exactly the order that writeToParcel writes them.
 */
package com.altarel.xpresso.model

import android.os.Parcel
import android.os.Parcelable

class ResturantModel() : Parcelable {
    companion object CREATOR : Parcelable.Creator<ResturantModel> {
        override fun createFromParcel(parcel: Parcel): ResturantModel {
            return ResturantModel(parcel)
        }

        override fun newArray(size: Int): Array<ResturantModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Every field starts as an empty string, so the no-argument constructor yields a blank record
     * rather than nulls.
     */
    var id: String = ""
    var unique_id: String = ""
    var res_name: String = ""
    var logos: String = ""
    var address: String = ""
    var lat: String = ""
    var long: String = ""
    var distance: String = ""
    var average_rating: String = ""
    var user: String = ""
    var fromm: String = ""
    var too: String = ""
    var menu: String = ""
    var milk: String = ""

    /**
     * A Parcel stores values by position, not by name, so swapping two reads here would silently
     * put each value into the other field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        unique_id = parcel.readString()
        res_name = parcel.readString()
        logos = parcel.readString()
        address = parcel.readString()
        lat = parcel.readString()
        long = parcel.readString()
        distance = parcel.readString()
        average_rating = parcel.readString()
        user = parcel.readString()
        fromm = parcel.readString()
        too = parcel.readString()
        menu = parcel.readString()
        milk= parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(unique_id)
        parcel.writeString(res_name)
        parcel.writeString(logos)
        parcel.writeString(address)
        parcel.writeString(lat)
        parcel.writeString(long)
        parcel.writeString(distance)
        parcel.writeString(average_rating)
        parcel.writeString(user)
        parcel.writeString(fromm)
        parcel.writeString(too)
        parcel.writeString(menu)
        parcel.writeString(milk)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
