package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

/**
 * Runs one second after the splash starts: shows the retry dialog when the splash found itself
 * offline while it needs internet.
 */
public class DelayedStartRunnable implements Runnable {
    public final Context context;
    public final TextView retryButton;
    public final ADS_SplashActivity splashActivity;
    public final Dialog dialog;

    public DelayedStartRunnable(Context context, TextView retryButton, ADS_SplashActivity splashActivity, Dialog dialog) {
        this.context = context;
        this.retryButton = retryButton;
        this.splashActivity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!splashActivity.isConnected) {
            dialog.show();
        }
    }
}
