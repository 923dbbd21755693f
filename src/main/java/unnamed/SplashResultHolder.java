package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.volley.Response;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.json.JSONObject;

/**
 * The splash request's listener. It only carries what SettingsRequest.deliverResponse needs; the
 * reply itself is handled there.
 */
public class SplashResultHolder implements Response.Listener<JSONObject> {
    public final Context context;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;
    public final TextView retryButton;
    public final ADS_SplashActivity splashActivity;
    public final SplashListener listener;
    public final boolean appOpenAdStatus;
    public final String appOpenId;
    public final int versionCode;
    /** Told when the reply cannot be read: it goes on to the main screen. */
    public final UpdateCallbacks fallback;

    public SplashResultHolder(Context context, SharedPreferences.Editor editor, Dialog dialog, TextView retryButton,
                              ADS_SplashActivity splashActivity, SplashListener listener, boolean appOpenAdStatus,
                              String appOpenId, int versionCode) {
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
        this.retryButton = retryButton;
        this.splashActivity = splashActivity;
        this.listener = listener;
        this.appOpenAdStatus = appOpenAdStatus;
        this.appOpenId = appOpenId;
        this.versionCode = versionCode;
        this.fallback = new UpdateCallbacks(this);
    }

    @Override
    public void onResponse(JSONObject response) {
        // SettingsRequest.deliverResponse reads the reply itself and never calls this.
    }
}
