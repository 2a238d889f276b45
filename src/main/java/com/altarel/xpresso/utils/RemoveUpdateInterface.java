/*
 * Callback taking an order model and its position to remove.
 */
package com.altarel.xpresso.utils;

import com.altarel.xpresso.model.OrderModel;

public interface RemoveUpdateInterface {
    void removeItem(OrderModel model,int pos);
}
