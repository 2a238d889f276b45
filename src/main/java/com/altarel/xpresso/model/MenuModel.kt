/*
 * Carries one menu entry's six text fields and lets Android pass it between components as a
 * Parcelable. writeToParcel and the parcel constructor must handle the fields in the same order,
 * since a Parcel is read back in sequence.
 */
package com.altarel.xpresso.model

import android.os.Parcel
import android.os.Parcelable

class MenuModel() : Parcelable {
    var id: String=""
    var unique_id: String=""
    var name: String=""
    var images: String = ""
    var items_cost: String = ""
    var items_descriptions: String = ""

    /**
     * If any read returns null, the non-null assertion throws NullPointerException rather than
     * storing an empty value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()!!
        unique_id = parcel.readString()!!
        name = parcel.readString()!!
        images = parcel.readString()!!
        items_cost = parcel.readString()!!
        items_descriptions = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(unique_id)
        parcel.writeString(name)
        parcel.writeString(images)
        parcel.writeString(items_cost)
        parcel.writeString(items_descriptions)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion, named CREATOR, to rebuild instances and arrays from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MenuModel> {
        override fun createFromParcel(parcel: Parcel): MenuModel {
            return MenuModel(parcel)
        }

        override fun newArray(size: Int): Array<MenuModel?> {
            return arrayOfNulls(size)
        }
    }
}
