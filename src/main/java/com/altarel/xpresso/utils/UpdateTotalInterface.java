/*
 * Callback taking an order model after a change.
 */
package com.altarel.xpresso.utils;

import com.altarel.xpresso.model.OrderModel;

public interface UpdateTotalInterface {
    void updateSpinner(OrderModel model);
}
