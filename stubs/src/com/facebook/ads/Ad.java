/*
 * Stand-in for the ad network's SDK (not served on Maven Central at the version the app calls):
 * only the members the app calls. It never has an ad to show.
 */
package com.facebook.ads;

public interface Ad {
}
