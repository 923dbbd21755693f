// Stand-in for the ad SDK's retry button listener: once the device is online it reloads the splash
// through the listener.
package com.pesonal.adsdk;

import android.view.View;

import unnamed.SplashListener;

public class ADS_SplashActivity$2 implements View.OnClickListener {
    public final ADS_SplashActivity activity;
    public final SplashListener listener;

    public ADS_SplashActivity$2(ADS_SplashActivity activity, SplashListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (activity.isNetworkAvailable()) {
            listener.onReload();
        }
    }
}
