// Stand-in for Google's ad SDK (there is no ad network here): ad callbacks, which do nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
