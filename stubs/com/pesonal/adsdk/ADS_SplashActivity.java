// Stand-in for the ad SDK's splash base activity: it keeps the state the splash reads and writes and
// shows no ads. apiUrl points at the local stub server (system property server.url).
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.SplashListener;

public class ADS_SplashActivity extends AppCompatActivity {
    public static boolean needInternet;
    public boolean isConnected = true;
    public Handler handler;
    public Runnable runnable;
    public Runnable delayedTask;
    public String apiUrl = System.getProperty("server.url", "http://localhost:8766/") + "settings";

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showAppOpenAd(Activity activity, SplashListener listener) {
    }
}
