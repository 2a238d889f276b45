/*
 * Holds one coffee name paired with an amount, both as strings.
 */
package com.altarel.xpresso.model

class CoffeTypeAmountModel(amount: String, coffee: String) {
    var coffee: String=""
    var amount: String=""

    init{
        this.amount = amount
        this.coffee = coffee
    }
}
