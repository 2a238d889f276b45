package com.altarel.xpresso.webtask;

import com.altarel.xpresso.model.ResturantModel;

/**
 * Row actions of the shop list: order, review and directions for one shop.
 */
public interface OrderPlaceInterface {
    void placeOrder(ResturantModel resturantModel);

    void reviewOrder(ResturantModel resturantModel);

    void direction(ResturantModel resturantModel);
}
