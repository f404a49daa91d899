package com.alsatra.othersdk;

/**
 * Handed to otherClass.init; reports an order that the channel has checked.
 */
public interface AlsaTraOtherInitCallback {
    void payQuery(String thirdNo, boolean isPay);
}
