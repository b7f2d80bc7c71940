// Stand-in for the Google Mobile Ads SDK's banner view: an empty view that takes a request and
// shows no ad, so the calculator page runs without the ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
