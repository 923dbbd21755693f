/*
 * Sends a request with a UTF-8 JSON string body and treats the delivered response as the app's
 * settings. A successful payload is saved to shared preferences. Whatever payload is saved is then
 * read back into AppConfig's static fields and persisted key by key. From those values the code
 * redirects, offers an update, or continues by starting the enabled ad SDKs and firing AppConfig's
 * ready callback. deliverResponse expects the listener to be a SplashResultHolder and the response
 * a JSONObject, and anything else fails the casts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.internal.ads.zzzd;
import com.pesonal.adsdk.ADS_SplashActivity;

import melmelio.messenger.chat.social.messenger.R;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * A request with a JSON body whose delivered response carries the app settings,
 * which are stored and then applied.
 */
public abstract class SettingsRequest<T> extends Request<T> {
    /**
     * Content type for request.
     */
    public static final String CONTENT_TYPE = String.format(
            "application/json; charset=%s", "utf-8");

    /**
     * Guards the read of listener in deliverResponse.
     */
    public final Object lock = new Object();

    public Response.Listener<T> listener;

    /** String request body. */
    public final String body;

    /**
     * Creates a new request with the given HTTP method, URL and request body.
     */
    public SettingsRequest(
            int method,
            String url,
            String body,
            Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = body;
    }

    @Override
    public void deliverResponse(T response) {
        Response.Listener<T> tempListener;
        synchronized (lock) {
            // The listener is copied under the lock and used outside it, so the long work below
            // doesn't hold the lock.
            tempListener = listener;
        }
        if (tempListener != null) {
            SplashResultHolder splash =(SplashResultHolder)tempListener;
            JSONObject jsonObject = (JSONObject)response;
            try {
                // A false STATUS saves nothing and raises no error, so the code below falls back
                // to any response saved earlier.
                boolean status = jsonObject.getBoolean("STATUS");
                if (status) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("APP_SETTINGS");
                    String strNeedInternet = jsonObject2.getString("app_needInternet");
                    // Any value ending in "1", such as "1", turns need-internet mode on, and
                    // anything else, such as "0", turns it off.
                    if (strNeedInternet.endsWith("1")) {
                        ADS_SplashActivity.needInternet = true;
                    } else {
                        ADS_SplashActivity.needInternet = false;
                    }
                    splash.editor.putBoolean("need_internet", ADS_SplashActivity.needInternet).apply();
                    // A missing MORE_APP array throws here, after need_internet is saved but
                    // before the full response is, so the previously saved response stays in
                    // place.
                    String moreApp = jsonObject.getJSONArray("MORE_APP").toString();
                    splash.editor.putString("MORE_APP", moreApp).apply();

                    SharedPreferences.Editor preferenceEditor = AppConfig.preferences.edit();
                    preferenceEditor.putString("response", jsonObject.toString());
                    preferenceEditor.apply();
                }
            } catch (Exception e) {
                // On a parse failure, need-internet mode dismisses the dialog and posts a
                // timeout task. Otherwise the fallback is told the settings failed.
                if (ADS_SplashActivity.needInternet) {
                    splash.dialog.dismiss();
                    splash.splashActivity.handler = new Handler();
                    splash.splashActivity.handler.post(splash.splashActivity.delayedTask = new SplashTimeoutTask(splash));
                } else {

                    splash.fallback.onSettingsFailed();
                }
            }

            // This part runs after the try whatever its outcome, even after the catch has
            // dismissed the dialog or reported failure. AppConfig.preferences is read right after
            // this call.
            AppConfig.getInstance(splash.context);
            UpdateCallbacks callbacks = new UpdateCallbacks(splash);
            int versionCode = splash.versionCode;
            String savedResponse = AppConfig.preferences.getString("response", "");
            // With no saved response nothing below runs: no redirect, update, continue or ready
            // callback.
            if (!savedResponse.isEmpty()) {
                // read the stored settings into AppConfig and persist them individually
                try {
                    // Any missing or mistyped key throws and skips the rest of this block.
                    // AppConfig fields set before that point keep their new values and later ones
                    // keep their old, and nothing is written if the throw comes before the first
                    // commit.
                    JSONObject settingsRoot = new JSONObject(savedResponse);
                    JSONObject appSettings = settingsRoot.getJSONObject("APP_SETTINGS");
                    AppConfig.privacyPolicyLink = appSettings.getString("app_privacyPolicyLink");
                    AppConfig.needInternet = appSettings.getInt("app_needInternet");
                    AppConfig.updateAppDialogStatus = appSettings.getInt("app_updateAppDialogStatus");
                    AppConfig.versionCodes = appSettings.getString("app_versionCode");
                    AppConfig.redirectOtherAppStatus = appSettings.getInt("app_redirectOtherAppStatus");
                    AppConfig.newPackageName = appSettings.getString("app_newPackageName");
                    AppConfig.dialogBeforeAdShow = appSettings.getInt("app_dialogBeforeAdShow");
                    AppConfig.adShowStatus = appSettings.getInt("app_adShowStatus");
                    AppConfig.howShowAd = appSettings.getInt("app_howShowAd");
                    AppConfig.adPlatformSequence = appSettings.getString("app_adPlatformSequence");
                    AppConfig.alternateAdShow = appSettings.getString("app_alernateAdShow");
                    AppConfig.mainClickCount = appSettings.getInt("app_mainClickCntSwAd");
                    AppConfig.innerClickCount = appSettings.getInt("app_innerClickCntSwAd");
                    // Only the integer 1 enables app-open ads.
                    boolean appOpenAdStatus = appSettings.getInt("app_AppOpenAdStatus") == 1;

                    SharedPreferences.Editor settingsEditor = AppConfig.preferences.edit();
                    settingsEditor.putString("app_privacyPolicyLink", AppConfig.privacyPolicyLink);
                    settingsEditor.putInt("app_needInternet", AppConfig.needInternet);
                    settingsEditor.putInt("app_updateAppDialogStatus", AppConfig.updateAppDialogStatus);
                    settingsEditor.putString("app_versionCode", AppConfig.versionCodes);
                    settingsEditor.putInt("app_redirectOtherAppStatus", AppConfig.redirectOtherAppStatus);
                    settingsEditor.putString("app_newPackageName", AppConfig.newPackageName);
                    settingsEditor.putInt("app_adShowStatus", AppConfig.adShowStatus);
                    settingsEditor.putInt("app_howShowAd", AppConfig.howShowAd);
                    settingsEditor.putString("app_adPlatformSequence", AppConfig.adPlatformSequence);
                    settingsEditor.putString("app_alernateAdShow", AppConfig.alternateAdShow);
                    settingsEditor.putInt("app_mainClickCntSwAd", AppConfig.mainClickCount);
                    settingsEditor.putInt("app_innerClickCntSwAd", AppConfig.innerClickCount);
                    settingsEditor.putBoolean("app_AppOpenAdStatus", appOpenAdStatus);
                    // commit writes synchronously, unlike the apply calls above.
                    settingsEditor.commit();

                    JSONObject admob = settingsRoot.getJSONObject("PLACEMENT").getJSONObject("Admob");
                    AppConfig.admobAdStatus = admob.getInt("ad_showAdStatus");
                    admob.getString("AppID");
                    admob.getString("Banner1");
                    AppConfig.admobInterstitialId = admob.getString("Interstitial1");
                    AppConfig.admobNativeId = admob.getString("Native1");
                    SharedPreferences.Editor appOpenEditor = AppConfig.preferences.edit();
                    appOpenEditor.putString("AppOpenID", admob.getString("AppOpen"));
                    appOpenEditor.commit();

                    JSONObject facebook = settingsRoot.getJSONObject("PLACEMENT")
                            .getJSONObject("Facebookaudiencenetwork");
                    AppConfig.facebookAdStatus = facebook.getInt("ad_showAdStatus");
                    facebook.getString("Banner1");
                    facebook.getString("NativeBanner1");
                    AppConfig.facebookInterstitialId = facebook.getString("Interstitial1");
                    AppConfig.facebookInterstitialId2 = facebook.getString("Interstitial2");
                    AppConfig.facebookNativeId = facebook.getString("Native1");
                    settingsRoot.getJSONObject("EXTRA_DATA");
                } catch (Exception e) {
                    e.getMessage();
                }

                // A redirect status of 1 takes precedence, skipping the update check, continue, ad
                // start-up and ready callback. The package name is read back from preferences.
                if (AppConfig.redirectOtherAppStatus == 1) {
                    callbacks.onRedirect(AppConfig.preferences.getString("app_newPackageName", ""));
                } else {
                    if (AppConfig.updateAppDialogStatus == 1) {
                        // an update is offered when the current version is listed in the settings
                        boolean updateRequired;
                        // Both the in-memory and the stored update status must be 1. The stored
                        // app_versionCode is a comma-separated list matched as text: with "12,13"
                        // and version code 13 the list holds "13" and an update is offered, but
                        // "12, 13" holds " 13" and doesn't match.
                        if (AppConfig.preferences.getInt("app_updateAppDialogStatus", 0) == 1) {
                            String[] listedVersions = AppConfig.preferences.getString("app_versionCode", "").split(",");
                            try {
                                updateRequired = Arrays.asList(listedVersions).contains("" + versionCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                                updateRequired = false;
                            }
                        } else {
                            updateRequired = false;
                        }
                        if (updateRequired) {
                            callbacks.onUpdateAvailable("https://play.google.com/store/apps/details?id="
                                    + AppConfig.context.getPackageName());
                            // Returning here skips onContinue, the ad start-up and the ready
                            // callback.
                            return;
                        }
                    }
                    callbacks.onContinue();
                    // When the Admob placement's ad_showAdStatus was 1, the call below is made
                    // with a new AdsInitListener, after onContinue has already run.
                    if (AppConfig.admobAdStatus == 1) {
                        Context context = AppConfig.context;
                        AdsInitListener initListener = new AdsInitListener();
                        zzzd.zzrb().zza(context, null, initListener);
                    }
                    // A status of 1 for the Facebookaudiencenetwork placement initializes that SDK
                    // and registers the test device id from a string resource.
                    if (AppConfig.facebookAdStatus == 1) {
                        AudienceNetworkAds.initialize(AppConfig.context);
                        AdSettings.addTestDevice(AppConfig.context.getResources().getString(R.string.device_test));
                    }
                    AppConfig.ReadyCallback readyCallback = AppConfig.readyCallback;
                    if (readyCallback != null) {
                        // The callback is cleared after it runs, so a later delivery doesn't call
                        // it again unless it is set anew.
                        readyCallback.onReady();
                        AppConfig.readyCallback = null;
                    }
                }
            }
        }
    }

    /** @deprecated Use {@link #getBody()}. */
    @Deprecated
    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body sends no body. UTF-8 support is required on every Java platform, so the
            // catch branch that logs and returns null is not expected to run.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf(
                    "Unsupported Encoding while trying to get the bytes of %s using %s",
                    body, "utf-8");
            return null;
        }
    }
}
