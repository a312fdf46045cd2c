/*
 * Stand-in for the ad network's SDK: banner sizes.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
