/*
 * Shows a start screen with an ad slot, five buttons (start, rate, privacy, share, more) and a
 * single-row list of other apps. The app list comes from JSON cached in PrefManager under
 * "splash1_json". check_24h compares the stored fetch time with now, then either parses that cache
 * in get_app_data or calls get_app_data_from_server. A successful fetch saves the JSON and the
 * time, then calls check_24h again, which now reads the fresh cache. prefs must be set before
 * check_24h runs, and response_res stops a second fetch in the same instance.
 */
package melmelio.messenger.chat.social.messenger.Splesh.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melmelio.messenger.chat.social.messenger.Appdata.Activitys.Menu_Activity;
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
import unnamed.Links;
import unnamed.MoreAppsAdapter;
import unnamed.PrefManager;

public class SecondStart_Activity extends AppCompatActivity {
    public static ArrayList<String> loaded_apps=new ArrayList<>();
    /**
     * The three static lists are parallel: index i in each holds the icon URL, name and link of
     * one app. get_app_data clears and refills all three together. Being static, they are shared
     * by every instance of this activity and outlive it.
     */
    public static ArrayList<String> iconUrls = new ArrayList<String>();
    public static ArrayList<String> textsapp = new ArrayList<String>();
    public static ArrayList<String> AppLinks = new ArrayList<String>();
    public PrefManager prefs;
    public int hoursSinceSplash;
    public LinearLayout out;
    /**
     * Milliseconds from the stored fetch time to now, as set by check_24h.
     */
    public long lastFetchDiff=0;
    /**
     * Set by a successful fetch. After a fetch whose list is empty, get_app_data checks this flag
     * so it does not fetch again; without it the fetch and check_24h would call each other without
     * end.
     */
    public boolean response_res=false;
    public RecyclerView gridView_More_Apps;
    public ImageView startImg,rateus,privacyButton,share_btn,more_btn;

    @Override
    public void onBackPressed() {

        // The back target starts only from the interstitial's onComplete callback. finish then
        // takes this screen off the back stack.
        AppConfig.getInstance(SecondStart_Activity.this).showInterstitial(this,new AppConfig.AdCallback() {
            @Override
            public void onComplete() {
                startActivity(new Intent(SecondStart_Activity.this,BackActivity.class));
                finish();
            }
        },"Facebookaudiencenetwork");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        AppConfig.getInstance(SecondStart_Activity.this).showBanner(SecondStart_Activity.this, "", AppConfig.bannerType);
        out=(LinearLayout)findViewById(R.id.banner_layout);

        // Online, the banner layout is made INVISIBLE, so it keeps its space, and a native ad is
        // requested into native_container. Offline, the banner layout stays visible.
        if (isOnline())
        {
            out.setVisibility(View.INVISIBLE);
            AppConfig.getInstance(SecondStart_Activity.this).showNative((ViewGroup) findViewById(R.id.native_container), "",AppConfig.nativeType);

        } else {
            out.setVisibility(View.VISIBLE);
        }

        startImg=(ImageView)findViewById(R.id.start_btn);
        startImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The menu opens only after the interstitial completes. This screen is not
                // finished, so back from the menu returns here.
                AppConfig.getInstance(SecondStart_Activity.this).showInterstitial(SecondStart_Activity.this, new AppConfig.AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(SecondStart_Activity.this,Menu_Activity.class));
                    }
                },"Facebookaudiencenetwork");

            }
        });

        rateus=(ImageView)findViewById(R.id.rate_us_btn);
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=melmelio.messenger.chat.social.messenger");
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK together with CLEAR_TASK opens the store page in a fresh task of its
                // own.
                myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app can handle the store URL.
                    Toast.makeText(SecondStart_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });



        privacyButton=(ImageView)findViewById(R.id.privacy_btn);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy page needs a connection because WebActivity loads Links.privacyLink
                // from the network.
                if (isOnline()) {

                    Intent i=new Intent(getApplicationContext(),WebActivity.class);
                    startActivity(i);

                } else {
                    Toast.makeText(SecondStart_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

            }
        });


        share_btn=(ImageView)findViewById(R.id.share_btn);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Runtime permission checks exist only from API 23. Below that, sharing goes ahead
                // straight away. Request code 100 identifies this request in the result callback.
                // Up to API 28, inserting the banner image needs the write permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String storage = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE;
                    // When the permission is already granted, sharing starts at once. Otherwise
                    // the permission is requested, and onRequestPermissionsResult shares after a
                    // grant.
                    if (checkSelfPermission(storage) == PackageManager.PERMISSION_GRANTED){
                        //resume tasks needing this permission

                        shareApp(SecondStart_Activity.this);


                    }else if(checkSelfPermission(storage) != PackageManager.PERMISSION_GRANTED){
                        requestPermissions(new String[]{storage}, 100);
                    }

                }
                else {
                    shareApp(SecondStart_Activity.this);
                }

            }
        });


        more_btn=(ImageView)findViewById(R.id.more_btn);
        more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isOnline())
                {


                    // Links.accountLink is replaced from the cached "ac_link" only when that value
                    // is non-empty; otherwise it keeps its earlier value.
                    Uri uri = Uri.parse(Links.accountLink);
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SecondStart_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }

                }
                else {
                    Toast.makeText(SecondStart_Activity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

            }
        });


        loaded_apps.clear();
        prefs=PrefManager.getInstance(this);
        gridView_More_Apps = (RecyclerView) findViewById(R.id.grid_More_Apps);
        // One span with HORIZONTAL orientation gives a single row that scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(SecondStart_Activity.this,1,GridLayoutManager.HORIZONTAL,false);
        gridView_More_Apps.setLayoutManager(layoutManager);


        // Runs after prefs and the layout manager are set, since check_24h reads prefs and may set
        // an adapter on the grid.
        check_24h();






    }

    /**
     * Chooses between the cached app list and a fresh fetch. For example, a stored time of 10:00
     * and a current time of 15:59 gives 5 hours, so the cache is used. At 16:00 it gives 6, so it
     * fetches if online. Integer division drops partial hours.
     */
    public final void check_24h() {




        Calendar c = Calendar.getInstance();
        // The current time and the stored time use the same pattern, so both parse back to
        // comparable dates with one-second precision.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = sdf.format(c.getTime());

        // Only the fetch success handler writes this key, so it is absent until the first
        // successful fetch.
        String prevDate =prefs.getString("time_of_get_app_splash");
        Date d1 = null;
        Date d2 = null;

        // A missing or malformed stored time lands in the catch with an age of 0, which takes the
        // cache path. A clock set back gives a negative age, which takes the fetch path.
        try {
            d1 = sdf.parse(strDate);
            d2 = sdf.parse(prevDate);

            lastFetchDiff = d1.getTime() - d2.getTime();
            // One hour is 3,600,000 ms. For example, 7,199,999 ms gives 1 and 21,600,000 ms gives
            // 6.
            hoursSinceSplash = (int) (lastFetchDiff / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceSplash=0;
        }



        // Ages from 0 to 5 use the cache. Six or more, or a negative age, fetch when online and
        // fall back to the cache when offline.
        if(hoursSinceSplash>=0 && hoursSinceSplash<6)
        {
            get_app_data();
        }

        else
        {
            if (isOnline())
            {
                get_app_data_from_server();
            }
            else
            {
                get_app_data();
            }
        }
    }




    /**
     * Reads the cached JSON. An empty cache triggers a fetch, unless this instance has already
     * fetched. The links are replaced only by non-empty values, so earlier values stay otherwise.
     */
    public final void get_app_data() {

        // No cached JSON at all goes to the final else branch, which fetches once per instance.
        String data=prefs.getString("splash1_json");
        if (!TextUtils.isEmpty(data)) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(data);

                // optString returns an empty string for a missing key, so only a present,
                // non-empty value replaces the link.
                if (obj.optString("ac_link") !=null && !TextUtils.isEmpty(obj.optString("ac_link"))) {
                    Links.accountLink =obj.optString("ac_link");
                }

                if (obj.optString("privacy_link") !=null && !TextUtils.isEmpty(obj.optString("privacy_link"))) {
                    Links.privacyLink =obj.optString("privacy_link");
                }



                // getJSONArray throws when "data" is missing or not an array. The catch below then
                // leaves the lists and adapter unchanged, though the links above may already have
                // been replaced.
                JSONArray jArray = obj.getJSONArray("data");
                if (jArray.length() == 0) {


                            // Fetches only if this instance has not yet had a successful response,
                            // which ends the cycle when the server itself returns an empty list.
                            if (response_res==false)
                            {

                                get_app_data_from_server();

                            }

                }
                else {

                    // All three lists are cleared together to keep their indexes aligned.
                    iconUrls.clear();
                    textsapp.clear();
                    AppLinks.clear();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobj = jArray.getJSONObject(i);
                        // getString throws on a missing field, which jumps to the catch partway
                        // through the loop. The lists then hold only the earlier entries, and no
                        // new adapter is set.
                        String photo_name = jobj.getString("application_name");
                        String photo_link = jobj.getString("application_link");
                        String photo_icon = jobj.getString("icon");
                        System.out.println("photo_name -" + photo_name);
                        System.out.println("photo_link -" + photo_link);
                        System.out.println("photo_icon -" + photo_icon);


                        // The prefix comes from the system property "images.url" when set, else
                        // from the default. For example, an icon of a.png with no property set
                        // gives the default prefix followed by a.png.
                        iconUrls.add(System.getProperty("images.url", "http://moreapps.example/images/") + photo_icon);
                        textsapp.add(photo_name);
                        AppLinks.add(photo_link);
                    }

                    final MoreAppsAdapter mAdapter = new MoreAppsAdapter(SecondStart_Activity.this, AppLinks, iconUrls, textsapp);
                    // get_app_data is also reached from the fetch callback, so setting the adapter
                    // is posted to the UI thread, where RecyclerView must be changed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridView_More_Apps.setAdapter(mAdapter);

                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (response_res==false)
        {
            get_app_data_from_server();
        }
    }

    /**
     * Fetches on a new thread. On success it stores the response and the time, then reruns
     * check_24h. onError does nothing, so the screen keeps its current list.
     */
    public final void get_app_data_from_server() {



        // The request starts from a new thread, so onCreate does not wait for it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                ApiClient.request("", "splash_24/1508", false, new ApiClient.Callback() {
                    @Override
                    public void onSuccess(int code, String responseStri) {

                        // Set before check_24h runs again, so an empty list in the fresh response
                        // does not start another fetch.
                        response_res=true;

                        System.out.println("Response-" + responseStri);
                        System.out.println("Code-" + code);


                        // The JSON is saved before the timestamp, so the following check_24h sees
                        // an age of 0 and reads this response.
                        prefs.putString("splash1_json", responseStri);

                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String formattedDate = sdf.format(c.getTime());
                        prefs.putString("time_of_get_app_splash", formattedDate);

                        check_24h();

                    }

                    @Override
                    public void onError(int code, String responseStri) {

                    }
                });

            }
        });

        thread.start();
    }











    /**
     * Sharing goes on once the storage permission asked for by the share button is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shares only for request code 100 with the first result granted. A denial, or an empty
        // result array from a cancelled request, does nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareApp(SecondStart_Activity.this);
        }
    }

    /**
     * Each call inserts the banner drawable into MediaStore as a new image and shares its URI,
     * with the store link as text. When the insert fails, only the text is shared.
     */
    public static void shareApp(SecondStart_Activity mActivity) {
        Intent ShareIntent = new Intent(Intent.ACTION_SEND);
        ShareIntent.setType("image/*");
        ShareIntent.putExtra(Intent.EXTRA_TEXT, "Messenger" + " " + "Created By :"+"https://play.google.com/store/apps/details?id=melmelio.messenger.chat.social.messenger");
        // insertImage returns the new row's URI as a string, or null when the insert fails.
        String imagePath = MediaStore.Images.Media
                .insertImage(
                        mActivity.getContentResolver(),
                        BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.banner),
                        null,
                        null);
        if (imagePath != null) {
            ShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath));
        } else {
            ShareIntent.setType("text/plain");
        }
        // The chooser lets the user pick the target app each time.
        mActivity.startActivity(Intent.createChooser(ShareIntent, "share Image using"));
    }

    /**
     * True when an active network exists and is connected or connecting. No active network gives
     * null, so the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting() );
    }
}
