// Stand-in for Google Play services' banner ad view (no registry here serves Play services, and
// ads are a service that is not rebuilt): a plain view that shows its layout's placeholder colour.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike Play services, which requests a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
