/*
 * Callback taking an order model and its list position.
 */
package com.altarel.xpresso.utils;

import com.altarel.xpresso.model.OrderModel;

public interface GetUpdateInterface {
    void updateSpinner(OrderModel model,int pos);
}
