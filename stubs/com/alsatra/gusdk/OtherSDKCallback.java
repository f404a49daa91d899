/*
 * Stand-in for the publisher SDK's channel callback, with the methods the game overrides.
 */
package com.alsatra.gusdk;

public interface OtherSDKCallback {
    void orherExit();

    void pay(String s, String s1);
}
