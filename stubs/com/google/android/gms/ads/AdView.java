// Stand-in for Google's ad SDK (there is no ad network here): a banner view that logs each
// request under the tag "Ads" and serves no ad, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request; the real AdView fetches with it.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner requested; no ad served");
    }
}
