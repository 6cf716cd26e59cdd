// Stands in for the Facebook Audience Network ad listener.
package com.facebook.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);
}
