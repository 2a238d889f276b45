/*
 * Describes one drink order, with its beverage, milk, sugar, quantity, amount, order name and
 * order type, and lets Android pass it between components as a Parcelable.
 */
package com.altarel.xpresso.model

import android.os.Parcel
import android.os.Parcelable

class OrderModel() : Parcelable {

    var beverage: String=""
    var milk: String=""
    var orederName: String=""
    var orederType: String=""
    var sugar: Int = 0
    var qty: Int = 0
    var amount: Double = 0.0

    /**
     * Reads the fields in exactly the order writeToParcel writes them: beverage, sugar, qty, milk,
     * amount, name, type. This differs from declaration order, so reordering only one side
     * misreads every field after the change.
     */
    constructor(parcel: Parcel) : this() {
        beverage = parcel.readString()!!
        sugar = parcel.readInt()
        qty = parcel.readInt()
        milk = parcel.readString()!!
        amount = parcel.readDouble()
        orederName = parcel.readString()!!
        orederType = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beverage)
        parcel.writeInt(sugar)
        parcel.writeInt(qty)
        parcel.writeString(milk)
        parcel.writeDouble(amount)
        parcel.writeString(orederName)
        parcel.writeString(orederType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderModel> {
        override fun createFromParcel(parcel: Parcel): OrderModel {
            return OrderModel(parcel)
        }

        override fun newArray(size: Int): Array<OrderModel?> {
            return arrayOfNulls(size)
        }
    }
}
