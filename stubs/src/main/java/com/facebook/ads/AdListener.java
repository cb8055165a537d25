/* Stand-in for the Facebook Audience Network ad callbacks; the stand-in view never calls them. */
package com.facebook.ads;

public interface AdListener {
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
