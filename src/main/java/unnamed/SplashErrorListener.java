/*
 * Decides what a failed settings request leads to: when the static needInternet flag is set the
 * retry dialog is shown and the splash stays, otherwise the listener moves on to the main screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * A failed settings request: the retry dialog when the app needs internet, else the main screen.
 */
public class SplashErrorListener implements Response.ErrorListener {
    public final Context context;
    public final Dialog dialog;
    public final TextView retryButton;
    public final ADS_SplashActivity splashActivity;
    public final SplashListener listener;

    public SplashErrorListener(Context context, Dialog dialog, TextView retryButton,
                               ADS_SplashActivity splashActivity, SplashListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.retryButton = retryButton;
        this.splashActivity = splashActivity;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The flag is read when the error arrives, not when the listener is built, so a change
        // made in between takes effect.
        if (ADS_SplashActivity.needInternet) {
            dialog.show();
        } else {
            listener.onOpenMain();
        }
    }
}
