/*
 * Start screen that requests storage and camera permissions, runs a one-time first-launch task,
 * preloads an interstitial and fills a three-column grid of promoted apps. The start button plays
 * the ad and then opens SecondStart_Activity. The grid follows the same 6-hour cache rule as
 * BackActivity, but uses "splash1_json" and "time_of_get_app_splash". The cached JSON can also
 * replace Links.accountLink and Links.privacyLink. The "gm" entry in package-named
 * SharedPreferences moves from missing to "0" to "1", so FirstLaunchTask is started only until one
 * online launch has run it.
 */
package melmelio.messenger.chat.social.messenger.Splesh.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melmelio.messenger.chat.social.messenger.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.FirstLaunchTask;
import unnamed.Links;
import unnamed.MoreAppsAdapter;
import unnamed.PermissionResultTask;
import unnamed.PrefManager;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout start_Btn;
    public PrefManager prefs;
    public RecyclerView moreAppsView;
    
    public SharedPreferences appPrefs;
    /**
     * Mirrors the "gm" preference: "0" until FirstLaunchTask has been started, then "1".
     */
    public String gmFlag;
    /**
     * Milliseconds between now and the last splash fetch; keeps its old value when the stored time
     * cannot be parsed.
     */
    public long lastFetchDiff = 0;
    public int hoursSinceSplash;
    /**
     * Set once a splash fetch succeeds; it keeps applySplashJson from refetching when that
     * response has no apps.
     */
    public boolean splashFetched = false;
    public static ArrayList<String> iconUrls = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    /**
     * The names shown in the grid go here, not into appNames.
     */
    public static ArrayList<String> appNames2 = new ArrayList<String>();

    public static ArrayList<String> appLinks = new ArrayList<String>();
    public static SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        start_Btn = findViewById(R.id.llStart);
        start_Btn.setOnClickListener(this);

        moreAppsView = findViewById(R.id.grid_More_Apps);
        // 3 columns
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        moreAppsView.setLayoutManager(mLayoutManager);
        
        AppConfig.getInstance(this).loadInterstitial(MainActivity.this, AppConfig.interstitialUnit, "");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any of the three permissions is not granted, all three permissions are requested
            // together with request code 10.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Request code 10 identifies this request when the result is reported.
                    validateRequestPermissionsRequestCode(10);
                    requestPermissions(permissions, 10);
                } else {
                    new Handler(Looper.getMainLooper()).post(new PermissionResultTask(permissions, this, 10));
                }
            }
        }

        appNames.clear();

        prefs = PrefManager.getInstance(this);
        String my_app_name = getResources().getString(R.string.app_name);

        appPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // A missing key reads as "", which means this is the very first run.
        gmFlag = appPrefs.getString("gm", "");
        if (gmFlag.equals("")) {
            SharedPreferences.Editor prefsEditor = appPrefs.edit();
            prefsEditor.putString("gm", "0");
            // commit writes synchronously, so the re-read below returns "0".
            prefsEditor.commit();
            gmFlag = appPrefs.getString("gm", "");
        }
        // Offline launches skip the task and leave "gm" at "0", so it is tried again on a later
        // online launch.
        if (isOnline()) {
            try {
                if (gmFlag.equals("0")) {
                    // The flag is set to "1" right after execute returns; if execute throws, the
                    // empty catch leaves it at "0" for a retry.
                    new FirstLaunchTask(getApplicationContext()).execute(my_app_name);
                    editor = appPrefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }

        // 6-hour cache logic
        loadSplashData();
    }

    /**
     * Downloads the splash listing on a new thread. On success it caches the body and the fetch
     * time, then re-enters loadSplashData, which finds the cache fresh. Errors are ignored and
     * change nothing.
     */
    public final void fetchSplashFromNetwork() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "";
                ApiClient.request(url, "splash_24/1508", false, new ApiClient.Callback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        // Set before re-entering loadSplashData, so an empty response cannot
                        // trigger another fetch.
                        splashFetched = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        prefs.putString("splash1_json", response);
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String strDate = simpleDateFormat.format(calendar.getTime());
                        // Uses the same pattern that loadSplashData parses.
                        prefs.putString("time_of_get_app_splash", strDate);
                        loadSplashData();
                    }

                    @Override
                    public void onError(int code, String response) {
                    }
                });
            }
        }).start();
    }

    /**
     * True for a network that is connected or still connecting; false when there is no active
     * network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
          return;
    }

    @Override
    public void onClick(View v) {

        // Only the start button is handled; clicks from other views are ignored.
        if (v.getId() == R.id.llStart) {

            AppConfig.getInstance(this).showInterstitial(this, new AppConfig.AdCallback() {
                @Override
                public void onComplete() {
                    // MainActivity stays in the back stack under the next screen.
                    startActivity(new Intent(MainActivity.this, SecondStart_Activity.class));
                }
            },"Admob");

        }

    }

    /**
     * Shows the cached listing when the last fetch is under 6 hours old or the device is offline;
     * otherwise it fetches it. For example, a fetch at 08:30:00 and a call at 14:29:59 give 5
     * hours, so the cache is used; at 14:30:00 the age is 6 and an online device refetches.
     */
    public final void loadSplashData() {
        //check for splash
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = simpleDateFormat.format(calendar.getTime());
        String previous_time = prefs.getString("time_of_get_app_splash");
        long diff;
        try {
            Date currentDate = simpleDateFormat.parse(strDate);
            // An absent or unreadable stored time makes the parse throw. The hours then become 0,
            // so the cache branch runs and, if nothing is cached, applySplashJson fetches.
            Date previousDate = simpleDateFormat.parse(previous_time);
            diff = currentDate.getTime() - previousDate.getTime();
            lastFetchDiff = diff;
            hoursSinceSplash = (int) (diff / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceSplash = 0;
        }

        // A negative age, from a clock moved back, falls to the refresh branch.
        if (hoursSinceSplash >= 0 && hoursSinceSplash < 6) {
            applySplashJson();
        } else {
            boolean isConnected = isOnline();
            if (isConnected) {
                fetchSplashFromNetwork();
            } else {
                applySplashJson();
            }
        }
    }

    /**
     * Reads the cached splash JSON, updates the links and rebuilds the grid. An empty cache or an
     * empty "data" array triggers a fetch unless one has already succeeded.
     */
    public final void applySplashJson() {
        String json = prefs.getString("splash1_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);

                // Load URLs (handle null or empty)
                String ACUrl = obj.optString("ac_link");
                // optString yields "" for a missing key, so an absent or empty link keeps the
                // current Links value.
                if (ACUrl != null && !TextUtils.isEmpty(ACUrl)) {
                    Links.accountLink = ACUrl;
                }

                String PPUrl = obj.optString("privacy_link");
                if (PPUrl != null && !TextUtils.isEmpty(PPUrl)) {
                    Links.privacyLink = PPUrl;
                }

                // A missing "data" key throws into the catch below, after the links above have
                // already been applied.
                JSONArray arr = obj.getJSONArray("data");
                // The lists are cleared only when new entries exist, so an empty array keeps the
                // previous lists.
                if (arr.length() != 0) {
                    iconUrls.clear();
                    appNames2.clear();
                    appLinks.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        // Each entry needs all three keys; a missing one throws before any adapter
                        // is set.
                        JSONObject obj1 = arr.getJSONObject(i);
                        String photo_name = obj1.getString("application_name");
                        String photo_link = obj1.getString("application_link");
                        String photo_icon = obj1.getString("icon");
                        System.out.println("photo_name -" + photo_name);
                        System.out.println("photo_link -" + photo_link);
                        System.out.println("photo_icon -" + photo_icon);
                        iconUrls.add(System.getProperty("images.url", "http://apps.example/images/") + photo_icon);
                        appNames2.add(photo_name);
                        appLinks.add(photo_link);
                    }
                    // The three lists stay aligned: index i in each describes the same app.
                    final MoreAppsAdapter adapters = new MoreAppsAdapter(MainActivity.this, appLinks, iconUrls, appNames2);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread because this method is also reached from the
                            // fetch callback.
                            moreAppsView.setAdapter(adapters);
                        }
                    });
                } else {
                    // empty data fallback
                    if (!splashFetched) {
                        // If the array is empty and no fetch has succeeded yet, the list is
                        // downloaded once more.
                        fetchSplashFromNetwork();
                    }
                }
            } catch (JSONException e) {
                // JSON that does not parse is only logged; the grid and links stay as they were.
                e.printStackTrace();
            }
        } else if (!splashFetched) {
            // nothing cached at all → fetch now, unless an empty response was already fetched
            fetchSplashFromNetwork();
        }
    }
}
