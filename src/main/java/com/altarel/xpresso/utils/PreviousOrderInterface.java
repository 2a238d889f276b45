/*
 * Callback taking an order number string.
 */
package com.altarel.xpresso.utils;

public interface PreviousOrderInterface {
    void updateOrder(String orderNo);
}
