/*
 * Stand-in for the publisher SDK's purchase-info callback, with the methods the game overrides.
 */
package com.alsatra.gusdk;

public interface BuyInfoCallback {
    void setdrop(int i, int i1, int i2);

    void onCreateAfter();

    void setKong(int i, int i1, int i2, int i3);

    void setOtherKong(String s, String s1, String s2);

    void setMyDlog(int i);

    void setSound(boolean enable);

    void setMonth(int month);

    void setMianFei(int mianFei);

    void setHappiness(int i, int i1, int i2);
}
