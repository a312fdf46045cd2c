/*
 * Stand-in for the ad network's SDK: the error every load is answered with.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
