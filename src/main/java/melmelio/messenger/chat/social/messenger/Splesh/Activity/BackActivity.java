/*
 * Shows a three-column grid of promoted apps and, on back press, plays an interstitial ad before
 * opening Exit_Activity. The list comes from JSON cached in PrefManager under "exit_json".
 * loadExitApps measures the hours since the stored fetch time and shows the cache when it is under
 * 6 hours old or the device is offline; otherwise it fetches on a new thread. A successful fetch
 * stores the body and a fresh timestamp, then calls loadExitApps again, which takes the cache
 * branch. Once a fetch has succeeded, exitFetched stops showCachedApps from fetching again when
 * the data holds no apps.
 */
package melmelio.messenger.chat.social.messenger.Splesh.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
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
import unnamed.MoreAppsAdapter;
import unnamed.PrefManager;

public class BackActivity extends AppCompatActivity {
    public RecyclerView moreAppsView;
    public PrefManager prefs;
    /**
     * Whole hours since the last stored fetch, truncated; set to 0 when either time cannot be
     * parsed.
     */
    public int hoursSinceExit;

    public boolean exitFetched = false;

    /**
     * Static, so every instance shares these three lists; index i in each describes the same app.
     */
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();


    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity finishes only after the ad callback has
        // started Exit_Activity.
        AppConfig.getInstance(this).showInterstitial(this, new AppConfig.AdCallback() {
            @Override
            public void onComplete() {
                startActivity(new Intent(BackActivity.this, Exit_Activity.class));
                finish();
            }
        },"Admob");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Preloaded here so it can be shown from onBackPressed.
        AppConfig.getInstance(this).loadInterstitial(BackActivity.this, AppConfig.interstitialUnit, "");

        prefs = PrefManager.getInstance(this);

        moreAppsView = findViewById(R.id.grid_More_Apps);
        // 3 columns
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        moreAppsView.setLayoutManager(mLayoutManager);

        loadExitApps();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void loadExitFromNetwork() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "";
                ApiClient.request(url, "exit_24/1508", false, new ApiClient.Callback() {
                    @Override
                    public void onSuccess(int code, String response) {
                        // Set before loadExitApps runs again, so an empty response cannot start
                        // another fetch from showCachedApps.
                        exitFetched = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        prefs.putString("exit_json", response);
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String strDate = simpleDateFormat.format(calendar.getTime());
                        // Written in the same pattern that loadExitApps parses; any other format
                        // would make every parse fail and reset the age to 0.
                        prefs.putString("time_of_get_app_EXIT", strDate);
                        loadExitApps();
                    }

                    @Override
                    public void onError(int code, String response) {
                    }
                });
            }
        }).start();
    }

    public final void loadExitApps() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Formatting and then re-parsing the current time drops the milliseconds, so both dates
        // have whole-second precision.
        String strDate = simpleDateFormat.format(calendar.getTime());
        String previous_time = prefs.getString("time_of_get_app_EXIT");
        long diff;
        try {
            Date currentDate = simpleDateFormat.parse(strDate);
            // When the stored time is absent or unreadable, the parse throws and the hours become
            // 0. That leads to showCachedApps and, with nothing cached, to a fetch.
            Date previousDate = simpleDateFormat.parse(previous_time);
            diff = currentDate.getTime() - previousDate.getTime();
            // For example, a fetch at 10:00:00 and a call at 15:59:59 give 5 hours, so the cache
            // is used; at 16:00:00 they give 6 and trigger a refetch if online.
            hoursSinceExit = (int) (diff / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit = 0;
        }

        // A negative age, from a clock set back, also counts as out of date.
        if (hoursSinceExit >= 0 && hoursSinceExit < 6) {
            showCachedApps();
        } else {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as online.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (isConnected) {
                loadExitFromNetwork();
            } else {
                // When offline, older cached apps are shown instead of an empty grid.
                showCachedApps();
            }
        }
    }

    public final void showCachedApps() {
        String json = prefs.getString("exit_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONArray arr = obj.getJSONArray("data");
                // The lists are cleared only when new entries exist, so an empty "data" array
                // leaves the previous lists in place.
                if (arr.length() > 0) {
                    // clear lists and refill them
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    for (int i = 0; i < arr.length(); i++) {
                        // Each entry needs all three keys; a missing one throws JSONException into
                        // the catch below before any adapter is set.
                        JSONObject obj1 = arr.getJSONObject(i);
                        String photo_name = obj1.getString("application_name");
                        String photo_link = obj1.getString("application_link");
                        String photo_icon = obj1.getString("icon");
                        System.out.println("photo_name -" + photo_name);
                        System.out.println("photo_link -" + photo_link);
                        System.out.println("photo_icon -" + photo_icon);
                        // Each icon name is appended to the image base path.
                        iconUrls.add(System.getProperty("images.url", "http://apps.example/images/") + photo_icon);
                        appNames.add(photo_name);
                        appLinks.add(photo_link);
                    }
                    final MoreAppsAdapter adapters = new MoreAppsAdapter(BackActivity.this, appLinks, iconUrls, appNames);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Set on the UI thread because this method is also reached from the
                            // network callback.
                            moreAppsView.setAdapter(adapters);
                        }
                    });
                } else {
                    // If the array is empty and no fetch has succeeded yet, the list is downloaded
                    // once more.
                    if (!exitFetched) {
                        loadExitFromNetwork();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "data" key is only logged; the grid stays unchanged
                // and no fetch starts.
                e.printStackTrace();
            }
        } else if (!exitFetched) {
            // nothing cached → fetch, unless an empty response was already fetched
            loadExitFromNetwork();
        }
    }
}
