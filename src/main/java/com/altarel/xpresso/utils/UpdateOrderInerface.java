package com.altarel.xpresso.utils;

/**
 * Callback taking the restaurant id, the order, the user id array and the payment as strings.
 */
public interface UpdateOrderInerface {
    void updateOrder(String restId,String order,String userIdArray,String payment);
}
