/*
 * Describes one past order with its id, beverage, date, order text and payment, all as strings,
 * and makes it Parcelable for passing between Android components.
 */
package com.altarel.xpresso.model

import android.os.Parcel
import android.os.Parcelable

class PreviousOrderModel() : Parcelable {
    var order_id: String=""
    var beverage: String=""
    var order_date: String=""
    var order: String=""
    var payment: String=""

    /**
     * Beverage is read before order_id, matching writeToParcel rather than declaration order. Both
     * sides must change together, and any null read fails the non-null assertion.
     */
    constructor(parcel: Parcel) : this() {
        beverage = parcel.readString()!!
        order_id = parcel.readString()!!
        order_date = parcel.readString()!!
        order = parcel.readString()!!
        payment = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beverage)
        parcel.writeString(order_id)
        parcel.writeString(order_date)
        parcel.writeString(order)
        parcel.writeString(payment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreviousOrderModel> {
        override fun createFromParcel(parcel: Parcel): PreviousOrderModel {
            return PreviousOrderModel(parcel)
        }

        override fun newArray(size: Int): Array<PreviousOrderModel?> {
            return arrayOfNulls(size)
        }
    }
}
