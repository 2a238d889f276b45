package com.altarel.xpresso.utils;

/**
 * Callback taking restaurant, order, type and event identifiers as strings.
 */
public interface UpdateOrderInerface {
    void updateOrder(String restId,String orderId,String type,String SchEvtId);
}
