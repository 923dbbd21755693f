// Stand-in for the ad SDK's settings holder: it keeps the settings that SettingsRequest writes and
// answers the app's load and show calls without showing any ad; each show call runs its callback at
// once.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

public class AppConfig {
    public static SharedPreferences preferences;
    public static Context context;
    public static ReadyCallback readyCallback;
    public static AppConfig instance;

    public static String privacyPolicyLink = "";
    public static int needInternet;
    public static int updateAppDialogStatus;
    public static String versionCodes = "";
    public static int redirectOtherAppStatus;
    public static String newPackageName = "";
    public static int dialogBeforeAdShow;
    public static int adShowStatus;
    public static int howShowAd;
    public static String adPlatformSequence = "";
    public static String alternateAdShow = "";
    public static int mainClickCount;
    public static int innerClickCount;
    public static int admobAdStatus;
    public static String admobInterstitialId = "";
    public static String admobNativeId = "";
    public static int facebookAdStatus;
    public static String facebookInterstitialId = "";
    public static String facebookInterstitialId2 = "";
    public static String facebookNativeId = "";

    public static final String interstitialUnit = "interstitial";
    public static final String bannerType = "banner";
    public static final String AD_BANNER = "banner";
    public static final String nativeType = "native";
    public static final String nativeUnit = "native";
    public static final String AD_UNIT = "interstitial";

    public interface ReadyCallback {
        void onReady();
    }

    public interface AdCallback {
        void onComplete();
    }

    public static AppConfig getInstance(Context ctx) {
        context = ctx.getApplicationContext();
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void loadInterstitial(Activity activity, String unit, String id) {
    }

    public void loadAd(Activity activity, String id, String unit) {
    }

    public void showInterstitial(Activity activity, AdCallback callback, String platform) {
        callback.onComplete();
    }

    public void showBanner(Activity activity, String id, String type) {
    }

    public void showNative(ViewGroup container, String id, String type) {
    }

    public void loadNativeAd(ViewGroup container, String id, String unit) {
    }
}
