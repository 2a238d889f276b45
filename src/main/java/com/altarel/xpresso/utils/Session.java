/*
 * Static relay between screens: each setter stores one listener of a given kind, and the matching
 * trigger forwards its arguments to that listener. Only one listener per kind is held, so the most
 * recent non-null registration wins. Passing null to a setter is ignored and leaves the previous
 * listener in place. Triggers do nothing when no listener was ever registered. Three triggers, for
 * placing, reviewing and directions, share the single OrderPlaceInterface slot.
 */
package com.altarel.xpresso.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.altarel.xpresso.model.OrderModel;
import com.altarel.xpresso.model.ResturantModel;
import com.altarel.xpresso.webtask.OrderPlaceInterface;

public class Session {
    /**
     * Static fields outlive any single screen, so a stored listener stays referenced until it is
     * replaced.
     */
    private static UpdateTotalInterface sUpdateTotalInterface;
    private static RemoveUpdateInterface sRemoveUpdateInterface;
    private static GetUpdateInterface sGetUpdateInterface;
    private static UpdateOrderInerface sUpdateOrderInerface;
    private static PreviousOrderInterface sPreviousOrderInterface;
    private static OrderPlaceInterface sOrderPlaceInterface;
    private SharedPreferences mPreferences;
    public static Context mContext;

    /**
     * A null argument does not clear the slot; for example, registering listener A and then null
     * still leaves A active.
     */
    public static void mSetsUpdateTotalInterface(UpdateTotalInterface pUpdateTotalInterface) {
        if (null != pUpdateTotalInterface) {
            sUpdateTotalInterface = pUpdateTotalInterface;
        }
    }


    /**
     * Forwards to updateSpinner on the stored listener. The call is silently skipped if none is
     * set.
     */
    public static void getsUpdateTotalInterface(OrderModel orderModel) {
        if (null != sUpdateTotalInterface) {
            sUpdateTotalInterface.updateSpinner(orderModel);
        }
    }

    public static void mSetsRemoveInterface(RemoveUpdateInterface pRemoveUpdateInterface) {
        if (null != pRemoveUpdateInterface) {
            sRemoveUpdateInterface = pRemoveUpdateInterface;
        }
    }


    public static void getsRemoveInterface(OrderModel orderModel,int pos) {
        if (null != sRemoveUpdateInterface) {
            sRemoveUpdateInterface.removeItem(orderModel,pos);
        }
    }

    public static void mSetsGetUpdateInterface(GetUpdateInterface pGetUpdateInterface) {
        if (null != pGetUpdateInterface) {
            sGetUpdateInterface = pGetUpdateInterface;
        }
    }


    /**
     * Passes the model and position through unchanged to the registered listener.
     */
    public static void getsGetUpdateInterface(OrderModel orderModel,int pos) {
        if (null != sGetUpdateInterface) {
            sGetUpdateInterface.updateSpinner(orderModel,pos);
        }
    }

    public static void mSetsUpdateOrderInerface(UpdateOrderInerface pUpdateOrderInerface) {
        if (null != pUpdateOrderInerface) {
            sUpdateOrderInerface = pUpdateOrderInerface;
        }
    }


    /**
     * All four values are passed on as strings, in the same order, to updateOrder.
     */
    public static void getsUpdateOrderInerface(String restId, String order, String userIdArray, String payment) {
        if (null != sUpdateOrderInerface) {
            sUpdateOrderInerface.updateOrder(restId,order,userIdArray,payment);
        }
    }

    public static void mSetsPreviousOrderInterface(PreviousOrderInterface pPreviousOrderInterface) {
        if (null != pPreviousOrderInterface) {
            sPreviousOrderInterface = pPreviousOrderInterface;
        }
    }


    public static void getsPreviousOrderInterface(String orderNo) {
        if (null != sPreviousOrderInterface) {
            sPreviousOrderInterface.updateOrder(orderNo);
        }
    }

    /**
     * This one slot serves getsOrderPlaceInterface, getReviewOrder and getDirection alike.
     */
    public static void mSetsOrderPlaceInterface(OrderPlaceInterface pOrderPlaceInterface) {
        if (null != pOrderPlaceInterface) {
            sOrderPlaceInterface = pOrderPlaceInterface;
        }
    }

    public static void getsOrderPlaceInterface(ResturantModel result) {
        if (null != sOrderPlaceInterface) {
            sOrderPlaceInterface.placeOrder(result);
        }
    }

    /**
     * Forwards to reviewOrder on the same listener used by getsOrderPlaceInterface.
     */
    public static void getReviewOrder(ResturantModel result) {
        if (null != sOrderPlaceInterface) {
            sOrderPlaceInterface.reviewOrder(result);
        }
    }

    /**
     * Calls direction on the shared listener with the restaurant model, or does nothing if none is
     * set.
     */
    public static void getDirection(ResturantModel result) {
        if (null != sOrderPlaceInterface) {
            sOrderPlaceInterface.direction(result);
        }
    }
}
