/*
 * Holds a coffee type with its price, both kept as strings.
 */
package com.altarel.xpresso.model

class CoffeTypeModel(type: String, price: String) {
    var type: String=""
    var price: String=""

    init{
        this.type = type
        this.price = price
    }
}
