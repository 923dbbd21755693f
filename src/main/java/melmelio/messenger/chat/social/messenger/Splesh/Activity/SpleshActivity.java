/*
 * Splash screen that builds a request URL and posts it with Volley. The response goes to
 * SplashResultHolder, and failures go to SplashErrorListener. Both act through the SplashListener
 * made here, which opens MainActivity, shows a non-cancelable update or install dialog, or
 * restarts this activity. A retry dialog and its button are built first and passed to the delayed
 * runnable, the retry click handler and both response handlers. The URL carries the package name,
 * a signing certificate hash and a code for whether this launch is the first one, on a new day, or
 * on the same day as the last.
 */
package melmelio.messenger.chat.social.messenger.Splesh.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.ADS_SplashActivity$2;

import melmelio.messenger.chat.social.messenger.R;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.CryptoHelper;
import unnamed.DelayedStartRunnable;
import unnamed.ServerRequest;
import unnamed.SplashErrorListener;
import unnamed.SplashListener;
import unnamed.SplashResultHolder;

public class SpleshActivity extends ADS_SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        PackageManager packageManager = this.getPackageManager();
        // Stays 0 when the package lookup fails. The value is passed to SplashResultHolder.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    this.getPackageName(),
                    0
            );
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Callbacks that the response handlers use to decide where the splash goes next.
        SplashListener splashListener=new SplashListener() {
            @Override
            public void onOpenMain() {
                Intent intent = new Intent(SpleshActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onUpdateApp(String upl) {
                // The dialog cannot be cancelled, so back does not close it. Its button opens upl
                // and leaves the dialog on screen.
                final Dialog dialog = new Dialog(SpleshActivity.this);
                dialog.setCancelable(false);
                LayoutInflater factory = SpleshActivity.this.getLayoutInflater();
                @SuppressLint("InflateParams") final View deleteDialogView = factory.inflate(R.layout.installnewappdialog, null);
                dialog.setContentView(deleteDialogView);
                TextView txt = (TextView) deleteDialogView.findViewById(R.id.update);
                TextView title = (TextView) deleteDialogView.findViewById(R.id.txt_title);
                TextView des = (TextView) deleteDialogView.findViewById(R.id.txt_decription);
                txt.setText("Update Now");
                title.setText("Update our new app now and enjoy");
                // The update dialog has no description, so that view is emptied and removed from
                // the layout.
                des.setText("");
                des.setVisibility(View.GONE);
                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse(upl);
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException ignored) {

                        }
                    }
                });
                // From API 21, the dialog is created before it is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    dialog.create();
                }

                dialog.show();
                // After show, the window is set to full width and content height. The transparent
                // background removes the default dialog frame so the layout's own background
                // shows.
                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void onInstallNewApp(String upl) {
                final Dialog dialog = new Dialog(SpleshActivity.this);
                dialog.setCancelable(false);
                LayoutInflater factory = SpleshActivity.this.getLayoutInflater();
                @SuppressLint("InflateParams") final View deleteDialogView = factory.inflate(R.layout.installnewappdialog, null);
                dialog.setContentView(deleteDialogView);
                TextView txt = (TextView) deleteDialogView.findViewById(R.id.update);
                TextView title = (TextView) deleteDialogView.findViewById(R.id.txt_title);
                TextView des = (TextView) deleteDialogView.findViewById(R.id.txt_decription);
                txt.setText("Install Now");
                title.setText("Install our new app now and enjoy");
                // Unlike the update dialog, the install dialog keeps its description visible.
                des.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");

                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Uri uri = Uri.parse(upl);
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException ignored) {

                        }
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    dialog.create();
                }

                dialog.show();
                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Restarts the splash by starting a new instance and finishing this one.
            @Override
            public void onReload() {
                Intent intent = new Intent(SpleshActivity.this, SpleshActivity.class);
                startActivity(intent);
                finish();
            }
        };
        // The retry dialog is not cancelable either. Its retry view is handed to several handlers
        // below.
        final Dialog mDialog=new Dialog(SpleshActivity.this);
        mDialog.setCancelable(false);
        LayoutInflater factory = getLayoutInflater();
        @SuppressLint("InflateParams")
        final View deleteDialogView = factory.inflate(R.layout.retry_layout, null);
        mDialog.setContentView(deleteDialogView);
        TextView tvretry = (TextView) deleteDialogView.findViewById(R.id.retry_buttton);


        // "need_internet" defaults to the inherited needInternet value. editor_netw is passed to
        // SplashResultHolder.
        SharedPreferences check_network_pref = getSharedPreferences("ad_pref",  Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor_netw = check_network_pref.edit();
        needInternet = check_network_pref.getBoolean("need_internet", needInternet);
        // The dialog is shown only when there is no network and the stored flag requires one.
        if (!isNetworkAvailable() && needInternet) {
            isConnected = false;
            mDialog.show();
        }
        // AppConfig.preferences points to the package-named preferences, which the reads and
        // writes below use.
        AppConfig.preferences = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        boolean opensplash_global = AppConfig.preferences.getBoolean("app_AppOpenAdStatus", false);
        String glid_open = AppConfig.preferences.getString("AppOpenID","");
        // The app-open ad is shown only when its flag is on, its ID is non-empty and a network is
        // available.
        if (opensplash_global && !glid_open.isEmpty() && isNetworkAvailable()) {
            showAppOpenAd(this, splashListener);
        }
        mDialog.dismiss();
        handler = new Handler();
        // The handler and runnable are stored in inherited fields, and the runnable starts after
        // 1000 ms.
        handler.postDelayed(runnable = new DelayedStartRunnable(SpleshActivity.this, tvretry, SpleshActivity.this,  mDialog), 1000);
        tvretry.setOnClickListener(new ADS_SplashActivity$2(this, splashListener));
        Calendar calendar = Calendar.getInstance();
        // The day is taken in the Asia/Calcutta zone with a US locale, so the day boundary and
        // month names do not depend on device settings.
        TimeZone tz = TimeZone.getTimeZone("Asia/Calcutta");
        calendar.setTimeZone(tz);
        SimpleDateFormat mdformat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        String strDate = mdformat.format(calendar.getTime());
        // Both values are stored as strings, with "firsttime" holding "true" or "false".
        final String firstTime = AppConfig.preferences.getString("firsttime", "true");
        final String date = AppConfig.preferences.getString("date", "");
        final SharedPreferences.Editor editor = AppConfig.preferences.edit();
        String date_flow = "";
        // date_flow gets one of three fixed codes: one for first launch, one for a day different
        // from the stored date, and one for the same day. Only the first two branches write to
        // preferences.
        if(firstTime.equals("true")){
            // This is the first time app opened
            editor.putString("date",strDate).apply();
            editor.putString("firsttime","false").apply();
            date_flow = "13421";
        }else{
            if(!strDate.equals(date)){
                date_flow = "26894";
                // Opened on a different day than the last recorded date
                editor.putString("date",strDate).apply();
            } else {
                date_flow = "87332";
            }
        }
        try {
            // If decoding throws, apiUrl keeps its inherited value.
            apiUrl = CryptoHelper.decode("7EA6D485D3A18BEB87DEACD55FB7BB099B88A230A9191C8BDEB4AD06E3980F7D61B15D90C3B3DFDF1C188A6961BED653725481D60B4F1C21F8035D9C44FE406C");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The package name and then the signature hash fill the first two query parameters.
        apiUrl = apiUrl + "?PHSUGSG6783019KG=" + this.getPackageName() + "&AFHJNTGDGD563200K=";
        // Base64 of the SHA digest of the signing certificate, with '+' replaced by '*'
        String signatureHash = null;
        try {
            // signatureHash stays null when there is no signature or the lookup fails. String
            // concatenation then appends the text "null".
            Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                // "SHA" gives a 20-byte SHA-1 digest, which Base64 encodes as 28 characters.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                signatureHash = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP).replace("+", "*");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }
        apiUrl = apiUrl + signatureHash;
        // Adds the launch-day code chosen above.
        apiUrl = apiUrl + "&DTNHGNH7843DFGHBSA=" + date_flow;
        apiUrl = CommonUtils.appendAll(new StringBuilder(), apiUrl, "&DBMNBXRY4500991G=YOUR_API_KEY");
        // Cache files go under the app cache dir in "volley". This request disables caching
        // anyway.
        // Instantiate the RequestQueue with the cache and network.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        // Start the queue's dispatchers
        requestQueue.start();
        // POST with a null body. SplashResultHolder receives the network-preference editor, the
        // retry dialog and view, the listener, the app-open flag and ID, and versionCode.
        Request req = new ServerRequest(Request.Method.POST, apiUrl, null,
                new SplashResultHolder(this, editor_netw, mDialog, tvretry, SpleshActivity.this, splashListener,opensplash_global,glid_open,versionCode),
                new SplashErrorListener(this, mDialog, tvretry, SpleshActivity.this,  splashListener));
        // With caching off, the queue sends the request straight to the network.
        req.setShouldCache(false);
        requestQueue.add(req);
    }
}
